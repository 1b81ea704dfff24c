/*
 * Reads and writes one app-private preferences file through a single shared instance, choosing the
 * typed getter or putter from the runtime class of the value. get takes its type from the default,
 * put from the value; anything put that is not Integer, Boolean, Long or Float is stored as its
 * toString text. Every call needs Utils.init to have run, as the file is reached through the app
 * context.
 */
package com.cj.frame.mylibrary.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.cj.frame.mylibrary.utils.Utils;

public class SPUtils {

    private static final String NAME = "sp_data";
    private static final SPUtils INSTANCE = new SPUtils();

    public static SPUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Looked up on each call instead of cached, so INSTANCE can be built at class load before any
     * context exists.
     */
    private SharedPreferences sp() {
        return Utils.getAppContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** The stored value of the default's type (String, Integer, Boolean, Long, Float), else the default. */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defaultValue) {
        SharedPreferences sp = sp();
        // A default of any other type, or null, is returned unchanged without reading the file.
        Object value = defaultValue;
        if (defaultValue instanceof String) {
            value = sp.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            value = sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            value = sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            value = sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            value = sp.getFloat(key, (Float) defaultValue);
        }
        // The cast is unchecked; a key stored under another type makes the typed getter throw
        // ClassCastException.
        return (T) value;
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Strings, other objects as their toString and null all land here; putString with null
            // removes the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply writes to disk in the background, but the next get already sees the new value.
        editor.apply();
    }

    public void clear() {
        // Removes every key in the file at once.
        sp().edit().clear().apply();
    }
}
