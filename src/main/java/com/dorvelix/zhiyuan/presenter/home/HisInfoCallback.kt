/*
 * On a successful response, copies the fetched jewel balance, message counts, voice and video call
 * minutes, free message count, image message count and intimacy into the shared UserSettings
 * fields, replacing the earlier values.
 */
package com.dorvelix.zhiyuan.presenter.home

import com.cj.frame.mylibrary.bean.ImInfoData
import com.cj.frame.mylibrary.net.NetSimpleCallBack
import app.frame.base.common.core.UserSettings

class HisInfoCallback : NetSimpleCallBack<ImInfoData>() {

    override fun onSuccess(response: ImInfoData, urlType: String?, msg: String?) {

        UserSettings.userJewel = response.user_jewel
        UserSettings.sendMsgNum = response.send_msg_num
        UserSettings.voiceCallMinute = response.voice_call_minute
        UserSettings.videoCallMinute = response.video_call_minute
        UserSettings.freeMsgNum = response.free_msg_num
        UserSettings.sendImgMsgNum = response.send_img_msg_num
        UserSettings.intimacy = response.intimacy
    }
}
