/*
 * Shows the current user's profile and lets each field be changed in place. initData builds one
 * picker per choice field and then asks the presenter for the user info, which comes back in
 * onSuccess to fill every label. Each picker's listener updates its label and sends the new value
 * through UserApi at once. Name, monologue and occupation open their own editor screens for a
 * result under request codes 1 to 3, and onActivityResult writes the returned text back and sends
 * it. The same method also handles photo-picker results for the avatar.
 */
package com.dorvelix.zhiyuan.ui.mine

import android.content.Intent
import android.text.TextUtils
import android.view.View

import com.cj.frame.mylibrary.base.BaseActivity
import com.cj.frame.mylibrary.net.NetSimpleCallBack
import com.cj.frame.mylibrary.utils.DateUtils
import com.cj.frame.mylibrary.utils.GlideImgLoaderUtils
import com.cj.frame.mylibrary.utils.PickerUtils
import com.cj.frame.mylibrary.utils.ToastUtil
import com.cj.frame.mylibrary.wicket.PhotoSelectDialog
import com.dorvelix.zhiyuan.R
import com.dorvelix.zhiyuan.data.UserInfoData
import com.dorvelix.zhiyuan.presenter.mine.EditInfoPresenter

import app.frame.core.base.util.ActivityNavigator
import app.frame.lib.core.picture.PictureSelectHelper

import app.api.user.UserApi

import java.io.File

import kotlinx.android.synthetic.main.activity_edit_info.*

class EditInfoActivity : BaseActivity<EditInfoPresenter>() {
    // Shows the server's message once an avatar upload succeeds; the response body is ignored.
    class AvatarUploadCallback : NetSimpleCallBack<Void>() {
        override fun onSuccess(
            response: Void?,
            urlType: String?,
            msg: String?
        ) {
            ToastUtil.showToast(msg)
        }
    }

    // All pickers stay null until initData runs, so the safe calls in onViewClicked do nothing for
    // clicks that come earlier.
    private var birthdayPicker: PickerUtils? = null
    private var sexPicker: PickerUtils? = null
    private var heightPicker: PickerUtils? = null
    private var emotionPicker: PickerUtils? = null
    private var weightPicker: PickerUtils? = null
    private var appointmentPicker: PickerUtils? = null

    // Display labels; the pickers' listeners and onSuccess turn these same strings into and out of
    // the codes the server uses.
    val marriageOptions = listOf("单身", "恋爱中")
    val sexOptions = listOf("男", "女")
    val appointmentOptions = listOf("是", "否")
    val heightOptions = arrayListOf<String>()
    val weightOptions = arrayListOf<String>()
    // Dispatches by comparing the clicked view itself with each layout view, not by id.
    override fun onViewClicked(view: View?) {
        super.onViewClicked(view)
        when (view) {
            imgHead -> {
                PhotoSelectDialog.show(mContext)
            }
            btnName -> {
                // The current label text goes to the editor, and request code 1 must match the
                // branch in onActivityResult.
                ActivityNavigator.navigateForResult(
                    this,
                    EditNameActivity::class.java,
                    1,
                    tvName.text.toString()
                )
            }
            btnSex -> {
                sexPicker?.showPickerView()
            }
            btnBirthday -> {
                birthdayPicker?.showTimerPickerView()
            }
            btnHeartMonologue -> {
                ActivityNavigator.navigateForResult(
                    this,
                    ChangeHeartMonologueActivity::class.java,
                    2,
                    tvMonologue.text.toString()
                )
            }
            btnOccupation -> {
                ActivityNavigator.navigateForResult(
                    this,
                    SetOccupationActivity::class.java,
                    3,
                    tvOccupation.text.toString()
                )
            }
            btnEmotion -> {
                emotionPicker?.showPickerView()
            }

            btnStature -> {
                heightPicker?.showPickerView()
            }
            btnWeight -> {
                weightPicker?.showPickerView()
            }
            btnAppointment -> {
                appointmentPicker?.showPickerView()
            }
        }
    }

    override fun getLayoutId() = R.layout.activity_edit_info

