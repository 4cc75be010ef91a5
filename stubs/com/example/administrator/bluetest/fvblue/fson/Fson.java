// Stand-in for the fvblue door SDK's bundled JSON reader (com.example.administrator.bluetest.fvblue.fson), not served
// by any registry: reads JSON through Gson.
package com.example.administrator.bluetest.fvblue.fson;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class Fson {
    private final Gson gson = new Gson();

    public <T> T fromJson(String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }
}
