/*
 * Collects a nickname, a gender and a birthday on a profile screen and submits them through the
 * presenter. `initView` sets up a birthday picker that writes the formatted date into
 * `tvBirthday`. Tapping either gender label restyles both labels and records the choice in
 * `presenter.gender`. The next button checks that the nickname and birthday are filled in before
 * calling `submitInfo`.
 */
package com.dorvelix.zhiyuan.ui.login

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.cj.frame.mylibrary.base.BaseActivity
import com.cj.frame.mylibrary.utils.DateUtils
import com.cj.frame.mylibrary.utils.PickerUtils
import com.cj.frame.mylibrary.utils.ToastUtil
import com.dorvelix.zhiyuan.R
import com.dorvelix.zhiyuan.presenter.home.PerfectInfomationPresenter
import kotlinx.android.synthetic.main.activity_perfect_information.*

class PerfectInformationActivity : BaseActivity<PerfectInfomationPresenter>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_perfect_information
    }

    override fun useImmersionBar(): Boolean {
        return false
    }

    override fun createPresenter(): PerfectInfomationPresenter {
        return PerfectInfomationPresenter(mContext)
    }

    override fun initTitle(): String {
        return ""
    }

    override fun useEventBus(): Boolean {
        return false
    }

    private var pickerUtils: PickerUtils? = null

    override fun initView() {
        pickerUtils = PickerUtils(mContext)
        if (pickerUtils != null) {
            // The picked time is divided by 1000 into whole seconds and passed as a string for
            // formatting as `yyyy-MM-dd`; for example, 946684800000 ms becomes "946684800".
            pickerUtils!!.initBirsthdayPickerView("选择生日") { date, v ->
                tvBirthday.text = DateUtils.getDateToString((date!!.time / 1000).toString(), "yyyy-MM-dd") }
        }
    }

    override fun onViewClicked(v: View?) {
        super.onViewClicked(v)
        when (v) {
            btnNext -> {
                if (TextUtils.isEmpty(etName.text)) {
                    ToastUtil.showToast("请填写昵称!")
                    return
                }
                // `tvBirthday` only gets text from the picker callback, so a date must be picked
                // before the next button can submit.
                if (TextUtils.isEmpty(tvBirthday.text)) {
                    ToastUtil.showToast("请选择出生日期!")
                    return
                }
                // Gender is not checked here, so `submitInfo` gets whatever `presenter.gender`
                // holds at this moment.
                presenter.submitInfo(etName.text.toString(), presenter.gender, tvBirthday.text.toString())
            }
            tvMen -> selectGender(tvMen)
            tvWomen -> selectGender(tvWomen)
            // Tapping the birthday field opens the picker built in `initView`; the safe call does
            // nothing if that picker was never created.
            tvBirthday -> pickerUtils?.showTimerPickerView()
        }
    }

    fun selectGender(view: TextView) {
        // Both labels are first reset to the unselected background and translucent black text, so
        // only the tapped one ends up highlighted.
        tvMen.setBackgroundResource(R.drawable.bg_25dp_white_4)
        tvWomen.setBackgroundResource(R.drawable.bg_25dp_white_4)
        tvMen.setTextColor(Color.parseColor("#66000000"))
        tvWomen.setTextColor(Color.parseColor("#66000000"))
        if (view == tvMen) {
            tvMen.setBackgroundResource(R.drawable.bg_25dp_ffb667)
            tvMen.setTextColor(Color.parseColor("#ffffff"))
            // presenter.gender holds the chosen gender (1 for tvMen, 2 for tvWomen) and is sent as
            // the second argument of submitInfo.
            presenter.gender = 1
        } else {
            tvWomen.setBackgroundResource(R.drawable.bg_25dp_ffb667)
            tvWomen.setTextColor(Color.parseColor("#ffffff"))
            presenter.gender = 2
        }
    }
}