    override fun initData() {
        sexPicker = PickerUtils(mContext)
        sexPicker?.initPickerView("性别", sexOptions)
        // Sends "1" for 男 and "2" for anything else, the reverse of onSuccess, which shows 男 only
        // for sex 1.
        sexPicker?.setOnSelectListener { _, value ->
            tvSex.text = value
            UserApi.setSex(mContext, if (value == "男") "1" else "2")
        }
        emotionPicker = PickerUtils(mContext)
        emotionPicker?.initPickerView("情感状况", marriageOptions)
        emotionPicker?.setOnSelectListener { _, value ->
            tvEmotion.text = value
            // 单身 is sent as "0" and any other choice as "1", matching onSuccess, which shows 单身
            // for emotion_state 0.
            UserApi.setEmotionState(mContext, if (value == "单身") "0" else "1")
        }
        appointmentPicker = PickerUtils(mContext)
        appointmentPicker?.initPickerView("接受约会", appointmentOptions)
        appointmentPicker?.setOnSelectListener { _, value ->
            tvAppointment.text = value
            UserApi.setAppointment(mContext, if (value == "是") "1" else "0")
        }
        // Builds 36 entries from 150cm to 185cm, then puts "150cm以下" first and "185cm以上" last,
        // giving 38 choices.
        for (i in 150..185) {
            heightOptions.add("${i}cm")
        }
        heightOptions.add(0, "150cm以下")
        heightOptions.add("185cm以上")
        heightPicker = PickerUtils(mContext)
        heightPicker?.initPickerView("身高", heightOptions)
        heightPicker?.setOnSelectListener { _, value ->
            tvStature.text = value
            // The height is sent as the display string itself, unit suffix included, e.g. "170cm".
            UserApi.setHeight(mContext, value)
        }
        // Builds 51 entries from 40kg to 90kg, plus the two open-ended ends, giving 53 choices.
        for (i in 40..90) {
            weightOptions.add("${i}kg")
        }
        weightOptions.add(0, "40kg以下")
        weightOptions.add("90kg以上")
        weightPicker = PickerUtils(mContext)
        weightPicker?.initPickerView("体重", weightOptions)
        weightPicker?.setOnSelectListener { _, value ->
            tvWeight.text = value
            UserApi.setWeight(mContext, value)
        }

        birthdayPicker = PickerUtils(mContext)
        birthdayPicker?.initBirsthdayPickerView("选择生日") { date, v ->
            tvBirthday.text = DateUtils.getDateToString((date!!.time / 1000).toString(), "yyyy-MM-dd")
            // Sends the formatted label text, so the server gets the yyyy-MM-dd form.
            UserApi.setBirthday(mContext, tvBirthday.text.toString())
        }
        mPresenter.getUserInfo()
    }

    override fun isSwipeBackEnabled() = true

    override fun isImmersive() = false

    override fun createPresenter(): EditInfoPresenter {
        return EditInfoPresenter(mContext)
    }

    override fun getTitleText() = "编辑资料"

    override fun <K> onSuccess(t: K, urlType: String?, msg: String?) {
        super.onSuccess(t, urlType, msg)
        // Assumes every success delivered here is the user info from getUserInfo; any other type
        // would fail this cast.
        val data = t as UserInfoData
        var avatar = ""
        // the photo with id 0 is shown as the avatar
        data.photos.forEach {
            if (it.id == 0)
                avatar = it.photo
        }
        GlideImgLoaderUtils.show(
            mContext,
            imgHead,
            avatar
        )
        tvName.text = data.nickname
        // Any sex other than 1 is shown as 女.
        tvSex.text = if (data.base.sex == 1) "男" else "女"
        tvBirthday.text = data.base.birthday
        tvMonologue.text = data.base.soliloquy
        tvEmotion.text = if (data.base.emotion_state == 0) "单身" else "恋爱中"
        tvStature.text = data.base.height
        tvWeight.text = data.base.weight
        tvOccupation.text =
            if (!TextUtils.isEmpty(data.base.occupation)) data.base.occupation
            else ""
        // Any is_appointment other than 0 is shown as 是.
        tvAppointment.text = if (data.base.is_appointment == 0) "否" else "是"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The picture result is checked first, whatever the request code. A non-empty result shows
        // the compressed file locally and uploads that same file.
        val result = PictureSelectHelper.obtainResult(requestCode, resultCode, data)
        if (result.size > 0) {
            GlideImgLoaderUtils.showHead(
                mContext,
                imgHead,
                File(result[0].compressPath)
            )
            UserApi.uploadAvatar(mContext, AvatarUploadCallback(), File(result[0].compressPath))
        }
        // A null Intent ends the method here, so an editor that returns nothing leaves its label
        // unchanged.
        if (data == null) {
            return
        }
        when (requestCode) {
            1 -> {
                // Reads the editor's returned "value" extra, shows it, then sends the shown text
                // as the new nickname.
                tvName.text = "${data.extras?.getSerializable("value")}"
                UserApi.setNickname(mContext, tvName.text.toString())
            }
            2 -> {
                tvMonologue.text =
                    "${data.extras?.getSerializable("value")}"
                UserApi.setSoliloquy(mContext, tvMonologue.text.toString())
            }
            3 -> {
                tvOccupation.text =
                    "${data.extras?.getSerializable("value")}"
                UserApi.setOccupation(mContext, tvOccupation.text.toString())
            }
        }
    }
}
