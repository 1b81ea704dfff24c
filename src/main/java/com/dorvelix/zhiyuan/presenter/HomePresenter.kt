/*
 * Requests the paged home list through mOkGoUtils.getIndexV2 and passes itself in as the callback,
 * along with the base class's mPage and PAGE_SIZE. The plain load sends a fixed "0" as the first
 * argument, while the vararg variant spreads the caller's values in its place and defers the
 * request through runAction.
 */
package com.dorvelix.zhiyuan.presenter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.common.lib.base.mvp.ActionListener
import app.frame.lib.core.base.LoginView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cj.frame.mylibrary.base.BasePresenter
import com.cj.frame.mylibrary.bean.HomeBean
import me.dkzwm.widget.srl.MaterialSmoothRefreshLayout

class HomePresenter : BasePresenter<LoginView?,HomeBean>{

    constructor(context: Context?) : super(context) {
    }

    constructor(
        context: Context?,
        refreshLayout: MaterialSmoothRefreshLayout?,
        recyclerView: RecyclerView?,
        adapter: BaseQuickAdapter<*, *>?
    ) : super(
        context,
        refreshLayout,
        recyclerView,
        adapter
    ) {
    }

    override fun loadListData() {
        mOkGoUtils.getIndexV2(mContext, this, "0",mPage, PAGE_SIZE)

    }

    override fun <C> loadListDataWith(vararg data: C) {
        runAction(object : ActionListener {
            override fun onAction() {
                // The qualified this@HomePresenter is needed because a bare this here would be the
                // anonymous ActionListener, not the presenter callback.
                mOkGoUtils.getIndexV2(mContext, this@HomePresenter, *data, mPage, PAGE_SIZE)
            }
        })
    }
}
