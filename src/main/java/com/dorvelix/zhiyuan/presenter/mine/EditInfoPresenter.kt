/*
 * loadData fetches user info through UserApi.getUserInfo, with this presenter as the callback that
 * receives the UserInfoData result.
 */
package com.dorvelix.zhiyuan.presenter.mine

import android.content.Context
import app.api.user.UserApi
import com.cj.frame.mylibrary.base.BasePresenter
import com.dorvelix.zhiyuan.data.UserInfoData
import app.frame.lib.core.base.LoginView

class EditInfoPresenter(context: Context?) : BasePresenter<LoginView, UserInfoData>(context) {

    override fun loadData() {

        UserApi.getUserInfo(context, this)
    }
}
