/*
 * loadData requests user info through UserApi.getUserInfo, with this presenter as the UserInfoData
 * callback. loadPageData is overridden to do nothing.
 */
package com.dorvelix.zhiyuan.presenter.mine

import android.content.Context
import app.api.user.UserApi
import com.cj.frame.mylibrary.base.BasePresenter
import com.dorvelix.zhiyuan.data.UserInfoData
import app.frame.lib.core.base.LoginView

// 我的资料
class InfoPresenter(context: Context) : BasePresenter<LoginView, UserInfoData>(context) {

    override fun loadData() {

        UserApi.getUserInfo(context, this)
    }

    override fun loadPageData() {
    }
}
