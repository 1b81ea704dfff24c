/*
 * Presenter with no requests of its own: initData gives performAction a listener whose onAction
 * does nothing.
 */
package com.dorvelix.zhiyuan.presenter.set

import android.content.Context

import com.cj.frame.mylibrary.base.BasePresenter

import app.common.lib.base.mvp.ActionListener
import app.frame.lib.core.base.LoginView

class AbourtMePresenter(context: Context) : BasePresenter<LoginView, Any?>(context) {

    override fun initData() {
        performAction(AbourtMePresenter.NoopActionListener);
    }

    object NoopActionListener : ActionListener {
        override fun onAction() {
        }
    }
}
