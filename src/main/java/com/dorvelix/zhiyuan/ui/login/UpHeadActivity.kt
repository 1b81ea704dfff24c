/*
 * Lets the user choose an avatar, preview it and upload it, or skip straight to the main screen.
 * Tapping the head image opens `PhotoSelectDialog`. The picked photo returns through
 * `onActivityResult`, which shows it and stores its compressed path in `headPath`. The next button
 * uploads only once `headPath` is set. `initView` hides `title_view`.
 */
package com.dorvelix.zhiyuan.ui.login

import android.content.Intent
import android.text.TextUtils
import android.view.View
import app.frame.core.base.util.ActivityNavigator
import com.cj.frame.mylibrary.base.BaseActivity
import com.cj.frame.mylibrary.utils.GlideImgLoaderUtils
import com.cj.frame.mylibrary.utils.ToastUtil
import com.cj.frame.mylibrary.wicket.PhotoSelectDialog
import com.dorvelix.zhiyuan.R
import com.dorvelix.zhiyuan.presenter.home.UpHeadPresenter
import app.frame.lib.core.picture.PictureSelectHelper
import kotlinx.android.synthetic.main.activity_up_head.*
import java.io.File

class UpHeadActivity : BaseActivity<UpHeadPresenter>() {
    /**
     * This stays empty until a photo comes back in `onActivityResult`; while it is empty, the next
     * button shows a toast instead of uploading.
     */
    var headPath = ""
    override fun getLayoutId(): Int {
        return R.layout.activity_up_head
    }

    override fun useImmersionBar(): Boolean {
        return false
    }

    override fun createPresenter(): UpHeadPresenter {
        return UpHeadPresenter(mContext)
    }

    override fun initTitle(): String {
        // The title text is empty, and the right-side button labelled "跳过" is the view that
        // `onViewClicked` treats as skip.
        return setTitleRightDrawableRes("", R.drawable.frame_25dp_gray, "跳过")
    }

    override fun initView() {
        title_view.visibility = View.GONE
    }

    override fun useEventBus(): Boolean {
        return false
    }

    override fun onViewClicked(v: View?) {
        super.onViewClicked(v)
        when (v) {
            imgHead -> PhotoSelectDialog.show(mContext)
            // The right title button skips the step and goes to main without uploading.
            getTitleRightView() -> { ActivityNavigator.goToMain(mContext); finish() }
            btnNext -> {
                if (TextUtils.isEmpty(headPath)) {
                    ToastUtil.showToast("请先上传头像！")
                    return
                }
                presenter.uploadHead(headPath)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity result passes through here; when the returned list is empty, the earlier
        // pick and its preview are left as they were.
        val list = PictureSelectHelper.obtainResult(requestCode, resultCode, data)
        if (list.size > 0) {
            // Only the first result is used, and its compressed file is both shown in the preview
            // and later uploaded.
            GlideImgLoaderUtils.showHead(mContext, imgHead, File(list[0].compressPath))
            headPath = list[0].compressPath
        }
    }
}
