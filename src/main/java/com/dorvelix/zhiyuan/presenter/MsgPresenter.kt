/*
 * Presenter for the message screen: loadData fetches messages through UserApi with itself as the
 * callback. openSystemConversation launches the system-notice screen with a conversation URI.
 * submitRemark and submitReport send user input, and their nested callbacks show a toast and close
 * the matching activity through AccountManager on success.
 */
package com.dorvelix.zhiyuan.presenter

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import app.frame.lib.core.activity.AccountManager
import app.frame.lib.core.base.LoginView
import app.api.user.UserApi
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cj.frame.mylibrary.base.BasePresenter
import com.cj.frame.mylibrary.net.NetSimpleCallBack
import com.cj.frame.mylibrary.utils.ToastUtil
import com.dorvelix.zhiyuan.data.MsgData
import com.dorvelix.zhiyuan.ui.msg.RemarkActivity
import com.dorvelix.zhiyuan.ui.msg.ReportActivity
import io.rong.imlib.model.Conversation
import me.dkzwm.widget.srl.MaterialSmoothRefreshLayout

open class MsgPresenter : BasePresenter<LoginView?, MsgData?> {
    constructor(context: Context?) : super(context)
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
    )

    override fun loadData() {
        UserApi.getMessages(mContext, this)
    }

    fun openSystemConversation(id: String, title: String) {
        val i = Intent()
        // The explicit class name inside this app's package targets SystemNoticeActivity directly,
        // and the intent data then carries the conversation details.
        i.setClassName(mContext!!.applicationInfo.packageName, "com.dorvelix.zhiyuan.ui.msg.SystemNoticeActivity")
        i.action = Intent.ACTION_VIEW
        val uri = Uri.parse("rong://" + mContext!!.applicationInfo.packageName).buildUpon()
            .appendPath("conversation").appendPath(
                Conversation.ConversationType.SYSTEM.getName().toLowerCase()
            )
            .appendQueryParameter("title", title)
            .appendQueryParameter("targetId", id) //intent开始会话界面
            .build()
        i.data = uri
        // mContext must be non-null, or the !! throws before the activity starts.
        mContext!!.startActivity(i)
    }

    /**
     * The id, title and content go to UserApi.setRemark in that order, and success is handled by
     * RemarkCallBack.
     */
    fun submitRemark(id: String, title: String, content: String) {
        UserApi.setRemark(mContext, RemarkCallBack(), id, title, content)
    }

    fun submitReport(id: String, title: String, content: String) {
        UserApi.reportUser(mContext, ReportCallBack(), id, title, content)
    }

    /**
     * Nested rather than inner, so the callback holds no presenter reference. On success it shows
     * a toast and finishes RemarkActivity through the AccountManager singleton.
     */
    class RemarkCallBack : NetSimpleCallBack<Void>() {
        override fun onSuccess(response: Void?, urlType: String?, msg: String?) {
            ToastUtil.showToast("备注成功！")
            AccountManager.getInstance().finishActivity(RemarkActivity::class.java)
        }
    }

    /**
     * Mirrors RemarkCallBack for reports: on success it shows a toast and finishes ReportActivity.
     */
    class ReportCallBack : NetSimpleCallBack<Void>() {
        override fun onSuccess(response: Void?, urlType: String?, msg: String?) {
            ToastUtil.showToast("举报成功！")
            AccountManager.getInstance().finishActivity(ReportActivity::class.java)
        }
    }
}
