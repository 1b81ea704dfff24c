/*
 * A message-settings screen with a fixed title, layout and presenter. It has no refresh and an
 * empty data step.
 */
package com.dorvelix.zhiyuan.ui.set

import com.cj.frame.mylibrary.base.BaseActivity
import com.dorvelix.zhiyuan.R
import com.dorvelix.zhiyuan.presenter.set.SetMsgPresenter

class SetMsgActivity : BaseActivity<SetMsgPresenter>() {
    override fun getTitleText(): String {
        // This uses the same title text as the main settings screen, so the two cannot be told
        // apart by title alone.
        return "设置"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_set_msg
    }

    override fun hasRefreshLayout(): Boolean {
        return false
    }

    override fun createPresenter(): SetMsgPresenter {
        return SetMsgPresenter(mContext)
    }

    override fun initData() {

    }

    override fun isFullScreen(): Boolean {
        return false
    }
}
