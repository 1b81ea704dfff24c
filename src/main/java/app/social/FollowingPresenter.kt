/*
 * Loads a follow list one page at a time and feeds each reply to the base class's list handling;
 * it differs from AttentionPresenter and FansPresenter only in the constant passed to
 * getFollowList.
 */
package app.social

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.common.lib.base.mvp.ActionListener
import app.frame.lib.core.base.LoginView
import app.api.user.UserApi
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cj.frame.mylibrary.base.BasePresenter
import com.dorvelix.zhiyuan.data.AttentionData
import me.dkzwm.widget.srl.MaterialSmoothRefreshLayout

class FollowingPresenter(
    context: Context,
    refreshLayout: MaterialSmoothRefreshLayout?, recyclerView: RecyclerView?,
    adapter: BaseQuickAdapter<*, *>?
) : BasePresenter<LoginView, MutableList<AttentionData>>(context, refreshLayout, recyclerView, adapter) {

    override fun loadData() {
        execute(object : ActionListener {
            override fun onAction() {
                // 2 goes before page and PAGE_SIZE; AttentionPresenter passes 1 here and
                // FansPresenter 11.
                UserApi.getFollowList(mContext, this@FollowingPresenter, 2, page, PAGE_SIZE)
            }
        })
    }

    override fun onSuccess(response: MutableList<AttentionData>, urlType: String?, msg: String?) {
        super.onSuccess(response, urlType, msg)
        // The list is handed on after super.onSuccess, so the base class sees the response first.
        handleListData(response)
    }
}
