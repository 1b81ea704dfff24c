/*
 * A level-settings screen with a fixed title and layout and no refresh. Its data step is empty, so
 * the layout and the SetLeverPresenter supply all content.
 */
package com.dorvelix.zhiyuan.ui.set

import com.cj.frame.mylibrary.base.BaseActivity
import com.dorvelix.zhiyuan.R
import com.dorvelix.zhiyuan.presenter.set.SetLeverPresenter

class SetLeverActivity : BaseActivity<SetLeverPresenter>() {
    override fun getTitleText(): String {
        return "等级设置"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_set_lever
    }

    override fun hasRefreshLayout(): Boolean {
        return false
    }

    override fun createPresenter(): SetLeverPresenter {
        return SetLeverPresenter(mContext)
    }

    /**
     * Nothing is loaded on entry, so any dynamic content has to come from the presenter.
     */
    override fun initData() {

    }

    override fun isFullScreen(): Boolean {
        return false
    }
}
