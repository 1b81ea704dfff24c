/*
 * Lists dynamic posts and handles taps on them. The fragment's DynamicAdapter is shared with
 * DynamicPresenter, which loads with the "param" argument and receives results through
 * onDataLoaded. Follow and like taps edit the item in the adapter, redraw it, then send the new
 * state. Their callbacks refresh through the presenter on error, as does one event action.
 */
package com.dorvelix.zhiyuan.ui.dynamic

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cj.frame.mylibrary.base.BaseFragment
import com.dorvelix.zhiyuan.R
import com.dorvelix.zhiyuan.adapter.DynamicAdapter
import com.dorvelix.zhiyuan.data.DynamicData
import com.dorvelix.zhiyuan.ui.home.HisInfoActivity

import app.frame.core.base.util.ActivityNavigator
import app.frame.core.common.bean.ResultBean
import common.app.module.support.PreviewImageLoader
import common.preview.builder.ImagePreviewBuilder

import app.api.user.UserApi
import app.dynamic.DynamicPresenter

import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation

import me.dkzwm.widget.srl.MaterialSmoothRefreshLayout

class HomeDynamicFragment : BaseFragment<DynamicPresenter>() {

    /**
     * Starts with an empty list; the same instance goes to the RecyclerView in initViews and to
     * the presenter in createPresenter.
     */
    private val adapter: DynamicAdapter = DynamicAdapter(ArrayList())

    override fun <K> onDataLoaded(response: K, urlType: String?, msg: String?) {
        super.onDataLoaded(response, urlType, msg)
        // Casts unconditionally, so any response that is not a DynamicData throws
        // ClassCastException here.
        val data = response as DynamicData
         mPresenter.setListData(data.list)
    }

    override fun onEventReceived(successBean: ResultBean<*>?) {
        super.onEventReceived(successBean)
        // A null bean never matches, so it triggers no refresh.
        if (successBean?.action() == "rx_refrsh_my_dynamic_state") {
            mPresenter.refresh()
        }
    }


    override fun setupListeners() {
        // Opens the poster's profile with their user id. The lambda's own adapter parameter
        // shadows the field, so this.adapter names the fragment's adapter.
        adapter.setOnItemClickListener { adapter, view, position ->
            ActivityNavigator.start(
                mContext,
                HisInfoActivity::class.java,
                this.adapter.data[position].userinfo.id
            )
        }
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.btn_heartbeat -> {
                    // Toggle the follow state locally first, then sync it to the server
                    this.adapter.data[position].userinfo.is_follow =
                        if (this.adapter.data[position].userinfo.is_follow == 1) 0 else 1
                    this@HomeDynamicFragment.adapter.notifyItemChanged(position)
                    // Sends the value after the toggle: is_follow 0 becomes 1, and 1 is sent.
                    // FollowCallback refreshes the list if the request fails.
                    UserApi.followUserSilently(activity, FollowCallback(this), this.adapter.data[position].userinfo.id, this.adapter.data[position].userinfo.is_follow)
                }

                R.id.btn_chat -> {
                    RongIM.getInstance().startConversation(
                        activity,
                        Conversation.ConversationType.PRIVATE,
                        this.adapter.data[position].userinfo.id,
                        this.adapter.data[position].userinfo.nickname
                        , null
                    );
                }
                R.id.tv_zan, R.id.img_dianzan -> {
                    // Toggle the like state and count locally first, then sync it to the server
                    this.adapter.data[position].is_fav =
                        if (this.adapter.data[position].is_fav == 1) 0 else 1
                    // The count follows the new state: is_fav 0 with fav_num 5 becomes is_fav 1
                    // with fav_num 6, and tapping again returns to 0 and 5.
                    if (this.adapter.data[position].is_fav == 1) {
                        this.adapter.data[position].fav_num =
                            this.adapter.data[position].fav_num + 1
                    } else {
                        this.adapter.data[position].fav_num =
                            this.adapter.data[position].fav_num - 1
                    }
                    // Redraws every row, unlike the follow branch, which redraws only the tapped
                    // one.
                    this.adapter.notifyDataSetChanged()
                    UserApi.favoriteDynamic(activity, LikeCallback(this), this.adapter.data[position].id, this.adapter.data[position].is_fav)
                }
                // Only the first image is previewed, starting at index 0; a post with no images
                // ignores the tap.
                R.id.itemImg -> {
                    //查看大图
                    if (!this.adapter.data[position].images.isEmpty()) {
                        ImagePreviewBuilder.from(mContext).setCurrentIndex(0).setImageLoader(PreviewImageLoader())
                            .setImageUrl(this.adapter.data[position].images.get(0))
                            .start()

                    }
                }
            }
        }
    }


    override fun initViews() {
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
        // Passes the "param" argument, or null when the fragment was created without arguments
        // instead of through newInstance.
        mPresenter.loadData(arguments?.getString("param"))
    }

    override fun createPresenter(): DynamicPresenter {
        // Looks up the refresh layout and the list through the nullable view; if no view exists
        // yet, both arguments are null.
        return DynamicPresenter(mContext, view?.findViewById<MaterialSmoothRefreshLayout>(R.id.mRefreshLayout), view?.findViewById<RecyclerView>(R.id.mRecyclerView), adapter)
    }

    override fun isLazyLoad(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_attention
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        @JvmStatic
        fun newInstance(param: String) =
            HomeDynamicFragment().apply {
                arguments = Bundle().apply {
                    putString("param", param)
                }
            }
    }
}
