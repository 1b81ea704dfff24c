/*
 * Carries a system notice, made of an id, a type, a title and a content string, as custom message
 * content of the IM library under the tag app:system_notice. It has two wire forms. encode writes
 * the fields as a UTF-8 JSON object and the byte[] constructor parses that object back.
 * writeToParcel and the Parcel constructor, reached through CREATOR, move the same fields across a
 * Parcel. Each pair must agree on its keys or on its field order.
 */
package com.dorvelix.shixinyun.im.msg;

import android.os.Parcel;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.push.common.RLog;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "app:system_notice", flag = 3)
public class SystemNoticeMessage extends MessageContent {

    /**
     * 通知id
     */
    private int id;

    /**
     * 消息类型
     */
    private int type;

    /**
     * 消息标题
     */
    private String title;

    /**
     * 消息内容
     */
    private String content;

    public SystemNoticeMessage() {
    }

    /**
     * Builds a message and assigns all four fields in one call, without going through the setters.
     */
    public static SystemNoticeMessage setSystemNoticeMessage(int id, int type, String title, String content) {
        SystemNoticeMessage message = new SystemNoticeMessage();
        message.id = id;
        message.type = type;
        message.title = title;
        message.content = content;
        return message;
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        // These keys are the ones the byte[] constructor reads back, so renaming a key on only one
        // side leaves that field at its default after a round trip.
        try {
            jsonObj.put("title", this.title);
            jsonObj.put("content", this.content);
            jsonObj.put("type", this.type);
            jsonObj.put("id", this.id);
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {

        // Fields are written as id, type, title, content, and the Parcel constructor reads them in
        // this same order, so the two must change together.
        ParcelUtils.writeToParcel(dest, id);
        ParcelUtils.writeToParcel(dest, type);
        ParcelUtils.writeToParcel(dest, title);
        ParcelUtils.writeToParcel(dest, content);

    }

    public SystemNoticeMessage(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            ;
        }
        Log.e("SystemNoticeMessage---","打印--"+jsonStr );
        try {
            // For a key missing from the JSON, optInt gives 0 and optString gives an empty string.
            // If parsing throws a JSONException, no field is assigned, so the ints stay 0 and the
            // strings stay null.
            JSONObject jsonObj = new JSONObject(jsonStr);
             this.id = jsonObj.optInt("id");
          this.type =jsonObj.optInt("type");
          this.title = jsonObj.optString("title");
          this.content = jsonObj.optString("content");
        } catch (JSONException e) {
          RLog.e("JSONException", e.getMessage());
        }

    }

    public SystemNoticeMessage(Parcel in) {
        this.id = ParcelUtils.readIntFromParcel(in);
        this.type = ParcelUtils.readIntFromParcel(in);
        this.title = ParcelUtils.readFromParcel(in);
        this.content = ParcelUtils.readFromParcel(in);
    }

    /**
     * Lets the framework rebuild a message from a Parcel through the Parcel constructor, and
     * allocate typed arrays of it.
     */
    public static final Creator<SystemNoticeMessage> CREATOR = new Creator<SystemNoticeMessage>() {
        public SystemNoticeMessage createFromParcel(Parcel source) {
            return new SystemNoticeMessage(source);
        }

        public SystemNoticeMessage[] newArray(int size) {
            return new SystemNoticeMessage[size];
        }
    };
}
