/*
 * On success, passes the returned id, the name and the image string parsed as a Uri to the chat
 * manager's refreshUserInfo.
 */
package com.dorvelix.zhiyuan.presenter.home

import android.net.Uri
import app.chat.ChatManager
import com.cj.frame.mylibrary.net.NetSimpleCallBack
import com.dorvelix.zhiyuan.data.RemarkData

class HisRemarkCallback : NetSimpleCallBack<RemarkData>() {

    override fun onSuccess(response: RemarkData, urlType: String?, msg: String?) {

        ChatManager.getInstance().refreshUserInfo(response.id, response.name, Uri.parse(response.image))
    }
}
