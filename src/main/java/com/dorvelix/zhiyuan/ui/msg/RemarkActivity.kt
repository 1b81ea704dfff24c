/*
 * Edits the remark for one target. The launching intent supplies the target id and the current
 * remark, which prefill the input with the cursor at the end and a live "n/15" counter. On
 * confirm, an empty remark is rejected with a toast. Otherwise the id, the remark and the second
 * field's text go to MsgPresenter.submitRemark.
 */
package com.dorvelix.zhiyuan.ui.msg

import android.text.Editable
import android.text.TextUtils
import android.view.View

import com.cj.frame.mylibrary.base.BaseActivity
import com.cj.frame.mylibrary.utils.ToastUtil
import com.dorvelix.zhiyuan.R
import com.dorvelix.zhiyuan.presenter.MsgPresenter

import app.frame.lib.core.text.SimpleTextWatcher

import kotlinx.android.synthetic.main.activity_remark.*

class RemarkActivity : BaseActivity<MsgPresenter>() {

    // Both fields are filled from the intent in initView. Only targetId is read again on submit;
    // remark just seeds the input.
    var targetId = ""
    var remark = ""

    override fun initView() {
        // "obj" carries [targetId, current remark]
        val obj = intent.extras?.getSerializable("obj") as Array<*>
        targetId = obj[0].toString()
        remark = obj[1].toString()
        etTitle.setText(remark)
        // With a 4-character remark, the cursor lands at position 4 and the counter reads 4/15.
        etTitle.setSelection(etTitle.length())
        tvNum.text = "${etTitle.length()}/15"
        etTitle.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                // The counter is recomputed from the whole current text after every edit, so
                // typing one more character into that 4-character remark shows 5/15.
                tvNum.text = "${s?.length}/15"
            }
        })
    }

    override fun createPresenter(): MsgPresenter {
        return MsgPresenter(mContext)
    }

    override fun onViewClicked(view: View?) {
        super.onViewClicked(view)
        when (view) {
            btnConfire -> {
                // TextUtils.isEmpty checks only length, so a remark made of spaces passes this
                // check.
                if (TextUtils.isEmpty(etTitle.text.toString())) {
                    ToastUtil.showToast("请输入备注！")
                    return
                }
                mPresenter.submitRemark(targetId, etTitle.text.toString(), etContent.text.toString())
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_remark
    }

    override fun isTransparentBar(): Boolean {
        return false
    }

    override fun getTitleText(): String {
        return "备注Ta"
    }

    override fun showMenu(): Boolean {
        return false
    }
}
