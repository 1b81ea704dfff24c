/*
 * A notice screen whose only dynamic part is its title, taken from the launch Uri. The layout is
 * fixed and initView does nothing.
 */
package com.dorvelix.zhiyuan.ui.msg

import com.cj.frame.mylibrary.base.BaseActivity
import com.dorvelix.zhiyuan.R
import com.dorvelix.zhiyuan.presenter.MsgPresenter

class SystemNoticeActivity : BaseActivity<MsgPresenter>() {

    // The title comes from the "title" query parameter of the launch Uri
    override fun getTitleText(): String? {
        // !! makes a launch without a data Uri throw. A Uri without the "title" parameter gives a
        // null title.
        return intent.data!!.getQueryParameter("title")
    }

    override fun initView() {
    }

    override fun createPresenter(): MsgPresenter {
        return MsgPresenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_system_notice
    }

    override fun isTransparentBar(): Boolean {
        return false
    }

    override fun showMenu(): Boolean {
        return false
    }
}
