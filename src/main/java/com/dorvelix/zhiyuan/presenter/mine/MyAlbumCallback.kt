/*
 * On success, posts the "rx_refrsh_my_album" key through GiftDispatcher and then has
 * AccountManager finish PhontDetailsActivity. MyAlbumPresenter.removePhoto uses this callback for
 * its deletions.
 */
package com.dorvelix.zhiyuan.presenter.mine

import com.cj.frame.mylibrary.net.NetSimpleCallBack
import com.dorvelix.zhiyuan.ui.mine.PhontDetailsActivity
import app.frame.lib.core.activity.AccountManager
import app.frame.lib.core.event.GiftDispatcher

class MyAlbumCallback : NetSimpleCallBack<Void>() {

    override fun onSuccess(response: Void?, urlType: String?, msg: String?) {

        GiftDispatcher.post("rx_refrsh_my_album")

        AccountManager.getInstance().finishActivity(PhontDetailsActivity::class.java)
    }
}
