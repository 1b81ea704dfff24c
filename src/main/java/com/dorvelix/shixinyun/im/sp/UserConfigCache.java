/*
 * Reads and writes a user's chat notification preferences in one private file, building each key
 * as userId plus a suffix so several accounts share the file without clashing.
 */
package com.dorvelix.shixinyun.im.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorvelix.shixinyun.im.model.QuietHours;

/**
 * Per-user chat notification settings, kept in SharedPreferences under keys prefixed with the user id.
 */
public class UserConfigCache {
    private final SharedPreferences sp;

    public UserConfigCache(Context context) {
        sp = context.getSharedPreferences("im_user_config", Context.MODE_PRIVATE);
    }

    public boolean getNotifiDonotDistrabStatus(String userId) {
        // Off unless stored; this class only reads the key.
        return sp.getBoolean(userId + "_do_not_disturb", false);
    }

    public void setNewMessageRemind(String userId, boolean remind) {
        // apply saves in the background, but a get straight after already sees the new value.
        sp.edit().putBoolean(userId + "_new_message_remind", remind).apply();
    }

    /** On by default. */
    public boolean getNewMessageRemind(String userId) {
        return sp.getBoolean(userId + "_new_message_remind", true);
    }

    public QuietHours getNotifiQUietHours(String userId) {
        // Missing values give "" and 0, the unset window.
        return new QuietHours(sp.getString(userId + "_quiet_start", ""), sp.getInt(userId + "_quiet_span", 0));
    }
}
