/*
 * loadData requests the voice list from UserApi, passing null as the extra argument, and this
 * presenter receives the List<VoiceData>.
 */
package com.dorvelix.zhiyuan.presenter.mine

import android.content.Context
import app.api.user.UserApi
import com.cj.frame.mylibrary.base.BasePresenter
import com.dorvelix.zhiyuan.data.VoiceData
import app.frame.lib.core.base.LoginView

class SayHelloPresenter(context: Context?) : BasePresenter<LoginView, List<VoiceData>>(context) {


    override fun loadData() {
        UserApi.getVoiceList(context, this, null)
    }
}
