/*
 * Shows the user's own posts in a vertical list, with a title-bar button that opens the publish
 * screen. The presenter loads and pages the posts. Each response is first handed whole to the
 * adapter, and then its news list goes to the presenter. Deleting a post removes its row straight
 * away. If the delete request fails, the list is reloaded from the server, which brings the row
 * back.
 */
package com.dorvelix.zhiyuan.ui.mine

import android.graphics.Color
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.cj.frame.mylibrary.base.BaseActivity
import com.cj.frame.mylibrary.net.NetSimpleCallBack
import com.cj.frame.mylibrary.wicket.WicketConfig
import com.dorvelix.zhiyuan.R
import com.dorvelix.zhiyuan.adapter.MyDynamicAdapter
import com.dorvelix.zhiyuan.data.DynamicStateData

import common.app.module.support.PreviewImageLoader
import app.api.user.UserApi
import app.social.DynamicStatePresenter
import app.frame.core.common.bean.ResultBean
import app.frame.core.base.util.ActivityNavigator
import common.preview.builder.ImagePreviewBuilder

import kotlinx.android.synthetic.main.activity_my_dynamic_state.*

class MyDynamicStateActivity : BaseActivity<DynamicStatePresenter>() {
    private val adapter = MyDynamicAdapter(ArrayList())
    override fun getTitleText(): String {
        // Builds the title with a right-hand button labelled "发布", which onViewClicked handles.
        return setTitleRightDrawableRes("我的动态",R.drawable.bg_15dp_ca,"发布",Color.WHITE)
    }

    override fun initView() {
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = adapter
        mPresenter.firstLoad()
    }

    override fun <K> onRequestSuccess(resBean: K, url: String?, message: String?) {
        super.onRequestSuccess(resBean, url, message)
        resBean as DynamicStateData
        // The adapter receives the full response before the presenter appends its news items, so
        // rows bound during that append can use the response data.
        adapter.setStateData(resBean)
        mPresenter.handleListData(resBean.news)
    }

    override fun onRefreshEvent(successBean: ResultBean<*>?) {
        super.onRefreshEvent(successBean)
        // A null event makes the nullable equals() return false, so only this exact action
        // triggers a reload.
        if (successBean?.action().equals("rx_refrsh_my_dynamic_state")) {
            mPresenter.refresh()
        }
    }


    override fun createPresenter(): DynamicStatePresenter {
        return DynamicStatePresenter(mContext,mRefreshLayout,mRecyclerView,adapter)
    }

    override fun initListener() {
        adapter.setOnItemChildClickListener { adapter, view, position ->

            when(view.id){
                R.id.btn_delete->{
                    // Nothing is deleted unless the user confirms the dialog.
                    WicketConfig.showHintDialog(mContext,
                            "提示",
                            "确认是否删除改动态！删除后不可恢复！",
                            "确认",
                            object : WicketConfig.OnConfirmListener{
                                override fun OnComplet() {

                                    // Success needs no handling because the row is already removed
                                    // below. On failure the list is refreshed so it matches the
                                    // server again.
                                    UserApi.deleteNews(mContext,object : NetSimpleCallBack<Void?>() {
                                        override fun onSuccess(response: Void?, urlType: String?, msg: String?) {
                                        }

                                        override fun onError(urlType: String?, msg: String?) {
                                            super.onError(urlType, msg)
                                            mPresenter.refresh()
                                        }
                                    },this@MyDynamicStateActivity.adapter.data[position].id)
                                    this@MyDynamicStateActivity.adapter.removeAt(position)
                                }
                            })
                }
                R.id.itemImg->{  // 图片
                    // Only the first image is previewed, at index 0. A post with no images ignores
                    // the tap.
                    if(this.adapter.data[position].images.isNotEmpty()){
                        ImagePreviewBuilder.from(mContext)
                                .setCurrentIndex(0) // 第几张
                                .setImageLoader(PreviewImageLoader()) // 加载引擎
                                .setImageUrl(this.adapter.data[position].images[0])
                                .start() // 启动
                    }
                }
            }
        }
    }

    override fun onViewClicked(view: View?) {
        super.onViewClicked(view)
        when(view?.id){
            // The right-hand title button created in getTitleText opens the publish screen.
            R.id.act_title_main_right->{ // 发布
                ActivityNavigator.startActivity(this@MyDynamicStateActivity,PublishDynamicStateActivity::class.java)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_dynamic_state
    }

    override fun isImmersive(): Boolean {
        return false
    }


    override fun isStatusBarDark(): Boolean {
        return true
    }
}
