// Stand-in for the EZVIZ open SDK (com.videogo), not served by any registry: a display region for zooming.
package com.videogo.widget;

public class CustomRect {
}
