/*
 * The base class of both click proxies, giving a no-op onLoadDateClick(boolean) that subclasses
 * may override.
 */
package com.bit.lib.util.nonet;

public class OnNoNetCash {

    public void onLoadDateClick(boolean isNetAvable) {
    }


}
