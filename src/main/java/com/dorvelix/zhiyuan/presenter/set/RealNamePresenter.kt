/*
 * Submits real-name authentication with whatever arguments requestData gets. On success it shows
 * the server message, sets the session's real-name status to 1 and closes the screen.
 */
package com.dorvelix.zhiyuan.presenter.set

import android.app.Activity
import android.content.Context

import com.cj.frame.mylibrary.base.BasePresenter
import com.cj.frame.mylibrary.utils.ToastUtil

import app.api.user.UserApi

import app.frame.lib.core.base.LoginView
import app.frame.base.common.core.UserSession

class RealNamePresenter(context: Context?) : BasePresenter<LoginView, Void>(context) {

    override fun <C : Any?> requestData(vararg args: C) {
        UserApi.authRealName(context, this, *args)
    }

    /**
     * super runs before the screen closes. The presenter must be built with an Activity context,
     * or the cast below throws.
     */
    override fun onSuccess(response: Void?, urlType: String?, msg: String?) {
        super.onSuccess(response, urlType, msg)
        ToastUtil.showToast(msg)
        UserSession.setRealNameStatus(1)
        (context as Activity).finish()
    }
}
