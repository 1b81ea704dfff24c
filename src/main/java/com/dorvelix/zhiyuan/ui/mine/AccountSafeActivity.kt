/*
 * Shows the account-security screen. The phone number is filled once in initData. The real-name
 * label is re-read from UserSession in every onResume, so it picks up a status change made while
 * another screen was on top. Tapping that label opens RealNameActivity only while the status is
 * not 1.
 */
package com.dorvelix.zhiyuan.ui.mine

import android.view.View
import android.widget.TextView

import com.cj.frame.mylibrary.base.BaseActivity
import com.dorvelix.zhiyuan.R
import com.dorvelix.zhiyuan.presenter.mine.AccountSafePresenter
import com.dorvelix.zhiyuan.ui.set.RealNameActivity

import app.frame.base.common.core.UserSession
import app.frame.core.base.util.ActivityNavigator

class AccountSafeActivity : BaseActivity<AccountSafePresenter>() {
    override fun isImmersive(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_account_safe
    }

    override fun isSwipeBackEnabled(): Boolean {
        return false
    }

    override fun getTitleText(): String {
        return "账户安全"
    }

    override fun createPresenter(): AccountSafePresenter {
        return AccountSafePresenter(context)
    }

    override fun initData() {
        findViewById<TextView>(R.id.tvPhone).text = UserSession.getPhone()

    }

    override fun onResume() {
        super.onResume()
        // A status of exactly 1 shows "已认证"; any other value shows "未认证".
        findViewById<TextView>(R.id.tv_isRealName).text = if (UserSession.getRealNameStatus() == 1) "已认证" else "未认证"
    }

    override fun onViewClicked(v: View?) {
        super.onViewClicked(v)
        // The view is matched by identity against the label, and the same status test as onResume
        // keeps already-verified users from opening the verification screen again.
        if (v == findViewById<View>(R.id.tv_isRealName) && UserSession.getRealNameStatus() != 1) {
            ActivityNavigator.startActivity(context, RealNameActivity::class.java)
        }
    }
}
