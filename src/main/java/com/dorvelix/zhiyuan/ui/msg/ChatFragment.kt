/*
 * Builds the chat page. initView embeds RongIM's ConversationListFragment in
 * conversation_list_container and asks MsgPresenter for the counts. Those counts come back through
 * onSuccess into the four number views, and the shortcut buttons open the visitor and stranger
 * screens or the notice conversations.
 */
package com.dorvelix.zhiyuan.ui.msg

import android.net.Uri
import app.chat.SpecialConversationIds
import app.frame.core.base.util.ActivityNavigator
import com.cj.frame.mylibrary.base.BaseFragment
import com.dorvelix.zhiyuan.R
import com.dorvelix.zhiyuan.data.MsgData
import com.dorvelix.zhiyuan.presenter.MsgPresenter
import com.dorvelix.zhiyuan.ui.mine.WhoLookAtMeActivity
import io.rong.imkit.fragment.ConversationListFragment
import kotlinx.android.synthetic.main.fragment_chat.*

/**
 * The Messages tab's chat page: the four shortcuts with their counts from MsgData, then the
 * conversation list of private and system conversations.
 */
class ChatFragment : BaseFragment<MsgPresenter>() {

    override fun <T> onSuccess(t: T, urlType: String?, msg: String?) {
        super.onSuccess(t, urlType, msg)
        // Every success here is cast to MsgData without checking urlType, so the presenter must
        // deliver only MsgData results to this fragment.
        val data = t as MsgData
        tv_look_me_num.text = "${data.lookme_num}"
        tv_stranger_num.text = "${data.contact_num}"
        tv_system_notice_num.text = "${data.system_notice}"
        tv_platform_notice_num.text = "${data.online_notice}"
    }

    override fun initView() {
        val listFragment = ConversationListFragment()
        listFragment.setUri(
            Uri.parse("rong://" + mContext.applicationInfo.packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter("type", "private,system")
                .build()
        )
        // Added through the child fragment manager, so the list lives and ends with this fragment.
        childFragmentManager.beginTransaction().add(R.id.conversation_list_container, listFragment).commit()
        mPresenter.loadData()
    }

    override fun initListener() {
        btn_look_me.setOnClickListener {
            ActivityNavigator.startActivity(activity, WhoLookAtMeActivity::class.java)
        }
        btn_stranger.setOnClickListener {
            ActivityNavigator.startActivity(activity, StrangerActivity::class.java)
        }
        btn_system_notice.setOnClickListener {
            // Both notice buttons go through the presenter with a special conversation id and the
            // title to show.
            mPresenter.openSystemConversation(SpecialConversationIds.SYSTEM_ID, "系统通知")
        }
        btn_platform_notice.setOnClickListener {
            mPresenter.openSystemConversation(SpecialConversationIds.PUBLIC_ACCOUNT_ID, "平台公告")
        }
    }

    override fun createPresenter(): MsgPresenter {
        return MsgPresenter(mContext)
    }

    override fun isLazyLoad(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_chat
    }

    companion object {
        @JvmStatic
        fun newInstance() = ChatFragment()
    }
}
