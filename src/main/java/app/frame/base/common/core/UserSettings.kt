/*
 * Keeps the user's balance and allowance counters as longs in the user_settings preferences file.
 * Every property read or write goes straight to SharedPreferences, and an absent key reads as 0.
 */
package app.frame.base.common.core

import android.content.Context
import android.content.SharedPreferences
import com.cj.frame.mylibrary.utils.Utils

/**
 * The signed-in user's balance and chat allowances, kept in SharedPreferences.
 */
object UserSettings {
    /**
     * Fetched on every access; the framework caches the instance for each file name.
     */
    private val sp: SharedPreferences
        get() = Utils.getAppContext().getSharedPreferences("user_settings", Context.MODE_PRIVATE)

    private fun long(key: String) = sp.getLong(key, 0L)
    private fun put(key: String, value: Long) = sp.edit().putLong(key, value).apply()

    var userJewel: Long
        get() = long("user_jewel")
        set(value) = put("user_jewel", value)
    var sendMsgNum: Long
        get() = long("send_msg_num")
        set(value) = put("send_msg_num", value)
    var voiceCallMinute: Long
        get() = long("voice_call_minute")
        set(value) = put("voice_call_minute", value)
    var videoCallMinute: Long
        get() = long("video_call_minute")
        set(value) = put("video_call_minute", value)
    var freeMsgNum: Long
        get() = long("free_msg_num")
        set(value) = put("free_msg_num", value)
    var sendImgMsgNum: Long
        get() = long("send_img_msg_num")
        set(value) = put("send_img_msg_num", value)
    var intimacy: Double
        get() = java.lang.Double.longBitsToDouble(long("intimacy"))
        set(value) = put("intimacy", java.lang.Double.doubleToLongBits(value))

    /** Nothing sets a pay mode, so the paid mode 1 (calls need minutes) stays in force. */
    fun getPayMode(): Int = sp.getInt("pay_mode", 1)
}
