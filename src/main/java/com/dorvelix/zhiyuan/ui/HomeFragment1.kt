/*
 * A home screen in which a banner sits above a two-tab pager of HomeRecommendFragment pages
 * instead of a single grid. initView builds the pages, binds the tab strip, wires the banner's
 * image loading and clicks, and only then starts the presenter's load. onSuccess updates only the
 * banner, from the response's notice list. The presenter is built with just a context, so this
 * class hands it no views or adapter.
 */
package com.dorvelix.zhiyuan.ui

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.cj.frame.mylibrary.base.BaseFragment
import com.cj.frame.mylibrary.bean.Banner
import com.cj.frame.mylibrary.bean.HomeBean
import com.cj.frame.mylibrary.utils.GlideImgLoaderUtils
import com.dorvelix.zhiyuan.R
import com.dorvelix.zhiyuan.adapter.BaseFragmentAdapter
import com.dorvelix.zhiyuan.presenter.HomePresenter
import com.dorvelix.zhiyuan.ui.home.fragment.HomeRecommendFragment
import com.stx.xhb.androidx.XBanner
import app.frame.core.base.util.ActivityNavigator
import kotlinx.android.synthetic.main.fragment_home1.*

class HomeFragment1 : BaseFragment<HomePresenter>() {
    // The first title maps to the page created with "0" and the second to the page created with
    // "1".
    private var tabTitles = arrayOf("推荐", "附近")

    // No offscreen limit is set here. ViewPager keeps one neighbour by default, and with two pages
    // that keeps both alive.
    private fun setupViewPager(viewPager: ViewPager) {
        val mFragments = ArrayList<Fragment>()
        mFragments.add(HomeRecommendFragment.newInstance("0"))
        mFragments.add(HomeRecommendFragment.newInstance("1"))
        val adapter =
            BaseFragmentAdapter(
                childFragmentManager,
                mFragments,
                tabTitles
            )
        viewPager.adapter = adapter
    }

    override fun <T> onSuccess(t: T, urlType: String?, msg: String?) {
        super.onSuccess(t, urlType, msg)
        // The response is cast to HomeBean without a type check, so any other type would throw
        // ClassCastException.
        val bean = t as HomeBean
        // The safe call skips the update if the banner view is no longer there.
        xbanner?.setBannerData(R.layout.banner_home, bean.notice)

    }

    override fun initView() {

        setupViewPager(viewpager)

        tabs.setViewPager(
            viewpager,
            tabTitles
        )



        xbanner.loadImage(object : XBanner.XBannerAdapter {

            override fun loadBanner(banner: XBanner?, model: Any, view: View, position: Int) {
                var imageView = view.findViewById<ImageView>(R.id.banner_img)
                GlideImgLoaderUtils.show(mContext, imageView, (model as Banner).image_url)
            }
        })
        // A tap opens a web page at the banner's h5_url with an empty title.
        xbanner.setOnItemClickListener { banner, model, view, position ->

            ActivityNavigator.startWebActivity(mContext, "", (model as Banner).h5_url)
        }

        // This runs after the banner adapter is set, so banner data from onSuccess can be shown.
        mPresenter.loadData()
    }

    override fun createPresenter(): HomePresenter {

        return HomePresenter(
            mContext
        )
    }

    override fun isLazyLoad(): Boolean {

        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home1
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


}
