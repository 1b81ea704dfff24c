package com.dorvelix.zhiyuan.presenter.set

import android.content.Context

import com.cj.frame.mylibrary.base.BasePresenter

import app.frame.base.common.core.ActionListener
import app.frame.base.common.core.LoginView

class SetMsgPresenter(context: Context) : BasePresenter<LoginView, Any?>(context) {
    /**
     * Runs performAction with a listener that does nothing.
     */
    override fun initData() {
        performAction(SetMsgNoopListener)
    }

    object SetMsgNoopListener : ActionListener {
        override fun onAction() {}
    }
}
