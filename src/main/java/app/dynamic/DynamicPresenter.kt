/*
 * Loads the dynamic index page by page: caller arguments go ahead of page and PAGE_SIZE, and the
 * presenter itself is the callback, so replies go to the base class.
 */
package app.dynamic

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.common.lib.base.mvp.ActionListener
import app.frame.lib.core.base.LoginView
import app.api.user.UserApi
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cj.frame.mylibrary.base.BasePresenter
import com.dorvelix.zhiyuan.data.DynamicData
import me.dkzwm.widget.srl.MaterialSmoothRefreshLayout

class DynamicPresenter(
    context: Context,
    refreshLayout: MaterialSmoothRefreshLayout?,
    recyclerView: RecyclerView?,
    adapter: BaseQuickAdapter<*, *>?
) : BasePresenter<LoginView, DynamicData>(context, refreshLayout, recyclerView, adapter) {

    /**
     * Arguments pass through in order, so loadDataWithArgs(a, b) requests getDynamicIndex(context,
     * presenter, a, b, page, PAGE_SIZE).
     */
    override fun <C> loadDataWithArgs(vararg args: C) {
        execute(object : ActionListener {
            override fun onAction() {
                // page is read when execute runs this action, not when loadDataWithArgs is called.
                UserApi.getDynamicIndex(mContext, this@DynamicPresenter, *args, page, PAGE_SIZE)
            }
        })
    }
}
