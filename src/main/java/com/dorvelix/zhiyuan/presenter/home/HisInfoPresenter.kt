package com.dorvelix.zhiyuan.presenter.home

import android.content.Context
import app.api.user.UserApi
import com.cj.frame.mylibrary.base.BasePresenter
import com.dorvelix.zhiyuan.data.UserInfoData
import app.frame.lib.core.base.LoginView
import com.dorvelix.zhiyuan.presenter.msg.ConversationPresenter

class HisInfoPresenter(context: Context) : BasePresenter<LoginView, UserInfoData>(context) {

    /**
     * The same arguments go to the three user calls; only the first reports to this presenter.
     * The account call hands the recharge sheet its packages, as the chat does.
     */
    override fun <C> request(vararg obj: C) {
        UserApi.getUserInfoById(context, this, *obj)
        UserApi.viewImInfo(context, HisInfoCallback(), *obj)
        UserApi.getUserRemark(context, HisRemarkCallback(), *obj)
        UserApi.getMyAccount(context, ConversationPresenter.AccountInfoCallBack())
    }
}
