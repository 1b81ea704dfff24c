/*
 * Hosts a three-tab pager of dynamic feeds and a button that opens the publish screen. initView
 * builds one HomeDynamicFragment per tab and gives them, with the titles, to a BaseFragmentAdapter
 * on the child fragment manager. It then binds the tab strip to that same pager. The presenter is
 * created here but none of its methods is called from this class.
 */
package com.dorvelix.zhiyuan.ui

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.cj.frame.mylibrary.base.BaseFragment
import com.dorvelix.zhiyuan.R
import com.dorvelix.zhiyuan.adapter.BaseFragmentAdapter
import com.dorvelix.zhiyuan.presenter.MsgPresenter
import com.dorvelix.zhiyuan.ui.dynamic.HomeDynamicFragment
import com.dorvelix.zhiyuan.ui.mine.PublishDynamicStateActivity
import app.frame.core.base.util.ActivityNavigator
import kotlinx.android.synthetic.main.fragment_dynamic.*

class DynamicFragment : BaseFragment<MsgPresenter>() {
    // The order of these titles must match the page order in setupViewPager, and its size also
    // sets the offscreen page limit.
    private var tabTitles = arrayOf("附近", "全部", "关注")


    override fun initListener() {
        btn_public_dynamic.setOnClickListener {
            ActivityNavigator.startActivity(activity, PublishDynamicStateActivity::class.java)
        }
    }

    override fun initView() {
        // The pager gets its adapter first, so the tab strip is bound to a pager that already has
        // its three pages.
        setupViewPager(viewpager)
        tabs.setViewPager(
            viewpager,
            tabTitles
        )

    }

    override fun createPresenter(): MsgPresenter {

        return MsgPresenter(mContext)
    }

    override fun isLazyLoad(): Boolean {

        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_dynamic
    }


    private fun setupViewPager(viewPager: ViewPager) {
        val mFragments = ArrayList<Fragment>()
        // Each page gets its tab index as a string: "0" for the first title, "1" for the second
        // and "2" for the third.
        mFragments.add(HomeDynamicFragment.newInstance("0"))
        mFragments.add(HomeDynamicFragment.newInstance("1"))
        mFragments.add(HomeDynamicFragment.newInstance("2"))
        val adapter =
            BaseFragmentAdapter(
                childFragmentManager,
                mFragments,
                tabTitles
            )
        viewPager.adapter = adapter
        // A limit of 3 with only 3 pages keeps every page alive once it is created, so switching
        // tabs does not rebuild a feed.
        viewpager.offscreenPageLimit = tabTitles.size


    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


}
