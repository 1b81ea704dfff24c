/*
 * Gives screens a presenter with the usual refresh layout, list and adapter wiring, but its load
 * step sends no request.
 */
package app.placeholder

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.common.lib.base.mvp.ActionListener
import app.frame.lib.core.base.LoginView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cj.frame.mylibrary.base.BasePresenter
import me.dkzwm.widget.srl.MaterialSmoothRefreshLayout

/**
 * 占位类, 不需要加载数据
 */
class EmptyPresenter(
    context: Context,
    refreshLayout: MaterialSmoothRefreshLayout?,
    recyclerView: RecyclerView?,
    adapter: BaseQuickAdapter<*, *>?
) : BasePresenter<LoginView, Any>(context, refreshLayout, recyclerView, adapter) {

    override fun loadData() {
        // The base execute flow still runs, but the action is empty, so no API call is made.
        execute(ActionListener { })
    }
}
