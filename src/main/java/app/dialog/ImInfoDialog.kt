/*
 * Shows a bottom sheet of actions for one chat partner, identified by the id and name passed to
 * show. A single ImInfoClickListener, built with those values, serves every button. It branches on
 * the clicked view's id to open a screen, call the blacklist API, or clear the private
 * conversation.
 */
package app.dialog

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import app.api.user.UserApi
import app.chat.ChatManager
import com.cj.frame.mylibrary.net.NetSimpleCallBack
import com.cj.frame.mylibrary.utils.ToastUtil
import com.dorvelix.zhiyuan.R
import com.dorvelix.zhiyuan.ui.home.HisInfoActivity
import com.dorvelix.zhiyuan.ui.msg.RemarkActivity
import com.dorvelix.zhiyuan.ui.msg.ReportActivity
import app.frame.core.base.util.ActivityNavigator
import io.rong.imlib.model.Conversation
import per.goweii.anylayer.AnyLayer
import per.goweii.anylayer.Layer
import per.goweii.anylayer.DialogLayer

object ImInfoDialog {
    interface ImInfoListener {
        fun onComplete()
    }

    fun show(
        context: Context,
        userId: String, userName: String
    ) {
        // Touching outside closes the sheet. Each of the five listed ids also closes it when
        // tapped, as well as running the listener.
        AnyLayer.dialog(context)
            .contentView(R.layout.dialog_im_info)
            .cancelableOnTouchOutside(true)
            .backgroundDimAmount(0.03f)
            .backgroundColorInt(Color.parseColor("#1A000000"))
            .gravity(Gravity.BOTTOM)
            .animStyle(DialogLayer.AnimStyle.BOTTOM)
            .onClickToDismiss(
                ImInfoClickListener(context, userId, userName),
                R.id.tv_remark,
                R.id.tv_report,
                R.id.tv_lahei,
                R.id.tv_examine_data,
                R.id.tv_clear_data
            )
            .show()
    }

    class ImInfoClickListener(val context: Context,val userId:String,val userName:String) : Layer.OnClickListener {
        override fun onClick(dialog: Layer, view: View) {
            when (view.id) {
                // The remark screen gets both the id and the name; the other screens receive only
                // the id.
                R.id.tv_remark -> ActivityNavigator.startWithExtras(context, RemarkActivity::class.java, userId, userName)
                R.id.tv_report -> ActivityNavigator.start(context, ReportActivity::class.java, userId)
                // Adds the user to the blacklist on the server; the toast appears only in
                // BlacklistCallback's success path.
                R.id.tv_lahei -> UserApi
                    .addToBlacklist(context, BlacklistCallback(), userId)
                R.id.tv_examine_data -> ActivityNavigator.start(context, HisInfoActivity::class.java, userId)
                // Clears the private conversation with this user through ChatManager's shared
                // instance.
                R.id.tv_clear_data -> ChatManager.getInstance()
                    .clearConversation(userId, Conversation.ConversationType.PRIVATE)
            }
        }

        class BlacklistCallback  :NetSimpleCallBack<Void>(){
            override fun onSuccess(t: Void?, urlType: String?, msg: String?) {
                ToastUtil.showToast("已加入黑名单！")
            }

        }
    }

}
