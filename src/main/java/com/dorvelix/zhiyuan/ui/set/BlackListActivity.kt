/*
 * Shows the blacklist as a refreshable list and lets the user take an entry off it. One adapter
 * instance is shared by the activity and the presenter. The presenter fills it from the refresh
 * layout and recycler view passed to it, and the activity's child-click listener removes rows from
 * it. Unblocking sends the item's id to the user API and then drops the row locally.
 */
package com.dorvelix.zhiyuan.ui.set

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cj.frame.mylibrary.base.BaseActivity
import com.dorvelix.zhiyuan.R
import com.dorvelix.zhiyuan.adapter.BlackListAdapter
import app.api.user.UserApi
import app.attention.presenter.AttentionPresenter
import kotlinx.android.synthetic.main.activity_black_list.*

class BlackListActivity : BaseActivity<AttentionPresenter>() {
    override fun getTitleText(): String {
        return "黑名单"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_black_list
    }

    override fun hasRefreshLayout(): Boolean {
        return true
    }

    // The presenter receives the same adapter instance the list displays, so data it loads lands
    // in the visible rows.
    override fun createPresenter(): AttentionPresenter {
        return AttentionPresenter(
            mContext,
            mRefreshLayout,
            mRecyclerView,
            adapter
        )
    }

    override fun initData() {
        // The layout manager and adapter are attached before loadData, so the first results have a
        // configured list to render into.
        mRecyclerView.setLayoutManager(LinearLayoutManager(this))
        mRecyclerView.setAdapter(adapter)

        mPresenter.loadData()
    }

    // This holds the initial empty list. Its contents come from the presenter's loading and shrink
    // through removeAt below.
    private val adapter = BlackListAdapter(ArrayList())

    override fun initListener() {
        // Only child-view clicks inside a row trigger removal; a tap on the row itself does
        // nothing here.
        adapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ) {
                // The id is read before removeAt. Removing first would shift positions and send
                // the wrong item's id.
                UserApi
                    .removeFromBlacklist(
                        mContext,
                        null,
                        this@BlackListActivity.adapter.getData().get(position).id
                    )
                // The row is removed straight after the API call is made, and nothing here checks
                // the call's outcome first.
                this@BlackListActivity.adapter.removeAt(position)
            }
        })
    }

    override fun isFullScreen(): Boolean {
        return false
    }
}
