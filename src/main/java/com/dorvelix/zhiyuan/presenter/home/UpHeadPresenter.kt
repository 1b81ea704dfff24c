/*
 * request turns its first argument's string form into a File and uploads it as the avatar, so at
 * least one argument is required. On success, the base handling runs, the main screen opens and
 * the context, which must be an Activity, is finished.
 */
package com.dorvelix.zhiyuan.presenter.home

import android.app.Activity
import android.content.Context
import app.frame.core.base.util.ActivityNavigator
import app.api.user.UserApi
import com.cj.frame.mylibrary.base.BasePresenter
import app.frame.lib.core.base.LoginView
import java.io.File

class UpHeadPresenter(context: Context?) : BasePresenter<LoginView, Void>(context) {

    override fun <C> request(vararg obj: C) {
        UserApi.uploadAvatar(context, this, File(obj[0].toString()))
    }

    override fun onSuccess(response: Void?, urlType: String?, msg: String?) {
        super.onSuccess(response, urlType, msg)
        ActivityNavigator.goToMain(context)
        (context as Activity).finish()
    }
}
