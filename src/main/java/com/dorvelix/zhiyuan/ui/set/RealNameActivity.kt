/*
 * A real-name form that checks the name and ID-number fields for emptiness before passing both to
 * the presenter. A right-hand title action labelled as skip closes the screen without submitting.
 * Two private helpers use an app link to a payment app's verification flow. One helper finds out
 * whether any installed app handles the alipays scheme. The other opens that link when an app is
 * found, or otherwise offers a dialog that opens the payment app's mobile site.
 */
package com.dorvelix.zhiyuan.ui.set

import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import android.view.View
import com.cj.frame.mylibrary.base.BaseActivity
import com.cj.frame.mylibrary.utils.ToastUtil
import com.dorvelix.zhiyuan.R
import com.dorvelix.zhiyuan.presenter.set.RealNamePresenter
import kotlinx.android.synthetic.main.activity_real_name.*
import java.net.URLEncoder

class RealNameActivity : BaseActivity<RealNamePresenter>() {
    override fun getTitleText(): String {
        // The main title is empty and the right side carries a drawable plus the skip text; the
        // non-null assertion throws if the helper returns null.
        return setTitleRightDrawableRes(
            "",
            R.drawable.frame_25dp_gray,
            "跳过"
        )!!
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_real_name
    }

    override fun hasRefreshLayout(): Boolean {
        return false
    }

    override fun createPresenter(): RealNamePresenter {
        return RealNamePresenter(mContext)
    }

    override fun initData() {
        
    }

    override fun onViewClicked(view: View?) {
        super.onViewClicked(view)
        // Clicks are matched by view identity, and any other view falls through after the base
        // handling.
        when (view) {
            getTitleRightView() -> {
                finish()
            }
            btnNext -> {
                val name = etName.text.toString()
                // TextUtils.isEmpty rejects only an empty string, so input made only of spaces
                // passes this check.
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showToast("请输入名字")
                    return
                }
                val idCard = etIdCard.text.toString()
                if (TextUtils.isEmpty(idCard)) {
                    ToastUtil.showToast("请输入身份证号")
                    return
                }

                // The fields are read a second time here, so the submitted values are the field
                // contents at this moment, not the checked locals.
                mPresenter.submitRealName(
                    etName.text.toString(),
                    etIdCard.text.toString()
                )
            }
        }
    }

    override fun isFullScreen(): Boolean {
        return false
    }


    /**
     * 支付宝认证
     */
    private fun openAlipay(url: String) {
        if (isAlipayInstalled()) {
            val intent = Intent(Intent.ACTION_VIEW)
            // The target URL is URL-encoded so its own query characters stay inside the url
            // parameter of the outer link.
            intent.data = Uri.parse("alipays://platformapi/startapp?appId=20000067&url="
                    + URLEncoder.encode(url))
            startActivity(intent)
        } else {
            // When no handler exists, the positive button opens the mobile site in a browser and
            // the negative button only closes the dialog.
            AlertDialog.Builder(this)
                .setMessage("是否下载并安装支付宝完成认证?")
                .setPositiveButton(
                    "好的"
                ) { di, i ->
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse("https://m.alipay.com")
                    startActivity(intent)
                }.setNegativeButton("算了") { di, i -> di.dismiss() }.show()
        }
    }

    private fun isAlipayInstalled(): Boolean {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse("alipays://")
        // A non-empty list means at least one activity resolves the alipays scheme, which is taken
        // to mean the app is installed.
        val resolveInfos =
            packageManager.queryIntentActivities(
                intent,
                PackageManager.GET_RESOLVED_FILTER
            )
        return !resolveInfos.isEmpty()
    }
}
