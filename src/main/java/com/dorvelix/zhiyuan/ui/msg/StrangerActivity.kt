/*
 * Lists users with the same adapter type as the look-at-me screen and opens HisInfoActivity with
 * the tapped row's id. Unlike that screen, it starts loading through BlockedUserPresenter in
 * initView, passing it the refresh layout, list and adapter, and it requests the menu.
 */
package com.dorvelix.zhiyuan.ui.msg

import androidx.recyclerview.widget.LinearLayoutManager

import com.cj.frame.mylibrary.base.BaseActivity
import com.dorvelix.zhiyuan.R
import com.dorvelix.zhiyuan.adapter.WhoLookAtMeAdapter
import com.dorvelix.zhiyuan.ui.home.HisInfoActivity

import app.placeholder.BlockedUserPresenter

import app.frame.core.base.util.ActivityNavigator

import kotlinx.android.synthetic.main.activity_stranger.*

class StrangerActivity : BaseActivity<BlockedUserPresenter>() {
    // Initialised at declaration, so it exists whichever of createPresenter or initView runs
    // first. The list, listener and presenter all share this instance.
    private var adapter: WhoLookAtMeAdapter = WhoLookAtMeAdapter(ArrayList())


    override fun initView() {
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = adapter
        // loadData runs after the adapter is attached, so anything it puts into the shared adapter
        // can be drawn. mPresenter must already be created here.
        mPresenter.loadData()
    }

    override fun initListener() {
        adapter.setOnItemClickListener { basequickAdapter, view, pos ->
            ActivityNavigator.start(mContext, HisInfoActivity::class.java, adapter.data[pos].id)
        }
    }

    override fun createPresenter(): BlockedUserPresenter {
        return BlockedUserPresenter(mContext, mRefreshLayout, mRecyclerView, adapter)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_stranger
    }

    override fun isTransparentBar(): Boolean {
        return false
    }

    override fun getTitleText(): String {
        return "陌生人"
    }

    override fun showMenu(): Boolean {
        // Of the screens here, only this one returns true and asks the base activity for its menu.
        return true
    }
}
