/*
 * Reads and writes the signed-in user's profile and tokens in the user_session preferences file,
 * one key per value. Writes use apply(), so they reach disk in the background. A missing string
 * reads as empty and a missing int as 0, and isLoggedIn relies on the empty token. The allowance
 * and balance accessors only forward to UserSettings, so those values live in a separate file.
 */
package app.frame.base.common.core

import android.content.Context
import android.content.SharedPreferences
import com.cj.frame.mylibrary.utils.Utils

/**
 * The signed-in user, kept in SharedPreferences. The chat allowances live in UserSettings.
 */
object UserSession {
    private val sp: SharedPreferences
        get() = Utils.getAppContext().getSharedPreferences("user_session", Context.MODE_PRIVATE)

    /**
     * Turns a null result into an empty string, so callers never see null.
     */
    private fun string(key: String): String = sp.getString(key, "") ?: ""
    private fun put(key: String, value: String?) = sp.edit().putString(key, value).apply()
    private fun put(key: String, value: Int) = sp.edit().putInt(key, value).apply()

    fun getToken(): String = string("token")
    /**
     * Storing null removes the key, after which getToken returns an empty string and isLoggedIn
     * becomes false.
     */
    fun setToken(token: String?) = put("token", token)
    fun getRcToken(): String = string("rc_token")
    fun setRcToken(rcToken: String?) = put("rc_token", rcToken)
    fun setNickname(nickname: String?) = put("nickname", nickname)
    fun setImage(image: String?) = put("image", image)
    fun getPhone(): String = string("phone")
    fun setPhone(phone: String?) = put("phone", phone)
    fun getRealNameStatus(): Int = sp.getInt("real_name_status", 0)
    fun setRealNameStatus(status: Int) = put("real_name_status", status)
    fun setHideLevel(hideLevel: Int) = put("hide_level", hideLevel)

    var userId: String
        get() = string("user_id")
        set(value) = put("user_id", value)

    /** 1 is male. */
    var gender: Int
        get() = sp.getInt("gender", 0)
        set(value) = put("gender", value)

    fun isLoggedIn(context: Context): Boolean = getToken().isNotEmpty()

    /**
     * Wipes only user_session; the values kept in UserSettings stay.
     */
    fun clear() = sp.edit().clear().apply()

    fun getIntimacy(): Double = UserSettings.intimacy
    fun setIntimacy(intimacy: Double) { UserSettings.intimacy = intimacy }
    fun getVoiceCallMinute(): Long = UserSettings.voiceCallMinute
    fun setVoiceCallMinute(minutes: Long) { UserSettings.voiceCallMinute = minutes }
    fun setVideoCallMinute(minutes: Long) { UserSettings.videoCallMinute = minutes }
    fun setUserJewel(jewel: Long) { UserSettings.userJewel = jewel }
    fun setSendMsgNum(num: Long) { UserSettings.sendMsgNum = num }
    fun setFreeMsgNum(num: Long) { UserSettings.freeMsgNum = num }
    fun setSendImgMsgNum(num: Long) { UserSettings.sendImgMsgNum = num }
}
