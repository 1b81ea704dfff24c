/*
 * Shows either a remote page or inline HTML in one WebView, without a presenter; initView chooses
 * which once, from the intent extras.
 */
package com.cj.frame.mylibrary.ui.web

import android.text.TextUtils
import android.webkit.WebViewClient
import com.cj.frame.mylibrary.R
import com.cj.frame.mylibrary.base.BaseActivity
import com.cj.frame.mylibrary.base.BasePresenter
import kotlinx.android.synthetic.main.activity_web.*

/**
 * Shows the page in extra "url", or else the HTML/text in extra "content", under the title in
 * extra "title".
 */
class WebActivity : BaseActivity<BasePresenter<*, *>?>() {

    override fun getTitleText(): String? {
        return intent.getStringExtra("title")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_web
    }

    override fun createPresenter(): BasePresenter<*, *>? {
        return null
    }

    override fun initView() {
        web_view.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps followed links inside this WebView rather than handing them
        // to a browser.
        web_view.webViewClient = WebViewClient()
        val url = intent.getStringExtra("url")
        if (!TextUtils.isEmpty(url)) {
            web_view.loadUrl(url!!)
        } else {
            // The base URL is null and absent content becomes "", which gives a blank page;
            // relative links in the HTML have no base to resolve against.
            web_view.loadDataWithBaseURL(null, intent.getStringExtra("content") ?: "", "text/html", "utf-8", null)
        }
    }
}
