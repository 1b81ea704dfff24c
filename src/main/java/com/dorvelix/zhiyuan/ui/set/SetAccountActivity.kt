/*
 * Account settings screen that shows the app version and current cache size. It offers two
 * actions, each gated by a hint dialog. Clearing the cache refreshes the size label from the value
 * the clear call returns. The logout button asks the presenter to cancel the account rather than
 * sign out.
 */
package com.dorvelix.zhiyuan.ui.set

import android.view.View
import com.cj.frame.mylibrary.base.BaseActivity
import com.cj.frame.mylibrary.cache.CommonFunction
import com.cj.frame.mylibrary.utils.AppUtils
import com.cj.frame.mylibrary.wicket.WicketConfig
import com.dorvelix.zhiyuan.R
import com.dorvelix.zhiyuan.presenter.set.SetAccountPresenter
import kotlinx.android.synthetic.main.activity_set_account.*

class SetAccountActivity : BaseActivity<SetAccountPresenter>() {
    override fun getTitleText(): String {
        return "账号设置"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_set_account
    }

    override fun hasRefreshLayout(): Boolean {
        return false
    }

    override fun createPresenter(): SetAccountPresenter {
        return SetAccountPresenter(mContext)
    }

    override fun initData() {
        // The version name is read through AppUtils for the current context and shown with a "v"
        // prefix.
        tvVersion.setText("当前版本 v" + AppUtils.getVersionName(mContext))
        // The cache size is read once on entry and changes again only after a clear.
        tvCache.setText(CommonFunction.getCacheSize())
    }

    override fun initListener() {
        btnClearCace.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                WicketConfig.showHintDialog(
                    mContext,
                    "确认清理缓存！",
                        object : WicketConfig.OnConfirmListener {
                            override fun OnComplet() {
                                // Clearing and measuring happen in one call, so the label shows
                                // the size left after clearing instead of a separately computed
                                // value.
                                tvCache.setText(CommonFunction.clearCacheAndGetSize())
                            }
                        })
            }
        })
        btnLogout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {

                WicketConfig.showHintDialog(
                    mContext,
                    "确认注销账号！",
                        object : WicketConfig.OnConfirmListener {

                            override fun OnComplet() {
                                // This goes to cancelAccount, unlike the settings menu's logout
                                // button, which calls the presenter's logout.
                                mPresenter.cancelAccount()
                            }
                        })
            }
        })
    }

    override fun isFullScreen(): Boolean {
        return false
    }
}
