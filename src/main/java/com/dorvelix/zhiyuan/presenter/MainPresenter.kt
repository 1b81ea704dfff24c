/*
 * Drives a four-tab bottom navigation in which a RadioGroup chooses which of four fragments is
 * visible in R.id.fragment_controller. init must run first: it stores the FragmentManager and
 * RadioGroup, registers the listener, shows the home tab, then runs the upgrade check, the
 * notification-permission prompt and the gift-list request. onCheckedChanged maps button ids to
 * tab indices, and showFragment creates each fragment on its first selection and afterwards only
 * hides and shows it. dispatchActivityResult forwards activity results to every fragment created
 * so far.
 */
package com.dorvelix.zhiyuan.presenter

import android.content.Context
import android.content.Intent
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.frame.lib.core.base.LoginView
import app.api.user.UserApi
import com.cj.frame.mylibrary.base.BasePresenter
import com.cj.frame.mylibrary.bean.HomeBean
import com.cj.frame.mylibrary.net.NetSimpleCallBack
import com.cj.frame.mylibrary.utils.AppOpenUtils
import com.cj.frame.mylibrary.utils.ListUtils
import com.cj.frame.mylibrary.utils.NotificationUtils
import com.cj.frame.mylibrary.utils.StatusBarUtils
import com.cj.frame.mylibrary.wicket.WicketConfig
import com.dorvelix.zhiyuan.R
import com.dorvelix.zhiyuan.data.GiftData
import com.dorvelix.zhiyuan.ui.DynamicFragment
import com.dorvelix.zhiyuan.ui.HomeFragment1
import com.dorvelix.zhiyuan.ui.MineFragment
import com.dorvelix.zhiyuan.ui.MsgFragment
import com.dorvelix.zhiyuan.ui.wicket.GiftDialog

