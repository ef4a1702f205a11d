// Stand-in for the Umeng push SDK (com.umeng.message): a push message read from its JSON.
package com.umeng.message.entity;

import org.json.JSONObject;

public class UMessage {
    public String custom;
    public String title;
    public String text;
    public String icon;
    public String activity;
    public String url;
    public int builder_id;
    public String img;

    public UMessage(JSONObject json) {
        JSONObject body = json.optJSONObject("body");
        if (body == null) {
            body = json;
        }
        builder_id = body.optInt("builder_id", json.optInt("builder_id", 0));
        title = body.optString("title", null);
        text = body.optString("text", null);
        icon = body.optString("icon", null);
        activity = body.optString("activity", null);
        url = body.optString("url", null);
        img = body.optString("img", null);
        custom = body.optString("custom", null);
    }
}
