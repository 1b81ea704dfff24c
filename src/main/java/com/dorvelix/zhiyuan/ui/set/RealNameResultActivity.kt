/*
 * Shows a success toast and closes itself as soon as its data step runs. It reuses the pay_result
 * layout and has no title text.
 */
package com.dorvelix.zhiyuan.ui.set

import com.cj.frame.mylibrary.base.BaseActivity
import com.cj.frame.mylibrary.utils.ToastUtil
import com.dorvelix.zhiyuan.R
import com.dorvelix.zhiyuan.presenter.set.RealNamePresenter

class RealNameResultActivity : BaseActivity<RealNamePresenter>() {
    override fun getTitleText(): String {
        return ""
    }

    override fun getLayoutId(): Int {
        return R.layout.pay_result
    }

    override fun hasRefreshLayout(): Boolean {
        return false
    }

    override fun createPresenter(): RealNamePresenter {
        return RealNamePresenter(mContext)
    }

    override fun initData() {
        // finish is called right after the toast, so the screen is dismissed at once and only the
        // toast stays visible.
        ToastUtil.showToast("认证成功！")
        finish()
    }

    override fun isFullScreen(): Boolean {
        return false
    }
}
