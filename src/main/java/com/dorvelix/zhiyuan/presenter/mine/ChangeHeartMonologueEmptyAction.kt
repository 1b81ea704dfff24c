package com.dorvelix.zhiyuan.presenter.mine

import app.frame.lib.core.base.ActionListener

/**
 * Does nothing when run; it fills a required action listener.
 */
object ChangeHeartMonologueEmptyAction : ActionListener {

    override fun onAction() {
    }
}
