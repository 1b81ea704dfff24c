/*
 * Guide screen with no presenter and no title. Each banner page is a banner_home view whose
 * background is set from its bean's bg colour. A click does nothing unless that page's bean has
 * isShow set; only then does the screen open login.
 */
package com.cj.frame.mylibrary.ui.guide

import android.graphics.Color
import app.frame.core.base.util.ActivityNavigator
import com.cj.frame.mylibrary.R
import com.cj.frame.mylibrary.base.BaseActivity
import com.cj.frame.mylibrary.base.BasePresenter
import com.cj.frame.mylibrary.bean.GuideBean
import kotlinx.android.synthetic.main.activity_guide.*

/**
 * 使用引导页：XBanner 翻页，点最后一页进入登录。
 */
class GuideActivity : BaseActivity<BasePresenter<*, *>?>() {

    override fun getTitleText(): String? {
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_guide
    }

    override fun createPresenter(): BasePresenter<*, *>? {
        return null
    }

    override fun initView() {
        val guides = listOf(
                GuideBean("", 0, Color.parseColor("#FFB667"), 0, false),
                GuideBean("", 0, Color.parseColor("#1B9EFD"), 0, false),
                GuideBean("", 0, Color.parseColor("#FFFFFF"), 0, true))
        xbanner.loadImage { banner, model, view, position ->
            view.setBackgroundColor((model as GuideBean).bg)
        }
        xbanner.setOnItemClickListener { banner, model, view, position ->
            if ((model as GuideBean).isShow) {
                ActivityNavigator.toLogin(this)
                // Finishing after navigation means back from login does not return to the guide.
                finish()
            }
        }
        xbanner.setBannerData(R.layout.banner_home, guides)
    }
}
