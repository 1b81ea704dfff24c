package com.dorvelix.zhiyuan.presenter.home

import com.cj.frame.mylibrary.bean.ImInfoData
import com.cj.frame.mylibrary.net.NetSimpleCallBack
import app.frame.base.common.core.UserSettings

class HisInfoCallback : NetSimpleCallBack<ImInfoData>() {

    override fun onSuccess(response: ImInfoData, urlType: String?, msg: String?) {

        // Copies each counter from the response into the shared UserSettings instance. Every field
        // is overwritten on each success, and nothing is merged with earlier values.
        val userSettings = UserSettings
        userSettings.userJewel = response.user_jewel
        userSettings.sendMsgNum = response.send_msg_num
        userSettings.voiceCallMinute = response.voice_call_minute
        userSettings.videoCallMinute = response.video_call_minute
        userSettings.freeMsgNum = response.free_msg_num
        userSettings.sendImgMsgNum = response.send_img_msg_num
        userSettings.intimacy = response.intimacy
    }
}
