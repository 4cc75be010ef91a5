// Stand-in for the fvblue door SDK's result-code texts (com.example.administrator.bluetest.fvblue.http), not served by
// any registry: the message shown for a failed request's code.
package com.example.administrator.bluetest.fvblue.http;

public class Action {
    public static String RESULT(String code) {
        return "请求失败(" + code + ")";
    }
}
