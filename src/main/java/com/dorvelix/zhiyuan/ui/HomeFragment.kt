/*
 * Shows a two-column grid of home list items under a banner header, and routes taps either to a
 * profile screen or to a web page. initView sets up the grid, inflates the header, wires the
 * banner's image loading and clicks, and attaches the header to the adapter before it asks the
 * presenter to load. onSuccess hands the response list back through the presenter's setListData
 * and gives the banner bean.notice. One adapter instance is shared by the grid, the header and the
 * presenter.
 */
package com.dorvelix.zhiyuan.ui

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import com.cj.frame.mylibrary.base.BaseFragment
import com.cj.frame.mylibrary.bean.Banner
import com.cj.frame.mylibrary.bean.HomeBean
import com.cj.frame.mylibrary.utils.DensityUtils
import com.cj.frame.mylibrary.utils.GlideImgLoaderUtils
import com.dorvelix.zhiyuan.R
import com.dorvelix.zhiyuan.adapter.HomeAdapter
import com.dorvelix.zhiyuan.decoration.HomeItemDecoration
import com.dorvelix.zhiyuan.presenter.HomePresenter
import com.dorvelix.zhiyuan.ui.home.HisInfoActivity
import com.stx.xhb.androidx.XBanner
import app.frame.core.base.util.ActivityNavigator
import kotlinx.android.synthetic.main.fragment_home.*

class HomeFragment : BaseFragment<HomePresenter>() {
    // This stays null until initView inflates it, and the safe calls in onSuccess skip the banner
    // while it is null.
    private var headerView: View? = null
    private var adapter = HomeAdapter(ArrayList<HomeBean.ListBean>())

    private fun createHeaderView(): View {
        // Passing the list as parent with attachToRoot false gives the header layout params from
        // the list without adding it; addHeaderView adds it later.
        return layoutInflater.inflate(R.layout.header_home, mRecyclerView, false)
    }

    override fun <T> onSuccess(t: T, urlType: String?, msg: String?) {
        super.onSuccess(t, urlType, msg)
        // Any successful response is cast to HomeBean, so any other type would throw
        // ClassCastException.
        val bean = t as HomeBean
        mPresenter.setListData(bean.list)
        headerView?.findViewById<XBanner>(R.id.xbanner)?.setBannerData(R.layout.banner_home, bean.notice)

    }

    override fun initListener() {
        // The id of the tapped item in adapter.data is passed to HisInfoActivity.
        adapter.setOnItemClickListener { _, _, position ->
            ActivityNavigator.start(mContext, HisInfoActivity::class.java, adapter.data[position].id)
        }
    }

    override fun initView() {



        mRecyclerView.layoutManager = GridLayoutManager(activity, 2)
        // The decoration is given the same span count of 2 as the grid, and a gap of 8dp converted
        // to pixels.
        mRecyclerView.addItemDecoration(HomeItemDecoration(2, DensityUtils.dp2px(8F)))
        mRecyclerView.adapter = adapter

        headerView = createHeaderView()
        headerView?.findViewById<XBanner>(R.id.xbanner)?.loadImage(object : XBanner.XBannerAdapter {


            // Each banner model is cast to Banner, and its image_url is loaded into banner_img in
            // the banner_home layout that onSuccess sets.
            override fun loadBanner(banner: XBanner?, model: Any, view: View, position: Int) {

                var imageView = view.findViewById<ImageView>(R.id.banner_img)
                GlideImgLoaderUtils.show(mContext, imageView, (model as Banner).image_url)
            }
        })
        headerView?.findViewById<XBanner>(R.id.xbanner)?.setOnItemClickListener { banner, model, view, position ->

            ActivityNavigator.startWebActivity(mContext, "", (model as Banner).h5_url)
        }
        // The !! holds here because createHeaderView just assigned a non-null view.
        adapter.addHeaderView(headerView!!)

        // Loading starts only after the header is attached, so onSuccess finds the banner already
        // in place.
        mPresenter.loadData()

    }

    override fun createPresenter(): HomePresenter {
        // The presenter receives the refresh layout, the list and this same adapter, so list data
        // set through it lands in this grid.
        return HomePresenter(mContext, mRefreshLayout, mRecyclerView, adapter)
    }

    override fun isLazyLoad(): Boolean {

        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


}
