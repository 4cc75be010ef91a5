// Stand-in for the EZVIZ open SDK (com.videogo), not served by any registry: the error sent with "play failed".
package com.videogo.errorlayer;

public class ErrorInfo {
    public int errorCode;
}
