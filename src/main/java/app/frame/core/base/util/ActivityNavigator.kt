/*
 * Every start path builds an explicit intent with intentOf and launches it with open, so all paths
 * share the same extra and context rules. Web screens reuse WebActivity and tell it what to show
 * through either a url or a content extra, next to the title. finishAll clears the stack through
 * AccountManager, and the login path clears it with task flags.
 */
package app.frame.core.base.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.frame.lib.core.activity.AccountManager
import com.cj.frame.mylibrary.ui.web.WebActivity
import com.cj.frame.mylibrary.utils.Utils
import com.dorvelix.zhiyuan.ui.MainActivity
import com.dorvelix.zhiyuan.ui.login.LoginActivity
import java.io.Serializable

/**
 * Opens screens. A screen's input goes under the "obj" extra (an Array when there are several
 * values); a returned result goes under "value". A null context falls back to the app context.
 */
object ActivityNavigator {

    private fun open(ctx: Context?, intent: Intent) {
        val context = ctx ?: Utils.getAppContext()
        // Starting an Activity from a non-Activity context, such as the app context, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    private fun intentOf(ctx: Context?, cls: Class<*>, extra: Any?): Intent =
        Intent(ctx ?: Utils.getAppContext(), cls).apply { if (extra != null) putExtra("obj", extra as Serializable) }

    @JvmStatic
    fun startActivity(ctx: Context?, cls: Class<*>) = open(ctx, intentOf(ctx, cls, null))

    fun start(ctx: Context?, cls: Class<*>, extra: Any?) = open(ctx, intentOf(ctx, cls, extra))

    /**
     * The varargs arrive as an Array, which is Serializable, so the target reads one array from
     * the obj extra; even a single extra arrives wrapped in an array of one.
     */
    fun startWithExtras(ctx: Context?, cls: Class<*>, vararg extras: Any?) = open(ctx, intentOf(ctx, cls, extras))

    fun navigateForResult(act: Activity, cls: Class<*>, requestCode: Int, extra: Any?) =
        act.startActivityForResult(intentOf(act, cls, extra), requestCode)

    fun finishWithResult(act: Activity, value: Any?) {
        // RESULT_OK is set even when value is null.
        act.setResult(Activity.RESULT_OK, Intent().putExtra("value", value as Serializable?))
        act.finish()
    }

    @JvmStatic
    fun startWebActivity(ctx: Context?, title: String?, url: String?) =
        open(ctx, intentOf(ctx, WebActivity::class.java, null).putExtra("title", title).putExtra("url", url))

    fun startWebContent(ctx: Context?, title: String?, content: String?) =
        open(ctx, intentOf(ctx, WebActivity::class.java, null).putExtra("title", title).putExtra("content", content))

    fun finishAll(ctx: Context?) = AccountManager.getInstance().finishAll()

    @JvmStatic
    fun goToMain(ctx: Context?) = startActivity(ctx, MainActivity::class.java)

    /** Opens login on a fresh task, so no screen of the logged-out session stays behind it. */
    @JvmStatic
    fun toLogin(ctx: Context?) = open(ctx, intentOf(ctx, LoginActivity::class.java, null)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
}
