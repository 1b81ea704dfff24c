/*
 * Fills the personal profile page from a user info response and opens the matching screen for each
 * button. The presenter's loadData is the single entry point: initView calls it, and onLazyLoad
 * calls initView, so both paths reload the profile. onSuccess writes the bean into the views and
 * stores the about and feedback URLs in HttpCode's shared fields. It also saves phone, real-name
 * status and hide level to UserSession, then refreshes the user in ChatManager. The feedback
 * button reads HttpCode.URL_FEEDBACK when tapped, so it uses whatever value the last response
 * stored.
 */
package com.dorvelix.zhiyuan.ui

import android.net.Uri
import com.cj.frame.mylibrary.base.BaseFragment
import com.cj.frame.mylibrary.bean.UserInfoBean
import com.cj.frame.mylibrary.net.HttpCode
import com.cj.frame.mylibrary.utils.GlideImgLoaderUtils
import com.dorvelix.zhiyuan.R
import com.dorvelix.zhiyuan.presenter.home.MinePresenter
import com.dorvelix.zhiyuan.ui.mine.AccountSafeActivity
import com.dorvelix.zhiyuan.ui.mine.InfoActivity
import com.dorvelix.zhiyuan.ui.mine.InvitationAwardsActivity
import com.dorvelix.zhiyuan.ui.mine.MyAccountActivity
import com.dorvelix.zhiyuan.ui.mine.MyAttentionActivity
import com.dorvelix.zhiyuan.ui.mine.MyDynamicStateActivity
import com.dorvelix.zhiyuan.ui.mine.MyIncomeActivity
import com.dorvelix.zhiyuan.ui.mine.PublishDynamicStateActivity
import com.dorvelix.zhiyuan.ui.mine.SayHelloActivity
import com.dorvelix.zhiyuan.ui.mine.WhoAttentionMeActivity
import com.dorvelix.zhiyuan.ui.mine.WhoLookAtMeActivity
import com.dorvelix.zhiyuan.ui.set.SetActivity
import app.chat.ChatManager
import app.frame.base.common.core.UserSession
import app.frame.core.base.util.ActivityNavigator
import kotlinx.android.synthetic.main.fragment_mine.*

class MineFragment : BaseFragment<MinePresenter>() {

    override fun <T> onSuccess(t: T, urlType: String?, msg: String?) {
        super.onSuccess(t, urlType, msg)
        // Every field below is written without checks. Values are formatted with string templates,
        // so a rich_level of 3 shows as V3 and a coin value of 120 shows as 120金币.
        val bean = t as UserInfoBean
        //头像
        GlideImgLoaderUtils.show(
            mContext,
            imgHead, bean.image
        )
        //昵称
        tvName.text = bean.nickname
        //ID
        tvID.text = "ID:${bean.id}"
        //财富等级
        tvLever.text = "V${bean.rich_level}"
        //魅力等级
        tvCharm.text = "V${bean.charm_level}"
        //我关注的数量
        tvMyAttentionNum.text = "${bean.my_follow}"
        //谁关注我
        whoAttentionMe.text = "${bean.follow_me}"
        //谁看过我
        whoSeeMe.text = "${bean.look_me}"
        //金币
        earningsNum.text = "${bean.coin}金币"
        //钻石
        masonryNum.text = "${bean.jewel}钻石"
        //关于我们
        HttpCode.URL_ABOUT_WE = bean.link.about_us
        //问题反馈
        HttpCode.URL_FEEDBACK = bean.link.feedback
        //手机号码
        UserSession.setPhone(bean.safe.mobile)
        //是否实名认证
        UserSession.setRealNameStatus(bean.safe.realname_auth)
        // Like the phone and real-name status above, hide_level is only stored in UserSession and
        // is not shown on this page.
        UserSession.setHideLevel(bean.hide_level)

        // The chat layer gets the same id, nickname and avatar that this page shows, with the
        // image string parsed into a Uri.
        ChatManager.getInstance().refreshUserInfo(bean.id, bean.nickname, Uri.parse(bean.image))


    }

    // Each button starts one activity without extras, except feedback, which opens a web page.
    override fun initListener() {

        btnEditInfo.setOnClickListener {

            ActivityNavigator.startActivity(activity, InfoActivity::class.java)
        }
//        收益达人

        btnMyIncome.setOnClickListener {
            ActivityNavigator.startActivity(activity, MyIncomeActivity::class.java)
        }
        //  我的账户
        btnAccount.setOnClickListener {
            ActivityNavigator.startActivity(activity, MyAccountActivity::class.java)
        }
        //  我关注的
        btnMyAttention.setOnClickListener {
            ActivityNavigator.startActivity(activity, MyAttentionActivity::class.java)
        }
        //  谁关注我
        btnWhoAttentionMe.setOnClickListener {
            ActivityNavigator.startActivity(activity, WhoAttentionMeActivity::class.java)
        }
        //  谁看过我
        btnLookAtMe.setOnClickListener {
            ActivityNavigator.startActivity(activity, WhoLookAtMeActivity::class.java)
        }
        btnSayhello.setOnClickListener {
            ActivityNavigator.startActivity(activity, SayHelloActivity::class.java)
        }
        //  我的动态
        btnDynamicState.setOnClickListener {
            ActivityNavigator.startActivity(activity, MyDynamicStateActivity::class.java)
        }
        //  账户安全
        btnAccountSafe.setOnClickListener {
            ActivityNavigator.startActivity(activity, AccountSafeActivity::class.java)
        }
        //  设置
        btnSet.setOnClickListener {
            ActivityNavigator.startActivity(activity, SetActivity::class.java)
        }

        //  邀请有奖
        btnInvitionAwards.setOnClickListener {
            ActivityNavigator.startActivity(activity, InvitationAwardsActivity::class.java)
        }
        btnPublicDynamicState.setOnClickListener {
            ActivityNavigator.startActivity(activity, PublishDynamicStateActivity::class.java)
        }
        // 问题反馈
        btn_question_feedback.setOnClickListener {
            // The URL is read at tap time, so before the first onSuccess it holds whatever
            // HttpCode started with.
            ActivityNavigator.startWebActivity(activity, "问题反馈",HttpCode.URL_FEEDBACK)
        }
    }

    override fun onLazyLoad() {
        // The lazy-load path reuses initView, so loading the profile lives in one place.
        initView()
    }


    override fun initView() {
        // This only starts the request; the views are filled when onSuccess receives the
        // UserInfoBean.
        mPresenter.loadData()
    }

    override fun createPresenter(): MinePresenter {
        return MinePresenter(mContext)
    }

    override fun isLazyLoad(): Boolean {
        // This returns true to go with the onLazyLoad override above.
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


}
