/*
 * An ActionListener singleton whose onAction does nothing; EditNamePresenter runs it.
 */
package com.dorvelix.zhiyuan.presenter.mine

import app.common.lib.base.mvp.ActionListener

object EditNameEmptyAction : ActionListener {

    override fun onAction() {

    }
}
