/*
 * Edits a nickname that arrives as the "obj" extra and hands the new text back to the caller when
 * the title's right-hand action is pressed. A text watcher keeps a counter of the current length
 * over 15 up to date while typing.
 */
package com.dorvelix.zhiyuan.ui.mine

import android.text.Editable
import android.text.TextUtils
import android.view.View

import com.cj.frame.mylibrary.base.BaseActivity
import com.cj.frame.mylibrary.utils.ToastUtil
import com.dorvelix.zhiyuan.R
import com.dorvelix.zhiyuan.presenter.mine.EditNamePresenter

import app.frame.core.base.util.ActivityNavigator
import app.frame.lib.core.text.SimpleTextWatcher

import kotlinx.android.synthetic.main.activity_edit_name.*

class EditNameActivity : BaseActivity<EditNamePresenter>() {

    override fun getLayoutId() = R.layout.activity_edit_name

    override fun initData() {
        etContent.setText(intent.extras?.getSerializable("obj") as String)
        // Puts the cursor at the end of the prefilled name.
        etContent.setSelection(etContent.length())
        tvNum.text = "${etContent.text?.length}/15"
        etContent.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                tvNum.text = "${s?.length}/15"
            }
        })
    }

    override fun createPresenter(): EditNamePresenter {
        return EditNamePresenter(mContext)
    }

    override fun onViewClicked(view: View) {
        super.onViewClicked(view)
        when (view.id) {
            R.id.act_title_main_right -> {
                // Blank input is refused with a toast, and the screen stays open.
                if (TextUtils.isEmpty(etContent.text)) {
                    ToastUtil.showToast("请输入昵称！")
                    return
                }
                // Only non-empty text gets here; it ends the screen and returns the text as its
                // result.
                ActivityNavigator.finishWithResult(this, etContent.text.toString())
            }
        }
    }

    override fun getTitleText(): String = setTitleRight("修改昵称", "保存")

    override fun isSwipeBackEnabled() = false

    override fun isImmersive() = false
}
