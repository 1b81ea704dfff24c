/*
 * Handles the reply to a follow toggle: success does nothing, while an error asks the fragment's
 * presenter to refresh the list.
 */
package com.dorvelix.zhiyuan.ui.dynamic

import com.cj.frame.mylibrary.net.NetSimpleCallBack

class FollowCallback(val fragment: HomeDynamicFragment): NetSimpleCallBack<Void>() {
    override fun onSuccess(response: Void?, urlType: String?, msg: String?) {

    }

    override fun onError(urlType: String?, msg: String?) {
        super.onError(urlType, msg)
        fragment.mPresenter.refresh()
    }
}
