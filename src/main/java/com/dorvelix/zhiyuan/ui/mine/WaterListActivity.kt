/*
 * Shows a vertical list whose title and query both come from an array passed under the "obj"
 * extra. The presenter is given the refresh layout, recycler view and adapter when it is created,
 * and it fills the list itself once loadData is called.
 */
package com.dorvelix.zhiyuan.ui.mine

import androidx.recyclerview.widget.LinearLayoutManager
import com.cj.frame.mylibrary.base.BaseActivity
import com.dorvelix.zhiyuan.R
import com.dorvelix.zhiyuan.adapter.WaterListAdapter
import app.social.WaterListPresenter
import kotlinx.android.synthetic.main.activity_water_list.*

class WaterListActivity : BaseActivity<WaterListPresenter>() {

    private val adapter = WaterListAdapter(mutableListOf())

    override fun getLayoutId(): Int {
        return R.layout.activity_water_list
    }

    override fun createPresenter(): WaterListPresenter {
        return WaterListPresenter(mContext,mRefreshLayout,mRecyclerView,adapter)
    }

    // "obj" holds the title first and the presenter's query second
    override fun getTitleText(): String {
        // For example, an extra of ["Title", 5] gives the title "Title"; the array must have at
        // least one element.
        return (intent.extras?.getSerializable("obj") as Array<Any>)[0].toString()
    }

    override fun showLoading(): Boolean {
        return true
    }

    override fun useEventBus(): Boolean {
        return false
    }

    override fun initView() {
        // The second element becomes the query via toString, so 5 becomes "5". It is set before
        // loadData below, so the presenter already has it when loading starts.
        mPresenter.query = (intent.extras?.getSerializable("obj") as Array<Any>)[1].toString()

        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = adapter

        mPresenter.loadData()
    }
}
