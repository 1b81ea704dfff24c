/*
 * request forwards all its arguments to api.setUserInfo with this presenter as the callback. On
 * success, the base handling runs, the gender field is written to UserSession,
 * ActivityNavigator.finishAll is called and UpHeadActivity is started.
 */
package com.dorvelix.zhiyuan.presenter.home

import android.content.Context
import com.cj.frame.mylibrary.base.BasePresenter
import com.dorvelix.zhiyuan.ui.login.UpHeadActivity
import app.frame.lib.core.base.LoginView
import app.frame.base.common.core.UserSession
import app.frame.core.base.util.ActivityNavigator

class PerfectInfomationPresenter(context: Context?) : BasePresenter<LoginView, Void>(context) {

    /**
     * The gender saved on success stays 2 unless a caller changes it before the request.
     */
    var gender: Int = 2

    override fun <C> request(vararg obj: C) {
        api.setUserInfo(context, this, *obj)
    }

    override fun onSuccess(response: Void?, urlType: String?, msg: String?) {
        super.onSuccess(response, urlType, msg)
        // Stores this presenter's field, not anything from the response, which is Void here.
        UserSession.gender = gender
        ActivityNavigator.finishAll(context)
        ActivityNavigator.startActivity(context, UpHeadActivity::class.java)
    }
}
