/*
 * loadPageData requests invite rewards for the inherited page value at PAGE_SIZE entries per page,
 * and this presenter receives the InviteData result.
 */
package com.dorvelix.zhiyuan.presenter.mine

import android.content.Context
import app.api.user.UserApi
import com.cj.frame.mylibrary.base.BasePresenter
import com.dorvelix.zhiyuan.data.InviteData
import app.frame.lib.core.base.LoginView

class InvitionAwardsPresenter(context: Context) : BasePresenter<LoginView, InviteData>(context) {

    override fun loadPageData() {
        UserApi.getInviteRewards(context, this, page, PAGE_SIZE)
    }
}
