/*
 * Builds a two-page message screen: a ViewPager holding a chat page and an attention page, with a
 * sliding tab strip bound to the same pager. The shared titles array labels both the pager adapter
 * and the tabs, so its order must match the order in which pages are added. initViews fills the
 * pager before it binds the tabs.
 */
package com.dorvelix.zhiyuan.ui

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.cj.frame.mylibrary.base.BaseFragment
import com.flyco.tablayout.SlidingScaleTabLayout
import com.dorvelix.zhiyuan.R
import com.dorvelix.zhiyuan.adapter.BaseFragmentAdapter
import com.dorvelix.zhiyuan.presenter.MsgPresenter
import com.dorvelix.zhiyuan.ui.msg.AttentionFragment
import com.dorvelix.zhiyuan.ui.msg.ChatFragment

class MsgFragment : BaseFragment<MsgPresenter>() {
    /**
     * Index 0 labels ChatFragment and index 1 labels AttentionFragment; reordering one without the
     * other mislabels the tabs.
     */
    private val titles = arrayOf(
        "聊天",
        "关注"
    )

    private fun setupViewPager(viewPager: ViewPager) {
        val fragmentList = ArrayList<Fragment>()
        fragmentList.add(ChatFragment.newInstance())
        fragmentList.add(AttentionFragment.newInstance())
        viewPager.adapter = BaseFragmentAdapter(childFragmentManager, fragmentList, titles)
    }

    override fun initViews() {
        setupViewPager(requireView().findViewById(R.id.viewpager))
        requireView().findViewById<SlidingScaleTabLayout>(R.id.tabs).setViewPager(
            requireView().findViewById(R.id.viewpager),
            titles
        )
    }

    override fun createPresenter(): MsgPresenter {
        return MsgPresenter(mContext)
    }

    override fun isLazyLoad(): Boolean {
        return false;
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_msg
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
