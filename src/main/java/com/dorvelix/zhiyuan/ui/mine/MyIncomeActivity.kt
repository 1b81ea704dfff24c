/*
 * Shows the user's coin income screen. initView attaches the reward-rule adapter and asks the
 * presenter for income data. onSuccess then fills in the totals, this week's reward figures, the
 * rule rows, the tips and the WeChat binding label. That label's text acts as shared state: the
 * withdraw and authorize buttons both read it to decide what to do, and it is set either from
 * server data or by onBindWechatSuccess. A refresh action on the Rx bus reloads everything.
 */
package com.dorvelix.zhiyuan.ui.mine

import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cj.frame.mylibrary.base.BaseActivity
import com.cj.frame.mylibrary.utils.ToastUtil
import com.dorvelix.zhiyuan.R
import com.dorvelix.zhiyuan.data.MyIncomeData
import com.dorvelix.zhiyuan.presenter.mine.MyIncomePresenter
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.bean.SHARE_MEDIA

import app.frame.core.base.util.ActivityNavigator
import app.frame.core.common.bean.ResultBean
import app.social.auth.ShareLoginHelper
import app.main.user.view.IncomeView

import kotlinx.android.synthetic.main.activity_my_income.*

class MyIncomeActivity : BaseActivity<MyIncomePresenter>(), IncomeView {

    // Row adapter for the reward rules. It starts empty and is filled by setList in onSuccess, and
    // each row shows a rule's level, coin range and reward text.
    val mAdapter = object : BaseQuickAdapter<MyIncomeData.Rule, BaseViewHolder>(R.layout.item_awads_rule, ArrayList()) {
        override fun convert(holder: BaseViewHolder, item: MyIncomeData.Rule) {
            holder.getView<TextView>(R.id.tv_num).text = item.level
            holder.getView<TextView>(R.id.tv_content).text = item.range_coin
            holder.getView<TextView>(R.id.tv_percent).text = item.reward
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_my_income

    override fun initTitle(): String = setTitleRight("我的收益", "金币明细")

    override fun onViewClicked(v: View) {
        super.onViewClicked(v)
        when (v) {
            // The right title button opens the coin flow list, passing a title and the extra "2"
            // to WaterListActivity.
            titleRightView() -> ActivityNavigator.startWithExtras(mContext, WaterListActivity::class.java, "金币流水清单", "2")
        }
    }

    override fun isFullScreen(): Boolean = false

    // Registering for the Rx bus is what lets onRxEvent receive the refresh action.
    override fun isRegisterRxBus(): Boolean = true

    override fun initView() {
        mRuleRecyclerView.layoutManager = LinearLayoutManager(mContext)
        mRuleRecyclerView.adapter = mAdapter
        // The adapter is attached before loading because onSuccess pushes the rule list into it.
        mPresenter.loadIncome()
    }

    override fun onBindWechatSuccess() {
        // Updating the label also changes what the withdraw and authorize buttons do, since both
        // compare against its text.
        tv_wechat.text = "已绑定"
    }

    override fun <K : Any?> onSuccess(t: K, urlType: String?, msg: String?) {
        super.onSuccess(t, urlType, msg)

        // Every success delivered here is treated as income data, and the cast throws if the
        // result is of another type.
        val data = t as MyIncomeData

        tvGold.text = data.total_coin
        tvPrice.text = data.tx_coin

        idGetCoin.text = data.now_week.reward_coin
        tvGetAwaedsPrice.text = data.now_week.reward_money
        btnNeedsCoins.text = data.now_week.next_need_coin
        tvRuleTime.text = "（时间：${data.reward_rule.time_range}）"
        mAdapter.setList(data.reward_rule.list)

        // Each tip is followed by a newline, so rules ["a", "b"] give "a\nb\n" with a trailing
        // line break, and an empty rule list leaves the tips blank.
        var tiptext = ""
        for (tip in data.reward_rule.rule)
            tiptext += "$tip\n"

        tv_tips.text = tiptext

        // Only the exact string "0" counts as unbound; any other value shows the bound label.
        tv_wechat.text = if (data.is_bind_wechat == "0") "未绑定" else "已绑定"
    }

    override fun onRxEvent(successBean: ResultBean<*>?) {
        super.onRxEvent(successBean)
        // Only the refresh action reloads; other actions and a null bean are left to the base
        // handling.
        if (successBean?.action() == "rx_refrsh_my_income") mPresenter.loadIncome()
    }

    override fun createPresenter(): MyIncomePresenter = MyIncomePresenter(mContext)

    // Holds the openid from the last completed WeChat authorization. It is null before that, or if
    // the returned map has no "openid" key.
    private var openId: String? = null
    override fun initListener() {
        btnWithdraw.setOnClickListener {
            // Withdrawal is gated on the label text rather than a stored flag, so it stays blocked
            // until the label reads bound.
            if (tv_wechat.text.toString() == "未绑定") ToastUtil.showToast("请先绑定微信！")
            else ActivityNavigator.startActivity(this@MyIncomeActivity, WithdrawDepositActivity::class.java)
        }

        btn_authorized_wechat.setOnClickListener {
            // Already bound, so authorization is skipped.
            if (tv_wechat.text.toString() == "已绑定") return@setOnClickListener
            ShareLoginHelper.authorize(this@MyIncomeActivity, SHARE_MEDIA.WEIXIN, object : UMAuthListener {
                override fun onComplete(platform: SHARE_MEDIA?, action: Int, data: MutableMap<String, String>) {
                    Log.e("onComplete--->", data.toString() + "<--->" + data["openid"])
                    // The openid from the platform's result map is kept and handed to the
                    // presenter for binding.
                    openId = data["openid"]
                    mPresenter.bindWechat(openId)
                }

                override fun onCancel(platform: SHARE_MEDIA?, action: Int) {
                    ToastUtil.showToast("授权已取消")
                }

                override fun onError(platform: SHARE_MEDIA?, action: Int, t: Throwable?) {
                    ToastUtil.showToast("授权失败请重试")
                }

                // Nothing happens when authorization starts; only the outcome callbacks act.
                override fun onStart(platform: SHARE_MEDIA?) {
                }

            })

        }


    }

}
