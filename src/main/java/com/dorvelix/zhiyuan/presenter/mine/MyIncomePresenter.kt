/*
 * loadData requests income data into this presenter. bindWechat sends the openid through its own
 * callback, so the bind result skips the presenter's MyIncomeData handling. On success, it shows a
 * toast and calls onBindSuccess on the IncomeView.
 */
package com.dorvelix.zhiyuan.presenter.mine

import android.content.Context
import app.api.user.UserApi
import com.cj.frame.mylibrary.base.BasePresenter
import com.cj.frame.mylibrary.net.NetSimpleCallBack
import com.cj.frame.mylibrary.utils.ToastUtil
import com.dorvelix.zhiyuan.data.MyIncomeData
import app.main.user.view.IncomeView

class MyIncomePresenter(context: Context?) : BasePresenter<IncomeView, MyIncomeData>(context) {

    override fun loadData() {
        UserApi.getMyIncome(context, this)
    }

    fun bindWechat(openid: String?) {

        UserApi.bindWechat(context, object : NetSimpleCallBack<Void>() {
            override fun onSuccess(response: Void?, urlType: String?, msg: String?) {

                ToastUtil.showToast("绑定成功")
                // When viewRef.get() returns null, the ?. call skips onBindSuccess and the toast
                // is still shown.
                viewRef.get()?.onBindSuccess()

            }

        }, openid)
    }
}
