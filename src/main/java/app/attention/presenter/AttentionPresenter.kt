/*
 * Fetches the blocked-user list page by page and feeds it into a refreshable list. loadData hands
 * request an action that calls getBlockedList with this presenter as the callback. The response
 * comes back through onSuccess, which lets the base class run first and then passes the entries to
 * setListData.
 */
package app.attention.presenter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.api.user.UserApi
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cj.frame.mylibrary.base.BasePresenter
import com.dorvelix.zhiyuan.data.AttentionData
import app.common.lib.base.mvp.ActionListener
import me.dkzwm.widget.srl.MaterialSmoothRefreshLayout

class AttentionPresenter : BasePresenter<Any, List<AttentionData>> {
    constructor(
        context: Context,
        refreshLayout: MaterialSmoothRefreshLayout?,
        recyclerView: RecyclerView?,
        adapter: BaseQuickAdapter<*, *>?
    ) : super(context, refreshLayout, recyclerView, adapter) {
    }

    override fun loadData() {
        request(object : ActionListener {
            override fun onAction() {
                // Loads the current page, 30 entries per page
                UserApi
                    .getBlockedList(context, this@AttentionPresenter, page, PAGE_SIZE)
            }
        })
    }

    override fun onSuccess(t: List<AttentionData>, urlType: String?, msg: String?) {
        super.onSuccess(t, urlType, msg)
        setListData(t)
    }
}
