/*
 * loadData asks UserApi for the user centre data, with this presenter as the callback that
 * receives the UserInfoBean result.
 */
package com.dorvelix.zhiyuan.presenter.home

import android.content.Context
import app.api.user.UserApi
import com.cj.frame.mylibrary.base.BasePresenter
import com.cj.frame.mylibrary.bean.UserInfoBean
import app.frame.lib.core.base.LoginView

class MinePresenter(context: Context?) : BasePresenter<LoginView, UserInfoBean>(context) {

    override fun loadData() {

        UserApi.getUserCenter(context, this)
    }
}
