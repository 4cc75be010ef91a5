// Stand-in for the NERtc SDK's HTTP response (com.netease.lava.base.http), not served by any registry: the fields
// the tree's SDK classes read.
package com.netease.lava.base.http;

public class HttpStackResponse {
    public int code;
    public String headers;
    public String result;
}
