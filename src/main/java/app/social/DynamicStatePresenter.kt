/*
 * Requests getMyNews one page at a time with the presenter as callback; with no onSuccess override
 * here, replies are left entirely to the base class.
 */
package app.social

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.common.lib.base.mvp.ActionListener
import app.frame.lib.core.base.LoginView
import app.api.user.UserApi
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cj.frame.mylibrary.base.BasePresenter
import com.dorvelix.zhiyuan.data.DynamicStateData
import me.dkzwm.widget.srl.MaterialSmoothRefreshLayout

class DynamicStatePresenter(
    context: Context,
    refreshLayout: MaterialSmoothRefreshLayout?,
    recyclerView: RecyclerView?,
    adapter: BaseQuickAdapter<*, *>?
) : BasePresenter<LoginView, DynamicStateData>(context, refreshLayout, recyclerView, adapter) {

    override fun loadData() {
        execute(object : ActionListener {
            override fun onAction() {
                // page and PAGE_SIZE are read when execute runs this action, so whatever page the
                // base class holds at that moment is sent.
                UserApi.getMyNews(mContext, this@DynamicStatePresenter, page, PAGE_SIZE)
            }
        })
    }
}
