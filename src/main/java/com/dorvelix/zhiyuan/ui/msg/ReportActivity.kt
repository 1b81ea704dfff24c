/*
 * Sends a report built from a title field and a content field for the target passed as the String
 * "obj" extra. The report button hands the extra, the title and the content to
 * MsgPresenter.submitReport in that order.
 */
package com.dorvelix.zhiyuan.ui.msg

import android.view.View

import com.cj.frame.mylibrary.base.BaseActivity
import com.dorvelix.zhiyuan.R
import com.dorvelix.zhiyuan.presenter.MsgPresenter

import kotlinx.android.synthetic.main.activity_report.*

class ReportActivity : BaseActivity<MsgPresenter>() {
    override fun createPresenter(): MsgPresenter {
        return MsgPresenter(mContext)
    }

    override fun onViewClicked(view: View?) {
        super.onViewClicked(view)
        when (view) {
            btnReport -> {
                // The extra is read at click time rather than stored. A missing or non-String
                // value makes this cast throw, so callers must put a String under "obj".
                mPresenter.submitReport(
                    intent.extras?.getSerializable("obj") as String,
                    etTitle.text.toString(),
                    etContent.text.toString()
                )
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_report
    }

    override fun isTransparentBar(): Boolean {
        return false
    }

    override fun getTitleText(): String {
        return "举报Ta"
    }

    override fun initView() {
    }

    override fun showMenu(): Boolean {
        return false
    }
}
