/*
 * Shows a lazily loaded list of recommended users and lets the viewer open a profile, follow or
 * unfollow, or start a chat from each row. The presenter gets the refresh layout, the recycler
 * view and this fragment's adapter, and `initView` asks it to load the list using the string
 * passed to `newInstance`. Finished requests come back through `onRequestSuccess`, which hands the
 * bean's list to `presenter.showList`. Row taps open `HisInfoActivity` with the row's id. Follow
 * taps change the row first and then call the API.
 */
package com.dorvelix.zhiyuan.ui.home.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.user.UserApi
import com.cj.frame.mylibrary.base.BaseFragment
import com.cj.frame.mylibrary.bean.HomeBean
import com.cj.frame.mylibrary.net.NetSimpleCallBack
import com.dorvelix.zhiyuan.R
import com.dorvelix.zhiyuan.adapter.HomeRecommendAdapter
import com.dorvelix.zhiyuan.presenter.HomePresenter
import com.dorvelix.zhiyuan.ui.home.HisInfoActivity
import app.frame.core.base.util.ActivityNavigator
import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation
import kotlinx.android.synthetic.main.fragment_home.*

class HomeRecommendFragment : BaseFragment<HomePresenter>() {

    override fun createPresenter(): HomePresenter {
        // The presenter is given the same adapter instance that `initView` attaches to the
        // recycler view, so whatever it shows ends up in this list.
        return HomePresenter(hostContext, mRefreshLayout, mRecyclerView, adapter)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    override fun enableLazyLoad(): Boolean {
        return true
    }

    override fun initView() {
        mRecyclerView.layoutManager = LinearLayoutManager(activity)
        mRecyclerView.adapter = adapter
        // The value stored under `ARG_PARAM` by `newInstance` is what `loadList` receives; a
        // fragment created without arguments passes null.
        presenter.loadList(arguments?.getString(ARG_PARAM))
    }

    override fun initListener() {
        // Uses the tapped position to look up the user id in the adapter's current data and passes
        // it to `HisInfoActivity`.
        adapter.setOnItemClickListener { _, _, position ->
            ActivityNavigator.start(this@HomeRecommendFragment.hostContext, HisInfoActivity::class.java, adapter.data[position].id)
        }
        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.btn_heartbeat -> {
                    // Toggle the follow state locally first; reload the list if the request fails
                    adapter.data[position].is_follow = if (adapter.data[position].is_follow == 1) 0 else 1
                    adapter.notifyDataSetChanged()
                    // By this point `is_follow` already holds the toggled value, so the request
                    // carries the new state: a row at 1 becomes 0, and 0 is sent.
                    UserApi.followUserSilently(activity, object : NetSimpleCallBack<Void>() {
                        override fun onError(urlType: String?, msg: String?) {
                            super.onError(urlType, msg)
                            // The toggle is not reverted by hand; the list is reloaded through the
                            // presenter instead.
                            presenter.refresh()
                        }

                        override fun onSuccess(response: Void?, urlType: String?, msg: String?) {
                        }
                    }, adapter.data[position].id, adapter.data[position].is_follow)
                }
                // Opens a private conversation keyed by the user id and labelled with the
                // nickname.
                R.id.btn_chat -> RongIM.getInstance().startConversation(activity, Conversation.ConversationType.PRIVATE, adapter.data[position].id, adapter.data[position].nickname, null)
            }
        }
    }

    override fun <T : Any?> onRequestSuccess(t: T, urlType: String?, msg: String?) {
        super.onRequestSuccess(t, urlType, msg)
        // Any successful result that is not a `HomeBean` makes this cast throw a
        // `ClassCastException`.
        val bean = t as HomeBean
        presenter.showList(bean.list)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val ARG_PARAM = "param"

        @JvmStatic
        fun newInstance(param: String): HomeRecommendFragment {
            val fragment = HomeRecommendFragment()
            val args = Bundle()
            args.putString(ARG_PARAM, param)
            fragment.arguments = args
            return fragment
        }
    }

    // The list starts empty and is filled only through the presenter.
    private var adapter = HomeRecommendAdapter(ArrayList<HomeBean.ListBean>())
}
