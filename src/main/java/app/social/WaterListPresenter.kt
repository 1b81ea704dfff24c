/*
 * Loads getJewelCoinList results one page at a time, sending query with each request, and hands
 * each reply list to the base class's list handling.
 */
package app.social

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.common.lib.base.mvp.ActionListener
import app.frame.lib.core.base.LoginView
import app.api.user.UserApi
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cj.frame.mylibrary.base.BasePresenter
import com.dorvelix.zhiyuan.data.WaterListData
import me.dkzwm.widget.srl.MaterialSmoothRefreshLayout
import java.util.ArrayList

class WaterListPresenter(
    context: Context,
    refreshLayout: MaterialSmoothRefreshLayout?, recyclerView: RecyclerView?,
    adapter: BaseQuickAdapter<*, *>?
) : BasePresenter<LoginView, ArrayList<WaterListData>>(
    context,
    refreshLayout,
    recyclerView,
    adapter
) {

    /**
     * Starts empty; set it before loadData, because onAction reads it only when the request is
     * built.
     */
    var query = ""

    override fun loadData() {
        execute(object : ActionListener {
            override fun onAction() {
                UserApi.getJewelCoinList(mContext, this@WaterListPresenter, query, page, PAGE_SIZE)
            }
        })
    }

    /**
     * Unlike the other list presenters, response is nullable here; a null reply goes unchanged to
     * both super.onSuccess and handleListData.
     */
    override fun onSuccess(
        response: ArrayList<WaterListData>?,
        urlType: String?,
        msg: String?
    ) {
        super.onSuccess(response, urlType, msg)
        handleListData(response)
    }
}
