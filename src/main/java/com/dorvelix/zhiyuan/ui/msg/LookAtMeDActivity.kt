/*
 * Shows a vertical list of users in a RecyclerView and opens HisInfoActivity for the tapped row,
 * passing only that row's id. The adapter starts empty and is handed, with the refresh layout and
 * list, to an EmptyPresenter. This class never adds rows itself.
 */
package com.dorvelix.zhiyuan.ui.msg

import androidx.recyclerview.widget.LinearLayoutManager

import com.cj.frame.mylibrary.base.BaseActivity
import com.dorvelix.zhiyuan.R
import com.dorvelix.zhiyuan.adapter.WhoLookAtMeAdapter
import com.dorvelix.zhiyuan.ui.home.HisInfoActivity

import app.placeholder.EmptyPresenter

import app.frame.core.base.util.ActivityNavigator

import kotlinx.android.synthetic.main.activity_look_at_me.*

class LookAtMeDActivity : BaseActivity<EmptyPresenter>() {

    // The RecyclerView and the presenter share this one adapter instance, so any rows added
    // through the presenter's reference are the ones the click listener reads by position.
    private var adapter: WhoLookAtMeAdapter = WhoLookAtMeAdapter(ArrayList())

    override fun initView() {
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = adapter
    }

    override fun initListener() {
        adapter.setOnItemClickListener { baseQuickAdapter, view, pos ->
            val attentionData = adapter.data[pos]
            // pos indexes adapter.data directly, so the tapped position must still match the
            // current list when the tap is handled.
            ActivityNavigator.start(mContext, HisInfoActivity::class.java, attentionData.id)
        }
    }

    override fun createPresenter(): EmptyPresenter {
       return EmptyPresenter(mContext,mRefreshLayout,mRecyclerView,adapter)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_look_at_me
    }

    override fun isTransparentBar(): Boolean {
        return false
    }

    override fun getTitleText(): String {
        return "谁看过我"
    }

    override fun showMenu(): Boolean {
        return false
    }
}
