/*
 * A came-online notice carried as UTF-8 JSON with a title and a content string. encode and the
 * byte-array constructor mirror each other; content holds the user list as JSON text, one
 * OnlineRemindData per entry, which receivers parse themselves.
 */
package com.dorvelix.shixinyun.im.msg;

import android.util.Log;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tells who came online: a title line and, as content, a JSON array of {id, name, headImg}.
 */
@MessageTag(value = "app:online_remind", flag = 3)
public class OnlineRemindMessage extends MessageContent {
    private String title;
    private String content;

    public OnlineRemindMessage() {
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("title", title);
            // content goes in as a string, not a nested array, so the list is JSON text inside the
            // outer object.
            jsonObj.put("content", content);
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
        return jsonObj.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Parses bytes produced by encode(); missing keys give "". */
    public OnlineRemindMessage(byte[] data) {
        try {
            JSONObject jsonObj = new JSONObject(new String(data, StandardCharsets.UTF_8));
            title = jsonObj.optString("title");
            content = jsonObj.optString("content");
        } catch (JSONException e) {
            // Unparsable data is logged and leaves both fields null.
            Log.e("JSONException", e.getMessage());
        }
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
