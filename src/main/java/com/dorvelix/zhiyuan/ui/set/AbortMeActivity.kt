/*
 * A screen with a fixed title and layout, no pull-to-refresh, not full screen, and an empty data
 * step. All content comes from the layout and the presenter built from the context.
 */
package com.dorvelix.zhiyuan.ui.set

import com.cj.frame.mylibrary.base.BaseActivity
import com.dorvelix.zhiyuan.R
import com.dorvelix.zhiyuan.presenter.set.AbourtMePresenter

class AbortMeActivity : BaseActivity<AbourtMePresenter>() {
    override fun getTitleText(): String {
        return "关于我们"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_abort_me
    }

    override fun hasRefreshLayout(): Boolean {
        return false
    }

    override fun createPresenter(): AbourtMePresenter {
        return AbourtMePresenter(mContext)
    }

    /**
     * Nothing is loaded here, so the screen shows only what the layout itself declares.
     */
    override fun initData() {
    }

    override fun isFullScreen(): Boolean {
        return false
    }
}
