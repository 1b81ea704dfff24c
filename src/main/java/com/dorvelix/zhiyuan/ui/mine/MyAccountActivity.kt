/*
 * Shows the account balance and a three-column grid of recharge tiers, lets the user pick one tier
 * and a payment method, and starts the payment. initView asks the presenter to load data, and
 * onRequestSuccess fills the balance, the tier list, the agreement text and the two pay-style
 * flags. The recharge click reads the selected tier and payType, and the style flags choose
 * between a mini-program payment, an in-app SDK payment or a web page. The data reloads after a
 * pay-success event, after an Alipay SDK completion, and on resume when wxpayStyle is 0.
 */
package com.dorvelix.zhiyuan.ui.mine

import android.os.Build
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.api.user.UserApi
import com.cj.frame.mylibrary.aipay.PayUtils
import com.cj.frame.mylibrary.base.BaseActivity
import com.cj.frame.mylibrary.bean.WxPayBean
import com.cj.frame.mylibrary.cache.CommonFunction
import com.cj.frame.mylibrary.decoration.GridItemDecoration
import com.cj.frame.mylibrary.net.NetSimpleCallBack
import com.cj.frame.mylibrary.utils.DensityUtils
import com.cj.frame.mylibrary.utils.ToastUtil
import com.cj.frame.mylibrary.utils.sp.SPUtils
import com.dorvelix.zhiyuan.R
import com.dorvelix.zhiyuan.adapter.RechargeAdapter
import com.dorvelix.zhiyuan.data.MyAccountData
import com.dorvelix.zhiyuan.presenter.mine.MyAccountPresenter
import app.frame.base.common.core.UserSession
import app.frame.core.base.util.ActivityNavigator
import app.frame.core.common.bean.ResultBean
import kotlinx.android.synthetic.main.activity_my_account.*

class MyAccountActivity: BaseActivity<MyAccountPresenter>() {

    // Position of the last tapped tier. onRequestSuccess reapplies it to each freshly loaded list,
    // so the selection survives reloads.
    private var selectedIndex:Int =0
    private val rechargeAdapter:RechargeAdapter= RechargeAdapter(ArrayList());
    private var rechargeAgreement:String="";
    override fun initTitle(): String =setTitleRight("我的账户","消费记录") ;
    override fun getLayoutId(): Int =R.layout.activity_my_account;
    override fun initView() {
        rvRecharge.layoutManager=GridLayoutManager(this, 3)
        rvRecharge.addItemDecoration(GridItemDecoration(3, DensityUtils.dp2px(9.5f)))
        rvRecharge.adapter=rechargeAdapter
        mPresenter.loadData()
    }



    override fun initListener() {
        // Sets select to true only on the tapped position and clears every other tier. As a
        // result, find { it.select } in onViewClicked yields that tier's id. The whole grid is
        // redrawn because any cell's flag may have changed.
        rechargeAdapter.setOnItemClickListener { _, _, position ->
            for (i in 0 until rechargeAdapter.data.size)
                rechargeAdapter.data[i].select=i==position

            selectedIndex=position
            rechargeAdapter.notifyDataSetChanged()

        }

        // Both drawables are built once and shared by both buttons. setBounds is required because
        // setCompoundDrawables, unlike its WithIntrinsicBounds variant, uses the drawable's own
        // bounds.
        val checkOn = mContext.resources.getDrawable(R.mipmap.ic_login_checklist_s)
        val checkOff = mContext.resources.getDrawable(R.mipmap.ic_login_checklist_def)
        checkOn.setBounds(0,0,checkOn.minimumWidth,checkOn.minimumHeight)
        checkOff.setBounds(0,0,checkOff.minimumWidth,checkOff.minimumHeight)

        // Keeps the existing left drawable from index 0 and changes only the right-hand check
        // mark. Clearing both marks first leaves exactly one button checked.
        btnWechat.setOnClickListener {
            payType=2
            btnWechat.setCompoundDrawables(btnWechat.compoundDrawables[0],null,checkOff,null)
            btnAlipay.setCompoundDrawables(btnAlipay.compoundDrawables[0],null,checkOff,null)
            btnWechat.setCompoundDrawables(btnWechat.compoundDrawables[0],null,checkOn,null)
        }
        btnAlipay.setOnClickListener {
            payType=1
            btnWechat.setCompoundDrawables(btnWechat.compoundDrawables[0],null,checkOff,null)
            btnAlipay.setCompoundDrawables(btnAlipay.compoundDrawables[0],null,checkOff,null)
            btnAlipay.setCompoundDrawables(btnAlipay.compoundDrawables[0],null,checkOn,null)
        }



    }

