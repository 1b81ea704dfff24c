/*
 * Logs out by first sending connect status 0 for the current user to the server. Only when that
 * succeeds does it log out of ChatManager, clear the session and open login.
 */
package com.dorvelix.zhiyuan.presenter.set

import android.content.Context

import com.cj.frame.mylibrary.base.BasePresenter
import com.cj.frame.mylibrary.net.NetSimpleCallBack

import app.api.user.UserApi
import app.chat.ChatManager

import app.frame.lib.core.base.LoginView
import app.frame.base.common.core.UserSession
import app.frame.core.base.util.ActivityNavigator

class SetPresenter(context: Context?) : BasePresenter<LoginView, Any?>(context) {

    /**
     * UserSession.userId is read when the request is built, before the clear in onSuccess; if the
     * request fails, chat and session stay untouched.
     */
    fun logout() {
        UserApi.setConnectStatus(context, object : NetSimpleCallBack<Void>() {

            override fun onSuccess(response: Void?, urlType: String?, msg: String?) {
                val manager = ChatManager.getInstance()
                manager.logout()
                UserSession.clear()
                ActivityNavigator.toLogin(context)
            }
        }, UserSession.userId, 0)
    }

}
