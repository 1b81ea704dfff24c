/*
 * A settings menu that routes each button click to another screen or action. Most buttons open an
 * activity through ActivityNavigator. The about entry opens a web page from a URL constant rather
 * than the native about screen. The update button calls WicketConfig.upgrade, and logout is left
 * to the presenter.
 */
package com.dorvelix.zhiyuan.ui.set

import android.view.View
import com.cj.frame.mylibrary.base.BaseActivity
import com.cj.frame.mylibrary.net.HttpCode
import com.cj.frame.mylibrary.wicket.WicketConfig
import com.dorvelix.zhiyuan.R
import com.dorvelix.zhiyuan.presenter.set.SetPresenter
import app.frame.core.base.util.ActivityNavigator
import kotlinx.android.synthetic.main.activity_set.*

class SetActivity : BaseActivity<SetPresenter>() {
    override fun getTitleText(): String {
        return "设置"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_set
    }

    override fun hasRefreshLayout(): Boolean {
        return false
    }

    override fun createPresenter(): SetPresenter {
        return SetPresenter(mContext)
    }

    override fun initData() {
        
    }

    override fun onViewClicked(view: View?) {
        // The base handler runs before the menu dispatch, and a view matching none of the branches
        // gets only that base handling.
        super.onViewClicked(view)
        when (view) {
            btnSetMsg -> {
                ActivityNavigator.startActivity(
                    this,
                    SetMsgActivity::class.java
                )
            }
            btnBlackList -> {
                ActivityNavigator.startActivity(
                    this,
                    BlackListActivity::class.java
                )
            }
            btnSetLever -> {
                ActivityNavigator.startActivity(
                    this,
                    SetLeverActivity::class.java
                )
            }
            btnAbortMe -> {
                // This opens a web activity titled with the about text and loading
                // HttpCode.URL_ABOUT_WE; AbortMeActivity is not started from here.
                ActivityNavigator.startWebActivity(
                    this,
                    "关于我们",
                    HttpCode.URL_ABOUT_WE
                )
            }
            btnSetAccount -> {
                ActivityNavigator.startActivity(
                    this,
                    SetAccountActivity::class.java
                )
            }
            btnUpdata -> {//检测升级
                // The true argument is passed as given to WicketConfig.upgrade, which decides what
                // it controls.
                WicketConfig.upgrade(mContext, true)
            }

            btnLogout -> {//退出
                mPresenter.logout()
            }
        }
    }

    override fun isFullScreen(): Boolean {
        return false
    }
}
