/*
 * Deletes the account on the server. Only after success does it clear UserSession and the SPUtils
 * store, then go to the login screen.
 */
package com.dorvelix.zhiyuan.presenter.set

import android.content.Context

import com.cj.frame.mylibrary.base.BasePresenter
import com.cj.frame.mylibrary.net.NetSimpleCallBack
import com.cj.frame.mylibrary.utils.ToastUtil
import com.cj.frame.mylibrary.utils.sp.SPUtils

import app.api.user.UserApi

import app.frame.lib.core.base.LoginView
import app.frame.base.common.core.UserSession
import app.frame.core.base.util.ActivityNavigator

class SetAccountPresenter(context: Context) : BasePresenter<LoginView, Void>(context) {

    fun cancelAccount() {
        UserApi.deleteAccount(context, object : NetSimpleCallBack<Void>() {
            override fun onSuccess(response: Void?, urlType: String?, msg: String?) {
                ToastUtil.showToast("注销成功")
                // Both stores are cleared before navigation, so login opens with no saved session;
                // nothing here runs if the delete fails.
                UserSession.clear()
                SPUtils.getInstance().clear()
                ActivityNavigator.toLogin(context)
            }
        })
    }

}
