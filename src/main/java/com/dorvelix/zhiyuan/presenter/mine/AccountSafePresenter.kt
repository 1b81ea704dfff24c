/*
 * loadPageData makes no API call and only passes AccountSafeEmptyAction, whose onAction is empty,
 * to runAction.
 */
package com.dorvelix.zhiyuan.presenter.mine

import android.content.Context
import com.cj.frame.mylibrary.base.BasePresenter
import app.frame.lib.core.base.LoginView

class AccountSafePresenter(context: Context?) : BasePresenter<LoginView, Any>(context) {

    override fun loadPageData() {
        runAction(AccountSafeEmptyAction)
    }
}
