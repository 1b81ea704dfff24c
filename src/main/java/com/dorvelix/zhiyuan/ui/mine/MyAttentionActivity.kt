/*
 * Lists the users the current user follows in a vertical list. Loading and paging are handed to
 * the presenter, which receives the refresh layout, list and adapter. A child tap unfollows that
 * user, and a row tap opens that user's profile.
 */
package com.dorvelix.zhiyuan.ui.mine

import androidx.recyclerview.widget.LinearLayoutManager

import com.cj.frame.mylibrary.base.BaseActivity
import com.dorvelix.zhiyuan.R
import com.dorvelix.zhiyuan.adapter.WhoAttentionAdapter
import com.dorvelix.zhiyuan.ui.home.HisInfoActivity

import app.social.AttentionPresenter
import app.api.user.UserApi
import app.frame.core.base.util.ActivityNavigator

import kotlinx.android.synthetic.main.activity_my_attention.*

/**
 * 我的关注
 */
class MyAttentionActivity : BaseActivity<AttentionPresenter>() {
    private val adapter = WhoAttentionAdapter(ArrayList())

    override fun initView() {
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = adapter
        // Runs after the adapter is attached, so the first page has a list to land in.
        mPresenter.firstLoad()
    }

    override fun createPresenter(): AttentionPresenter {
        // The presenter receives these views and this adapter, so they must match the ones bound
        // in initView.
        return AttentionPresenter(mContext,mRefreshLayout,mRecyclerView,adapter)
    }

    override fun initListener() {
        adapter.setOnItemChildClickListener { adapter, view, position ->
            // 取消關注
            UserApi.followUser(mContext,null,this.adapter.data[position].id,"0")
            // The row is removed at once, without waiting for the follow request to finish.
            this.adapter.removeAt(position)
        }

        adapter.setOnItemClickListener { adapter, view, position ->
            ActivityNavigator.start(mContext, HisInfoActivity::class.java,this.adapter.data[position].id)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_attention
    }

    override fun getTitleText(): String {
        return "我的关注"
    }

    override fun isStatusBarDark(): Boolean {
        return true
    }

    override fun isImmersive(): Boolean {
        return false
    }


}
