/*
 * Pairs a text message with the report content as a raw Gson JsonArray, so entries stay untyped
 * JSON; both fields are freely settable and start null.
 */
package com.bit.communityProperty.bean.securitycontrol;

import com.google.gson.JsonArray;

/**
 * 报告提交内容: 检查未通过时 message 为提示
 */
public class SubmitBean {

    private String message;
    private JsonArray content;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public JsonArray getContent() {
        return content;
    }

    public void setContent(JsonArray content) {
        this.content = content;
    }
}