class MainPresenter(context: Context?) : BasePresenter<LoginView?, HomeBean?>(context),
    RadioGroup.OnCheckedChangeListener {
    /**
     * Each fragment field stays null until its tab is first shown, so non-null means it has
     * already been added to the container.
     */
    private var homeFragment: HomeFragment1? = null
    private var dynamicFragment: DynamicFragment? = null
    private var msgFragment: MsgFragment? = null
    private var mineFragment: MineFragment? = null

    private var fragmentManager: FragmentManager? = null
    /**
     * Holds only the most recent transaction, because each showFragment call begins a fresh one.
     */
    private var transaction: FragmentTransaction? = null
    var fragmentContainer: FrameLayout? = null
    /**
     * Starts at 0 to match the home tab that init shows, and onCheckedChanged compares against it
     * so the visible tab is not rebuilt.
     */
    var currentIndex = 0//当前显示的faragent的位置下标
    /**
     * These indices select the fragment in showFragment and are also child positions in the
     * RadioGroup, so the buttons must be laid out in the order home, dynamic, msg, mine.
     */
    private val homeIndex = 0
    private val dynamicIndex = 1
    private val msgIndex = 2
    private val mineIndex = 3
    private var radioGroup: RadioGroup? = null

    /**
     * Hides every created fragment, then shows or lazily adds the chosen one in a single
     * fade-animated transaction. For example, choosing index 2 when only home exists hides home
     * and adds a new MsgFragment. Any index outside 0..3 leaves every fragment hidden. mContext
     * must be an AppCompatActivity, or the status-bar cast throws ClassCastException.
     */
    private fun showFragment(index: Int) {
        transaction = fragmentManager!!.beginTransaction()
        transaction!!.setCustomAnimations(R.anim.fade_in_home, R.anim.fade_out_home)
        // Hiding first keeps exactly one fragment visible after the commit.
        hideFragments(transaction!!)
        when (index) {
            homeIndex -> {
                if (homeFragment != null) {
                    transaction!!.show(homeFragment!!)
                } else {
                    homeFragment = HomeFragment1()
                    transaction!!.add(R.id.fragment_controller, homeFragment!!)
                }
                StatusBarUtils.setStatusBarMode(mContext as AppCompatActivity, true)
            }
            dynamicIndex -> {
                if (dynamicFragment != null) {
                    transaction!!.show(dynamicFragment!!)
                } else {
                    dynamicFragment = DynamicFragment()
                    transaction!!.add(R.id.fragment_controller, dynamicFragment!!)
                }
                StatusBarUtils.setStatusBarMode(mContext as AppCompatActivity, true)
            }
            msgIndex -> {
                if (msgFragment != null) {
                    transaction!!.show(msgFragment!!)
                } else {
                    msgFragment = MsgFragment()
                    transaction!!.add(R.id.fragment_controller, msgFragment!!)
                }
                StatusBarUtils.setStatusBarMode(mContext as AppCompatActivity, true)
            }
            mineIndex -> {
                if (mineFragment != null) {
                    transaction!!.show(mineFragment!!)
                } else {
                    mineFragment = MineFragment()
                    transaction!!.add(R.id.fragment_controller, mineFragment!!)
                }
                StatusBarUtils.setStatusBarMode(mContext as AppCompatActivity, true)
            }
        }
        // Committing this way avoids IllegalStateException after the activity has saved its state,
        // but the tab change may then be lost if that state is restored.
        transaction!!.commitAllowingStateLoss()
    }

    private fun hideFragments(ft: FragmentTransaction) {
        if (homeFragment != null) {
            ft.hide(homeFragment!!)
        }
        if (dynamicFragment != null) {
            ft.hide(dynamicFragment!!)
        }
        if (msgFragment != null) {
            ft.hide(msgFragment!!)
        }
        if (mineFragment != null) {
            ft.hide(mineFragment!!)
        }
    }

    /**
     * check() runs before the listener is attached, so the initial selection does not reach
     * onCheckedChanged; home is shown directly instead. fragmentManager must be assigned before
     * showFragment, which dereferences it with !!.
     */
    fun init(fragmentManager: FragmentManager?, radioGroup: RadioGroup) {
        radioGroup.check(R.id.rb_home)
        this.fragmentManager = fragmentManager
        this.radioGroup = radioGroup
        radioGroup.setOnCheckedChangeListener(this)
        showFragment(homeIndex)
        WicketConfig.upgrade(mContext, false)
        //如果没有打开通知权限，提示用户开启
        if (!NotificationUtils.isNotifyEnabled(mContext)) {
            // Confirming the dialog opens this app's details page in system settings so the user
            // can turn notifications on.
            WicketConfig.showHintDialog(
                mContext,
                "提示",
                "检测到您没有打开通知权限，是否去打开？",
                "去打开",
                object : WicketConfig.OnConfirmListener {
                    override fun OnComplet() {
                        AppOpenUtils.openApplicationDetailsSettings(mContext)
                    }
                })
        }
        UserApi.getGiftList(mContext, GiftCallBack())
    }

    /**
     * The callback is a nested class rather than an inner one, so it holds no reference to the
     * presenter. Each group that ListUtils.splitList(response, 8) returns becomes one GiftData.
     * The result goes into the static GiftDialog.gifts before initAdapters runs, so the dialog can
     * read it without any presenter instance.
     */
    class GiftCallBack : NetSimpleCallBack<List<GiftData>>() {
        override fun onSuccess(response: List<GiftData>, urlType: String, msg: String?) {
            val list = ListUtils.splitList(response, 8)
            val giftDatas = ArrayList<GiftData>()
            for (group in list) {
                giftDatas.add(GiftData(group))
            }
            GiftDialog.gifts = giftDatas
            GiftDialog.initAdapters()
        }
    }

    /**
     * Sends the result to every fragment created so far, visible or hidden. Tabs that were never
     * opened have no fragment and receive nothing.
     */
    fun dispatchActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (homeFragment != null) {
            homeFragment!!.onActivityResult(requestCode, resultCode, data)
        }
        if (dynamicFragment != null) {
            dynamicFragment!!.onActivityResult(requestCode, resultCode, data)
        }
        if (msgFragment != null) {
            msgFragment!!.onActivityResult(requestCode, resultCode, data)
        }
        if (mineFragment != null) {
            mineFragment!!.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * For the newly checked id, finds the button at the matching index and acts only if that
     * button is checked and differs from currentIndex. For example, tapping msg while home is
     * showing sets currentIndex from 0 to 2 and calls showFragment(2); tapping home again while on
     * home does nothing. Ids outside the four buttons are ignored.
     */
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        val childAt: RadioButton
        when (checkedId) {
            R.id.rb_home -> {
                childAt = radioGroup!!.getChildAt(homeIndex) as RadioButton
                if (childAt.isChecked) {
                    if (currentIndex != homeIndex) {
                        currentIndex = homeIndex
                        showFragment(homeIndex)
                    }
                } else {
                    return
                }
            }
            R.id.rb_dynamic -> {
                childAt = radioGroup!!.getChildAt(dynamicIndex) as RadioButton
                if (childAt.isChecked) {
                    if (currentIndex != dynamicIndex) {
                        currentIndex = dynamicIndex
                        showFragment(dynamicIndex)
                    }
                } else {
                    return
                }
            }
            R.id.rb_msg -> {
                childAt = radioGroup!!.getChildAt(msgIndex) as RadioButton
                if (childAt.isChecked) {
                    if (currentIndex != msgIndex) {
                        currentIndex = msgIndex
                        showFragment(msgIndex)
                    }
                } else {
                    return
                }
            }
            R.id.rb_mine -> {
                childAt = radioGroup!!.getChildAt(mineIndex) as RadioButton
                if (childAt.isChecked) {
                    if (currentIndex != mineIndex) {
                        currentIndex = mineIndex
                        showFragment(mineIndex)
                    }
                } else {
                    return
                }
            }
        }
    }
}
