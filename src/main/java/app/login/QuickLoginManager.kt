/*
 * Keeps one shared QuickLogin client, which init creates and then sets up with the UI config from
 * LoginUiFactory and debug mode off.
 */
package app.login

import android.content.Context
import com.netease.nis.quicklogin.QuickLogin

object QuickLoginManager {

    /**
     * QuickLogin SDK 实例
     */
    @JvmStatic
    var loginClient: QuickLogin? = null

    fun init(context: Context) {
        loginClient = QuickLogin.getInstance(context, "YOUR_QUICKLOGIN_BUSINESS_ID")
        // With no instance returned, setup stops and loginClient stays null.
        if (loginClient == null) {
            return
        }
        loginClient?.setUnifyUiConfig(LoginUiFactory.buildUnifyUiConfig(context))
        loginClient?.setDebugMode(false)
    }

    @JvmStatic
    fun preload() {
    }
}
