/*
 * Shows the withdrawal page. loadData fetches the page data, onSuccess fills the account fields
 * and the withdrawable balance, and the button hands the typed amount to
 * WithdrawDepositPresenter.withdraw.
 */
package com.dorvelix.zhiyuan.ui.mine

import android.text.TextUtils
import com.cj.frame.mylibrary.base.BaseActivity
import com.cj.frame.mylibrary.utils.ToastUtil
import com.dorvelix.zhiyuan.R
import com.dorvelix.zhiyuan.data.WithdrawPageData
import com.dorvelix.zhiyuan.presenter.mine.WithdrawDepositPresenter
import kotlinx.android.synthetic.main.activity_withdraw_deposit.*

class WithdrawDepositActivity : BaseActivity<WithdrawDepositPresenter>() {
    override fun initView() {
        presenter.loadData()
    }

    override fun <K : Any?> onSuccess(t: K, urlType: String?, msg: String?) {
        super.onSuccess(t, urlType, msg)
        // Any success delivered here is cast to WithdrawPageData, so another type would throw
        // ClassCastException. After the cast, t is smart-cast for the lines below.
        t as WithdrawPageData
        earningsNum.text = t.user_id
        tv_wechat.text = t.third_id
        tv_real_name.text = t.realname

        // For tx_coin 100 and tx_money 1 this reads 可提现金币100（1元）, the withdrawable coins with the
        // yuan amount in brackets.
        etWithdrawDepositPriceTips.text = "可提现金币${t.tx_coin}（${t.tx_money}元）"
    }

    override fun createPresenter(): WithdrawDepositPresenter {
        return WithdrawDepositPresenter(mContext)
    }

    override fun initListener() {
        btnWithDeposit.setOnClickListener {
            // Only an empty field is rejected; spaces or non-numeric text go to withdraw
            // unchanged.
            if (TextUtils.isEmpty(etWithdrawDepositPrice.text.toString())) {
                ToastUtil.showToast("请输入提现金额！")
                return@setOnClickListener
            }
            presenter.withdraw(etWithdrawDepositPrice.text.toString())
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_withdraw_deposit
    }

    override fun getTitleName(): String {
        return "我的账号"
    }

    override fun isTitleVisible(): Boolean {
        return true
    }

    override fun isBackEnabled(): Boolean {
        return false
    }
}
