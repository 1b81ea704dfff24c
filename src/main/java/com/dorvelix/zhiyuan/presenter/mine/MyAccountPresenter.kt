/*
 * loadData runs the base loadData first and then requests account data from UserApi, with this
 * presenter receiving the MyAccountData result.
 */
package com.dorvelix.zhiyuan.presenter.mine

import android.content.Context
import app.api.user.UserApi
import com.cj.frame.mylibrary.base.BasePresenter
import com.dorvelix.zhiyuan.data.MyAccountData
import app.frame.lib.core.base.LoginView

class MyAccountPresenter(context: Context?) : BasePresenter<LoginView, MyAccountData>(context) {

    override fun loadData() {
        super.loadData()

        UserApi.getMyAccount(context, this)
    }
}
