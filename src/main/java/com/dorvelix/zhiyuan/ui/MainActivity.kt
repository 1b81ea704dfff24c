/*
 * Builds only the activity shell: the layout and a MainPresenter made with mContext. In initView
 * it hands the fragment manager and the rg_main group to that presenter, which then owns the tabs.
 */
package com.dorvelix.zhiyuan.ui

import android.content.Intent
import com.cj.frame.mylibrary.base.BaseActivity
import com.dorvelix.zhiyuan.R
import com.dorvelix.zhiyuan.presenter.MainPresenter
import kotlinx.android.synthetic.main.activity_main.*

/**
 * The tab host: MainPresenter shows one tab fragment at a time in fragment_controller, driven by
 * the rg_main buttons. No title is given, so the base title bar stays hidden.
 */
class MainActivity : BaseActivity<MainPresenter>() {

    override fun getLayoutId(): Int = R.layout.activity_main

    override fun createPresenter(): MainPresenter = MainPresenter(mContext)

    override fun initView() {
        mPresenter.init(supportFragmentManager, rg_main)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results of screens started from here to the presenter, after the base class has
        // seen them.
        mPresenter.dispatchActivityResult(requestCode, resultCode, data)
    }
}
