/*
 * Wires the follows list. The adapter is created first and handed, with the refresh layout and
 * list, to AttentionPresenter, which fills it. Loading starts in initView, once the list has its
 * layout manager and adapter.
 */
package com.dorvelix.zhiyuan.ui.msg

import androidx.recyclerview.widget.LinearLayoutManager
import app.social.AttentionPresenter
import com.cj.frame.mylibrary.base.BaseFragment
import com.dorvelix.zhiyuan.R
import com.dorvelix.zhiyuan.adapter.WhoLookAtMeAdapter
import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation
import kotlinx.android.synthetic.main.fragment_attention.*

/**
 * The Messages tab's follows page: the users I follow, paged by AttentionPresenter; a row opens
 * the private chat with that user.
 */
class AttentionFragment : BaseFragment<AttentionPresenter>() {
    // Built as a field, so it already exists whenever createPresenter passes it on.
    private val adapter = WhoLookAtMeAdapter(ArrayList())

    override fun initView() {
        mRecyclerView.layoutManager = LinearLayoutManager(activity)
        mRecyclerView.adapter = adapter
        mPresenter.loadData()
    }

    override fun initListener() {
        // The tapped position indexes adapter.data for both the chat target id and its title. The
        // data must therefore still match the rows on screen.
        adapter.setOnItemClickListener { _, _, position ->
            RongIM.getInstance().startConversation(
                activity,
                Conversation.ConversationType.PRIVATE,
                adapter.data[position].id,
                adapter.data[position].nickname,
                null
            )
        }
    }

    override fun createPresenter(): AttentionPresenter {
        return AttentionPresenter(mContext, mRefreshLayout, mRecyclerView, adapter)
    }

    override fun isLazyLoad(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_attention
    }

    companion object {
        @JvmStatic
        fun newInstance() = AttentionFragment()
    }
}
