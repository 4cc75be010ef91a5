// Stand-in for the Meizu push SDK (com.meizu.cloud.pushsdk), not served by any registry: a status the receiver gets.
package com.meizu.cloud.pushsdk.platform.message;

public class UnRegisterStatus {
}
