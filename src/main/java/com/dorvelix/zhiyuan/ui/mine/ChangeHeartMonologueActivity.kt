/*
 * Lets the user edit a short monologue text and return it to the caller. initData reads the
 * current text from the "obj" extra, fills the field, puts the cursor at the end and keeps a
 * "length/32" counter in step through a text watcher. Tapping the title bar's right-hand "保存"
 * button rejects empty input with a toast. Otherwise it finishes the screen with the entered text
 * as the result.
 */
package com.dorvelix.zhiyuan.ui.mine

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.cj.frame.mylibrary.base.BaseActivity
import com.cj.frame.mylibrary.utils.ToastUtil
import com.dorvelix.zhiyuan.R
import com.dorvelix.zhiyuan.presenter.mine.ChangeHeartMonologuePresenter

import app.frame.core.base.util.ActivityNavigator
import app.frame.lib.core.text.SimpleTextWatcher

@SuppressLint("SetTextI18n")
class ChangeHeartMonologueActivity : BaseActivity<ChangeHeartMonologuePresenter>() {
    override fun isImmersive(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_change_heart_monologue
    }

    override fun isSwipeBackEnabled(): Boolean {
        return false
    }

    override fun createPresenter(): ChangeHeartMonologuePresenter {
        return ChangeHeartMonologuePresenter(context)
    }

    override fun getTitleText(): String {
        return setTitleRight("修改内心独白", "保存")
    }

    override fun initData() {
        // The cast is to non-null String, so a missing "obj" extra or a non-String value throws as
        // soon as the screen starts.
        val content = intent.extras?.getSerializable("obj") as String
        findViewById<EditText>(R.id.etContent).setText(content)
        // Passing the text length as the selection index places the cursor after the existing
        // text.
        findViewById<EditText>(R.id.etContent).setSelection(findViewById<EditText>(R.id.etContent).length())
        // The counter is set here because the watcher fires only on later edits. For example, a
        // 5-character starting text shows "5/32".
        findViewById<TextView>(R.id.tvNum).text = "${findViewById<EditText>(R.id.etContent).text?.length}/32"
        findViewById<EditText>(R.id.etContent).addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {
                findViewById<TextView>(R.id.tvNum).text = "${editable?.length}/32"
            }
        })
    }

    override fun onViewClicked(view: View) {
        super.onViewClicked(view)
        // Only the right-hand title button set up by setTitleRight in getTitleText triggers a
        // save.
        if (view.id == R.id.act_title_main_right) {
            // TextUtils.isEmpty treats only zero-length text as empty, so text made only of spaces
            // still passes.
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.etContent).text)) {
                ToastUtil.showToast("请输入内心独白！")
                return
            }
            ActivityNavigator.finishWithResult(this@ChangeHeartMonologueActivity, findViewById<EditText>(R.id.etContent).text.toString())
        }
    }
}
