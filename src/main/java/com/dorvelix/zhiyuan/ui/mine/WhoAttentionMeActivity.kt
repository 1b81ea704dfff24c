/*
 * Shows a list of users who follow the current user and lets each row be followed back or opened.
 * The adapter is shared with FansPresenter, which is built with the refresh layout and recycler
 * view and fills the adapter's data. The listeners then read rows from adapter.data by position. A
 * follow toggle calls UserApi and, on success, asks the presenter to refresh.
 */
package com.dorvelix.zhiyuan.ui.mine

import androidx.recyclerview.widget.LinearLayoutManager
import app.api.user.UserApi
import app.social.FansPresenter
import com.cj.frame.mylibrary.base.BaseActivity
import com.cj.frame.mylibrary.net.NetSimpleCallBack
import com.dorvelix.zhiyuan.R
import com.dorvelix.zhiyuan.adapter.WhoAttentionAdapter
import com.dorvelix.zhiyuan.ui.home.HisInfoActivity
import app.frame.core.base.util.ActivityNavigator
import kotlinx.android.synthetic.main.activity_who_attention_me.*

class WhoAttentionMeActivity : BaseActivity<FansPresenter>() {

    private val adapter = WhoAttentionAdapter(mutableListOf())

    override fun initView() {
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = adapter
        // Loading starts only after the layout manager and adapter are attached, so the rows the
        // presenter delivers have a view to appear in.
        presenter.loadData()
    }

    override fun createPresenter(): FansPresenter {
        return FansPresenter(mContext, mRefreshLayout, mRecyclerView, adapter)
    }

    override fun initListener() {
        adapter.setOnItemChildClickListener { _, _, position ->
            //点击关注
            UserApi.followUserWithDialog(
                mContext
                , object : NetSimpleCallBack<Void?>() {
                    override fun onSuccess(t: Void?, urlType: String?, msg: String?) {
                        // Reloads the list once the follow is stored, so the rows read is_follow again.
                        presenter.refresh()
                    }
                }
                , adapter.data[position].id
                , if (adapter.data[position].is_follow == "1") "0" else "1"
            )
        }
        adapter.setOnItemClickListener { _, _, position ->
            ActivityNavigator.start(
                mContext
                , HisInfoActivity::class.java
                , adapter.data[position].id
            )
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_who_attention_me
    }

    override fun getTitleName(): String {
        return "谁关注我"
    }

    override fun isTitleVisible(): Boolean {
        return true
    }

    override fun isBackEnabled(): Boolean {
        return false
    }
}
