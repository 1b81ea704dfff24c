/*
 * A custom chat content type carried as UTF-8 JSON with title, info and type. encode writes the
 * three fields and the byte-array constructor reads them back when a message arrives; the getters
 * expose the parsed values. A JSON error is only logged.
 */
package com.dorvelix.shixinyun.im.msg;

import android.util.Log;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request about contact info: type 1/2 ask to agree or refuse, 3 offers a phone number, others a WeChat id.
 */
@MessageTag(value = "app:change_info", flag = 3)
public class ChangeinfoMessage extends MessageContent {
    private String title;
    private String info;
    private int type;

    /**
     * Leaves title and info null and type 0 until filled.
     */
    public ChangeinfoMessage() {
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("title", title);
            jsonObj.put("info", info);
            jsonObj.put("type", type);
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
        // If a put fails, the partly filled object is still serialised.
        return jsonObj.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Parses bytes produced by encode(); missing keys give "" and 0. */
    public ChangeinfoMessage(byte[] data) {
        try {
            // Malformed bytes are logged and leave title and info null with type 0.
            JSONObject jsonObj = new JSONObject(new String(data, StandardCharsets.UTF_8));
            title = jsonObj.optString("title");
            info = jsonObj.optString("info");
            type = jsonObj.optInt("type");
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
    }

    public String getTitle() {
        return title;
    }

    public String getInfo() {
        return info;
    }

    public int getType() {
        return type;
    }
}
