/*
 * loadPageData loads the withdrawal page into this presenter as WithdrawPageData. request forwards
 * all its arguments to UserApi.withdrawToWx through a separate callback, so the withdrawal result
 * bypasses this presenter's own onSuccess.
 */
package com.dorvelix.zhiyuan.presenter.mine

import android.app.Activity
import android.content.Context
import app.api.user.UserApi
import com.cj.frame.mylibrary.base.BasePresenter
import com.cj.frame.mylibrary.net.NetSimpleCallBack
import com.cj.frame.mylibrary.utils.ToastUtil
import com.dorvelix.zhiyuan.data.WithdrawPageData
import app.frame.lib.core.base.LoginView
import app.frame.lib.core.event.GiftDispatcher

class WithdrawDepositPresenter(context: Context) : BasePresenter<LoginView, WithdrawPageData>(context) {


    override fun loadPageData() {
        UserApi.getWithdrawPage(context,  this)
    }

    override fun <C> request(vararg obj: C) {
        UserApi.withdrawToWx(context , object : NetSimpleCallBack<Void>(){
            override fun onSuccess(response: Void?, urlType: String?, msg: String?) {

                // On success, shows a toast and posts "rx_refrsh_my_income" through
                // GiftDispatcher. It then finishes the context, which must be an Activity.
                ToastUtil.showToast("提现成功！")

                GiftDispatcher.post("rx_refrsh_my_income")

                (context as Activity).finish()
            }

        } , *obj)
    }
}
