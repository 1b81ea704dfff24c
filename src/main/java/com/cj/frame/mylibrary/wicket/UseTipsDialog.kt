/*
 * Gates the caller on agreeing to the service agreement and privacy policy. show reads a stored
 * flag and, if it already marks agreement, calls the listener at once. Otherwise it shows a dialog
 * that can't be dismissed by touching outside or pressing back: agreeing stores the flag and calls
 * the listener, and declining finishes the activity. initData turns the two bracketed titles in
 * the tip texts into coloured, underline-free links. The shared context field, set by show, is
 * what those link spans use to open the web pages.
 */
package com.cj.frame.mylibrary.wicket

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import app.frame.core.base.util.ActivityNavigator
import com.cj.frame.mylibrary.R
import com.cj.frame.mylibrary.net.HttpCode
import com.cj.frame.mylibrary.utils.sp.SPUtils
import per.goweii.anylayer.AnyLayer
import per.goweii.anylayer.Layer

object UseTipsDialog {

    /**
     * Replaced on every show call and read only when a link span is clicked.
     */
    var context : Context? = null

    /**服务协议*/
    private val clickableSpanXieyi = object : ClickableSpan() {
        // Uses the context from the latest show call; if show has not run yet, null is what gets
        // passed.
        override fun onClick(widget: View) {
            ActivityNavigator.startWebActivity(
                context, "服务协议", HttpCode.URL_AGREEMENT
            );
        }
        override fun updateDrawState(ds: TextPaint) {
            ds.setColor(Color.parseColor("#1B9EFD"))
            // 去下划线
            ds.isUnderlineText = false
        }
    }

    /**隐私政策*/
    private val clickableSpanYinsi = object : ClickableSpan() {
        override fun onClick(widget: View) {
            ActivityNavigator.startWebActivity(
                context, "隐私政策", HttpCode.URL_PRIVACY
            );
        }
        override fun updateDrawState(ds: TextPaint) {
            ds.setColor(Color.parseColor("#1B9EFD"))
            // 去下划线
            ds.isUnderlineText = false
        }
    }

    fun show( activity: Activity,
        onclick: OnAgreementClickListener) {
        this.context = activity
        //获取是否已同意协议
        val agreed = SPUtils.getInstance().get(
            "key_is_show_service",
            0
        )
        // The flag reads as 0 when never stored, so 0 means not yet agreed; null or any other
        // value counts as agreed and skips the dialog.
        if (agreed == null || agreed != 0) {
            onclick.OnAgreementClick()
        } else {
            AnyLayer.dialog()
                .contentView(R.layout.dialog_use_tips)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundDimAmount(0.05f)
                .backgroundColorInt(Color.parseColor("#33000000"))
                .onClickToDismiss(Layer.OnClickListener { holder, view ->
                    when(view.id){
                        R.id.btnAgreement->{//同意后代码执行后续
                            // Storing 1 makes later show calls take the early branch and skip the
                            // dialog.
                            SPUtils.getInstance().put("key_is_show_service",1)
                            onclick.OnAgreementClick()
                        }
                        else->{//不同意，则关闭页面
                            // Declining finishes the activity that was passed in, and the listener
                            // is never called.
                            activity.finish()
                        }
                    }
                },R.id.btnAgreement,R.id.btnAgreementNot)//同意、不同意按钮id
                .bindData(object : Layer.DataBinder {
                    // Both views are passed as nullable, but initData dereferences each with !!,
                    // so the layout must contain tvTips1 and tvTips2.
                    override fun bindData(holder: Layer) {
                        initData(holder.getView(R.id.tvTips1) as TextView?,
                            holder.getView(R.id.tvTips2) as TextView?)
                    }
                })
                .show()
        }
    }

    /**初始化-设置***的点击事件*/
     fun initData(tvTips1:TextView?,tvTips2:TextView?){
        var tvTipsList = arrayOf(tvTips1,tvTips2)
        for (view in tvTipsList) {
            // Each span runs from a title's index to index plus 6, the length of the title with
            // its two brackets. For example, 《服务协议》 at index 0 gives the range 0 to 6. indexOf
            // gives -1 for a missing title, so each text must contain both titles.
            val spannableString = SpannableStringBuilder(view!!.text)
            //利用spannableString的setSpan方法进行局部样式设置
            spannableString.setSpan(
                clickableSpanXieyi,
                view.text.indexOf("《服务协议》"),
                view.text.indexOf("《服务协议》")+6,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(
                clickableSpanYinsi,
                view.text.indexOf("《隐私政策》"),
                view.text.indexOf("《隐私政策》") + 6,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            //调用
            view.setMovementMethod(LinkMovementMethod.getInstance())
            //设置给空间
            view.setText(spannableString)
            //去掉点击时的背景色
            view.setHighlightColor(Color.parseColor("#00000000"))
        }


    }

    /**
     * Implemented by the caller to continue once agreement is known, whether it was stored earlier
     * or just given in the dialog.
     */
    interface OnAgreementClickListener {
        /**同意后执行*/
        fun OnAgreementClick()
    }

}
