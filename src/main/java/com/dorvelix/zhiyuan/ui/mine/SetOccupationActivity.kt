/*
 * Edits the user's occupation and hands the result back to the calling screen. The current value
 * arrives as a String under the "obj" extra and is placed in the editor with the cursor at its
 * end. A counter shows the text length against 16 and updates on every edit. The save button in
 * the title bar returns the text as the activity result, but only if the text is not empty.
 */
package com.dorvelix.zhiyuan.ui.mine

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextUtils
import android.view.View
import com.cj.frame.mylibrary.base.BaseActivity
import com.cj.frame.mylibrary.utils.ToastUtil
import com.dorvelix.zhiyuan.R
import com.dorvelix.zhiyuan.presenter.mine.ChangeHeartMonologuePresenter
import app.frame.core.base.util.ActivityNavigator
import app.frame.lib.core.text.SimpleTextWatcher
import kotlinx.android.synthetic.main.activity_set_occupation.*

@SuppressLint("SetTextI18n")
class SetOccupationActivity : BaseActivity<ChangeHeartMonologuePresenter>() {

    override fun getLayoutId(): Int {
        return R.layout.activity_set_occupation
    }

    override fun createPresenter(): ChangeHeartMonologuePresenter {
        return ChangeHeartMonologuePresenter(mContext)
    }

    override fun getTitleText(): String {
        return setTitleRight("设置职业", "保存")
    }

    override fun showLoading(): Boolean {
        return false
    }

    override fun useEventBus(): Boolean {
        return false
    }

    override fun initView() {
        // The caller must put a String under "obj"; if the extra is missing, the non-null cast
        // throws.
        etContent.setText(intent.extras?.getSerializable("obj") as String)
        etContent.setSelection(etContent.length())
        tvNum.text = "${etContent.text?.length}/16"
        etContent.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                // For example, typing "abc" shows "3/16"; the counter only displays the length and
                // does not limit it.
                tvNum.text = "${s?.length}/16"
            }
        })
    }

    override fun onViewClicked(view: View) {
        super.onViewClicked(view)
        when(view.id){
            R.id.act_title_main_right ->{
                // isEmpty only rejects a length of zero, so text made only of spaces is still
                // saved.
                if (TextUtils.isEmpty(etContent.text)){
                    ToastUtil.showToast("请输入职业！")
                    return
                }
                // The text is sent back to the caller as the activity result, and this screen
                // closes.
                ActivityNavigator.finishWithResult(this@SetOccupationActivity,etContent.text.toString())
            }
        }
    }
}
