/*
 * loadData fetches user info with a true flag into this presenter. request runs the base request
 * and then uploads the first argument's string form as a photo file. A successful upload calls
 * loadData again. removePhoto deletes a photo by id and reports through MyAlbumCallback rather
 * than through this presenter.
 */
package com.dorvelix.zhiyuan.presenter.mine

import android.content.Context
import app.api.user.UserApi
import com.cj.frame.mylibrary.base.BasePresenter
import com.cj.frame.mylibrary.net.NetSimpleCallBack
import com.dorvelix.zhiyuan.data.UserInfoData
import app.frame.lib.core.base.LoginView
import java.io.File

class MyAlbumPresenter(context: Context?) : BasePresenter<LoginView, UserInfoData>(context) {

    override fun loadData() {
        UserApi.getUserInfo(context, this, true)
    }

    override fun <C> request(vararg obj: C) {
        super.request(*obj)

        UserApi.addPhoto(context, object : NetSimpleCallBack<Void>() {
            override fun onSuccess(response: Void?, urlType: String?, msg: String?) {

                loadData()
            }
        }, File(obj[0].toString()))

    }

    fun removePhoto(id: Int?) {
        UserApi.deletePhoto(context, MyAlbumCallback(), id)
    }
}
