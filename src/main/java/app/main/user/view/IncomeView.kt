/*
 * onBindSuccess forwards to onBindWechatSuccess, so implementers need to write only the latter.
 */
package app.main.user.view

import app.frame.lib.core.base.LoginView

/**
 * The income screen as its presenter sees it.
 */
interface IncomeView : LoginView {
    fun onBindWechatSuccess()

    fun onBindSuccess() = onBindWechatSuccess()
}
