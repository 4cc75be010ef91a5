// Stand-in for the EZVIZ open SDK (com.videogo), not served by any registry: the SDK's checked exception.
package com.videogo.exception;

public class BaseException extends Exception {
    public BaseException(String message) {
        super(message);
    }
}
