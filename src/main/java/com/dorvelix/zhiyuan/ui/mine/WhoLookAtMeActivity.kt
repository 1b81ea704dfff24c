/*
 * Shows the list titled 谁看过我 (who looked at me) and opens a user's page when a row is tapped.
 * FollowingPresenter gets the same adapter instance plus the refresh layout and recycler view, and
 * it fills the adapter's data that the click handler reads by position.
 */
package com.dorvelix.zhiyuan.ui.mine

import androidx.recyclerview.widget.LinearLayoutManager
import app.social.FollowingPresenter
import com.cj.frame.mylibrary.base.BaseActivity
import com.dorvelix.zhiyuan.R
import com.dorvelix.zhiyuan.adapter.WhoLookAtMeAdapter
import com.dorvelix.zhiyuan.ui.home.HisInfoActivity
import app.frame.core.base.util.ActivityNavigator
import kotlinx.android.synthetic.main.activity_who_look_at_me.*

class WhoLookAtMeActivity : BaseActivity<FollowingPresenter>() {

    private val adapter = WhoLookAtMeAdapter(mutableListOf())

    override fun initView() {
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = adapter
        presenter.loadData()
    }

    override fun createPresenter(): FollowingPresenter {
        return FollowingPresenter(mContext, mRefreshLayout, mRecyclerView, adapter)
    }

    override fun initListener() {
        // The position indexes adapter.data, so the tapped row's id is passed to HisInfoActivity.
        // Rows have no child-click handler here, unlike the follower list.
        adapter.setOnItemClickListener { _, _, position ->
            ActivityNavigator.start(
                mContext
                , HisInfoActivity::class.java
                , adapter.data[position].id
            )
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_who_look_at_me
    }

    override fun getTitleName(): String {
        return "谁看过我"
    }

    override fun isTitleVisible(): Boolean {
        return true
    }

    override fun isBackEnabled(): Boolean {
        return false
    }
}