    override fun createPresenter(): MyAccountPresenter =MyAccountPresenter(mContext)
    // The default of 2 means WeChat starts as the chosen method. payType is sent to
    // createPrepayOrder with the tier id.
    private var payType =2//付款方式 1支付宝 2微信
    // Both styles are overwritten from the server's pay_style. A value of 0 switches WeChat to the
    // mini-program flow and Alipay to the web-page flow; any other value uses the SDK payment.
    private var alipayStyle =1
    private var wxpayStyle =1
    override fun <K> onRequestSuccess(t: K?, urlType: String?, msg: String?) {
        super.onRequestSuccess(t, urlType, msg)
        val data = t as MyAccountData;
        alipayStyle=data.pay_style.alipay
        wxpayStyle=data.pay_style.wxpay
        tvJewel.text=data.jewel
        // Re-applies the last tapped position to freshly loaded data, so a reload after payment
        // keeps the same tier selected; the default 0 preselects the first tier. A list too short
        // for it leaves none selected.
        data.recharge_list.getOrNull(selectedIndex)?.select=true
        rechargeAdapter.setList(data.recharge_list)
        rechargeAgreement=data.rechargeAgreement
    }

    override fun onEvent(successBean: ResultBean<*>?) {
        super.onEvent(successBean)
        // Reloads the balance when the event bus delivers the "rx_pay_success" action. Delivery is
        // enabled by useEventBus returning true.
        if (successBean?.action() == "rx_pay_success")
            mPresenter.loadData()
    }


    override fun onResume() {
        super.onResume()
        // Reloads on every resume only while wxpayStyle is 0, which is the mini-program flow. The
        // first resume does not reload, because wxpayStyle starts at 1 until the server data sets
        // it.
        if(wxpayStyle==0)
            mPresenter.loadData()
    }

    override fun onViewClicked(v: View?) {
        super.onViewClicked(v)
        if(v==getTitleRightView()){
            ActivityNavigator.startWithExtras(mContext,WaterListActivity::class.java,"钻石流水清单","1")
        }else if(v==btnRecharge){
            if(payType==2) {
                // If no tier is selected, the find call yields null, and null is passed as the
                // tier id.
                UserApi.createPrepayOrder(mContext,object : NetSimpleCallBack<WxPayBean>() {
                    override fun onSuccess(response: WxPayBean?, urlType: String?, msg: String?) {
                        if (wxpayStyle == 0) {
                            PayUtils(mContext).miniProgramPay(
                                    response?.gh_id,
                                    response?.pay_sign
                            )
                        } else {
                            PayUtils(mContext).wxPay(response)
                        }
                    }
                },rechargeAdapter.data.find { it.select }?.id,payType)
            }else{
                if(alipayStyle==0){
                    // 在网页中完成支付
                    var imei:String
                    // On Android 10 (API level Q) and later, a stored non-empty "key_oaid" value
                    // becomes the device number. Otherwise CommonFunction.getDeviceId supplies it.
                    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q&&!TextUtils.isEmpty(SPUtils.getInstance().get("key_oaid","") as String)){
                        imei=SPUtils.getInstance().get("key_oaid","") as String
                    }else{
                        imei=CommonFunction.getDeviceId(mContext)
                    }
                    // The page receives the session token, the device number and the selected tier
                    // id as query parameters.
                    val url = "https://api.payment.example/minpayView?token=${UserSession.getToken()}&device=1&device_no=${imei}&goods_id=${rechargeAdapter.data.find { it.select }?.id}"
                    ActivityNavigator.startWebActivity(mContext, "跳转中", url)
                }else {
                    UserApi.createPrepayOrder(mContext,object : NetSimpleCallBack<WxPayBean>() {
                        override fun onSuccess(response: WxPayBean?, urlType: String?, msg: String?) {
                            PayUtils(mContext)
                                    .aliPay(
                                            response?.order_info,
                                            object : PayUtils.OnPayCompleteListener {
                                                override
                                                fun onComplete() {
                                                    ToastUtil.showToast("支付成功")
                                                    // Reloads the balance after the Alipay SDK reports
                                                    // completion, on top of any event-bus reload.
                                                    mPresenter.loadData();
                                                }
                                            })
                        }
                    },rechargeAdapter.data.find { it.select }?.id,payType)

                }
            }
        }else if(v==btnRechargeService){
            // Opens the agreement text that was stored by the last successful load.
            ActivityNavigator.startWebContent(mContext, "用户充值协议",rechargeAgreement)
        }
    }

    override fun isFullScreen(): Boolean = false

    // Returning true makes this activity receive onEvent callbacks.
    override fun useEventBus(): Boolean = true

}
