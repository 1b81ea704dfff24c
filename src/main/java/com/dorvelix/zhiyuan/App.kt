/*
 * Application start-up hook; onCreate runs once per process before any activity, so one-time setup
 * belongs here.
 */
package com.dorvelix.zhiyuan

import android.app.Application
import app.chat.ChatManager
import app.login.QuickLoginManager
import app.message.ui.PrivateConversationItemProvider
import app.message.ui.SystemConversationItemProvider
import com.cj.frame.mylibrary.utils.Utils
import io.rong.imkit.RongIM

/**
 * Sets up what the screens expect before any of them starts: the framework utilities, the chat
 * client with its conversation-list templates, and quick login.
 */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        // Runs first so the library's static helpers have a context before any later call can
        // reach them.
        Utils.init(this)
        ChatManager.getInstance().init(this)
        RongIM.registerConversationTemplate(PrivateConversationItemProvider())
        RongIM.registerConversationTemplate(SystemConversationItemProvider())
        QuickLoginManager.init(this)
    }
}
