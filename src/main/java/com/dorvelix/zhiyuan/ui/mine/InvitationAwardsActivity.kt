/*
 * Shows the invitation-rewards screen. The presenter loads invite data page by page, and onSuccess
 * fills the list, the totals and the share link, then fetches the poster bitmap on an io thread.
 * The "more" button asks for the next page only after onSuccess has seen a full page of 30 or more
 * users. Share taps open a dialog that sends either the link or the cached poster to WeChat chat
 * or Moments through ShareUtils, and the poster options refuse until shareBitmap has been set.
 */
package com.dorvelix.zhiyuan.ui.mine

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.cj.frame.mylibrary.base.BaseActivity
import com.cj.frame.mylibrary.utils.CopyUtils
import com.cj.frame.mylibrary.utils.ToastUtil
import com.cj.frame.mylibrary.utils.bitmap.BitmapUtils
import com.cj.frame.mylibrary.wicket.ShareDialog
import com.dorvelix.zhiyuan.R
import com.dorvelix.zhiyuan.adapter.InviteAdapter
import com.dorvelix.zhiyuan.data.InviteData
import com.dorvelix.zhiyuan.presenter.mine.InvitionAwardsPresenter
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

import common.share.util.ShareUtils

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_invitation_awards.*

class InvitationAwardsActivity : BaseActivity<InvitionAwardsPresenter>() {


    // Stays null until the background fetch in onSuccess delivers a bitmap; both poster-share
    // callbacks check it first.
    var shareBitmap: Bitmap? = null
    // Starts empty; onSuccess replaces its list on page 1 and appends on any other page.
    val adapter = InviteAdapter(ArrayList<InviteData.User>())
    // Both share fields are overwritten from every response in onSuccess; the web share reads
    // shareUrl and the poster fetch reads shareImgUrl.
    var shareUrl = ""
    var shareImgUrl = ""
    override fun createPresenter() = InvitionAwardsPresenter(mContext)

    override fun getLayoutId() = R.layout.activity_invitation_awards

    override fun initView() {

        mRecyclerView.layoutManager = LinearLayoutManager(this)

        mRecyclerView.adapter = adapter

        // First request; its result arrives in onSuccess.
        presenter.loadInviteData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Hands the result to UMShareAPI, which handles the return from the share target app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    @SuppressLint("CheckResult")
    override fun <K : Any?> onSuccess(t: K, urlType: String?, msg: String?) {
        super.onSuccess(t, urlType, msg)
        val data = t as InviteData
        // Page 1 means a fresh load, so the list is replaced rather than extended.
        if(presenter.page==1){
            adapter.setList(data.my_invite.users)
        }else{
            adapter.addData(data.my_invite.users)
        }
        // A full page means more may follow. For example, 30 users on page 1 moves page to 2 and
        // enables the button. With 12 users, page stays put and the button is disabled with the
        // all-loaded text.
        if(data.my_invite.users.size>=30){
            presenter.page++
            btn_more.visibility = View.VISIBLE
            btn_more.text = "查看更多"
            btn_more.isEnabled = true
        }else{
            btn_more.visibility = View.VISIBLE
            btn_more.text = "已经全部加载完成"
            btn_more.isEnabled = false
        }

        tv_link.text = data.share_url
        shareUrl = data.share_url
        shareImgUrl = data.share_img;
        tvInviteAwards.text = data.my_invite.total_money
        tvAllInviteNum.text = data.my_invite.total_users

        // Load the share poster off the main thread and keep it for image sharing
        Observable.create(ObservableOnSubscribe<Bitmap> {
            // Runs on every successful page load, so each later page fetches the poster again and
            // replaces shareBitmap.
            it.onNext(BitmapUtils.getBitMap(shareImgUrl))
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bitmap->
                shareBitmap = bitmap
            }, {
                // A poster that can't be had leaves shareBitmap as it was; sharing it then asks to wait.
            })
    }

    override fun isFullScreen() = false

    override fun hasTitleBar() = true

    override fun getPageTitle() = "邀请有奖"
    override fun initListener() {
        btn_more.setOnClickListener {
            // Loads whatever page onSuccess last advanced to; once the button is disabled, no
            // further taps reach here.
            presenter.loadInviteData()
        }
    }
    override fun onViewClicked(view: View?) {
        super.onViewClicked(view)
        when (view) {
            tv_link -> {
                // Copies the displayed text, which onSuccess set to share_url.
                CopyUtils.copyText(tv_link.text.toString())
                ToastUtil.showToast("网址已经复制在剪贴板中了。")
            }
            btnShareLink ->{
                ShareDialog.show(mContext,object : ShareDialog.OnShareClickListener{
                    override fun onShareWechat() {
                        // Title and description are the same text; the link comes from the last
                        // loaded response.
                        ShareUtils.shareWeb(this@InvitationAwardsActivity, "一起来赚钱吧！", "一起来赚钱吧！",shareUrl, SHARE_MEDIA.WEIXIN)
                    }

                    override fun onShareWeCircle() {
                        ShareUtils.shareWeb(this@InvitationAwardsActivity, "一起来赚钱吧！", "一起来赚钱吧！", shareUrl,SHARE_MEDIA.WEIXIN_CIRCLE)
                    }

                })
            }
            btnShareImg ->{
                ShareDialog.show(mContext,object : ShareDialog.OnShareClickListener{
                    override fun onShareWechat() {
                        // Guards against sharing before the poster fetch has finished.
                        if(shareBitmap==null){
                            ToastUtil.showToast("海报初始化异常，请稍等...")
                            return
                        }
                        ShareUtils.shareImage(this@InvitationAwardsActivity, "一起来赚钱吧！",shareBitmap, SHARE_MEDIA.WEIXIN)
                    }

                    override fun onShareWeCircle() {
                        if(shareBitmap==null){
                            ToastUtil.showToast("海报初始化异常，请稍等...")
                            return
                        }
                        ShareUtils.shareImage(this@InvitationAwardsActivity, "一起来赚钱吧！", shareBitmap,SHARE_MEDIA.WEIXIN_CIRCLE)
                    }

                })
            }

        }
    }
}
