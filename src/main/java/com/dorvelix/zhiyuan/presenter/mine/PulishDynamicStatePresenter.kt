/*
 * publishDynamic sends the content and the list of strings to UserApi.publishNews, with this
 * presenter as the callback. On success, the base handling runs first and the server's msg is
 * shown as a toast. Then the context, which must be an Activity, is finished and
 * "rx_refrsh_my_dynamic_state" is posted through GiftDispatcher.
 */
package com.dorvelix.zhiyuan.presenter.mine

import android.app.Activity
import android.content.Context
import app.api.user.UserApi
import com.cj.frame.mylibrary.base.BasePresenter
import com.cj.frame.mylibrary.utils.ToastUtil
import app.frame.lib.core.base.LoginView
import app.frame.lib.core.event.GiftDispatcher

class PulishDynamicStatePresenter(context: Context?) : BasePresenter<LoginView, Void>(context) {

    /**
     * 发布动态
     */
    fun publishDynamic(content: String, list: ArrayList<String>) {
        UserApi.publishNews(context, this, content, list)
    }

    override fun onSuccess(response: Void?, urlType: String?, msg: String?) {
        super.onSuccess(response, urlType, msg)

        ToastUtil.showToast(msg)

        (context as Activity).finish()

        GiftDispatcher.post("rx_refrsh_my_dynamic_state")
    }
}
