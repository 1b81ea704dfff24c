/*
 * A gift chat message carried as UTF-8 JSON. obtain fills every field and attaches the sender's
 * UserInfo; encode writes the gift fields plus that user under "user". The getters and the public
 * giftsvga field are how display code reads the gift.
 */
package com.dorvelix.shixinyun.im.msg;

import android.util.Log;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A gift sent in a private chat: the gift's title, price and image, the SVGA animation the receiver plays, and the
 * sender's user info.
 */
@MessageTag(value = "app:gift", flag = 3)
public class GiftMessage extends MessageContent {
    private String giftId;
    private String title;
    private String price;
    private String giftImg;
    /**
     * Read directly, as it has no getter.
     */
    public String giftsvga;

    public GiftMessage() {
    }

    /**
     * img becomes giftImg and svga becomes giftsvga; a null argument later drops its key, since
     * JSONObject.put with null removes it.
     */
    public static GiftMessage obtain(String giftId, String title, String price, String img, String svga, UserInfo userInfo) {
        GiftMessage message = new GiftMessage();
        message.giftId = giftId;
        message.title = title;
        message.price = price;
        message.giftImg = img;
        message.giftsvga = svga;
        message.setUserInfo(userInfo);
        return message;
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("giftId", giftId);
            jsonObj.put("title", title);
            jsonObj.put("price", price);
            jsonObj.put("giftImg", giftImg);
            jsonObj.put("giftsvga", giftsvga);
            // putOpt skips the key when getJSONUserInfo returns null, so a message without user
            // info has no "user" entry.
            jsonObj.putOpt("user", getJSONUserInfo());
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
        return jsonObj.toString().getBytes(StandardCharsets.UTF_8);
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getGiftImg() {
        return giftImg;
    }
}
