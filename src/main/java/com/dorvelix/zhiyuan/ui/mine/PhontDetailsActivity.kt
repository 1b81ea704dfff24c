/*
 * Shows one album photo on a black title bar and lets the user delete it. initView reads the photo
 * passed under the "obj" extra and loads its image, and a click on the dismiss view hands that
 * photo's id to the presenter for removal.
 */
package com.dorvelix.zhiyuan.ui.mine

import com.cj.frame.mylibrary.base.BaseActivity
import com.cj.frame.mylibrary.utils.GlideImgLoaderUtils
import com.cj.frame.mylibrary.utils.StatusBarUtils
import com.dorvelix.zhiyuan.R
import com.dorvelix.zhiyuan.data.UserInfoData
import com.dorvelix.zhiyuan.presenter.mine.MyAlbumPresenter

import kotlinx.android.synthetic.main.activity_phont_details.*

class PhontDetailsActivity : BaseActivity<MyAlbumPresenter>() {

    // Set from the intent in initView. It stays null when the extra is missing, and then both the
    // image load and the removal receive null.
    var photo: UserInfoData.Photo? = null

    override fun getLayoutId(): Int = R.layout.activity_phont_details

    override fun isFullScreen(): Boolean = false

    override fun isRegisterRxBus(): Boolean = false

    override fun initTitle(): String = ""

    override fun initView() {
        StatusBarUtils.setStatusBarMode(this, false)
        // A black title bar with a white back arrow keeps the arrow visible on this dark screen.
        setTitleBarColor(R.color.black)
        backImageView().setImageResource(R.mipmap.icon_back_white)

        photo = intent.extras?.getSerializable("obj") as UserInfoData.Photo?
        GlideImgLoaderUtils.show(mContext, img, photo?.photo)
    }

    override fun createPresenter(): MyAlbumPresenter = MyAlbumPresenter(mContext)

    override fun initListener() {
        dismiss.setOnClickListener {
            // Only the id is sent, and it is null when no photo was passed.
            mPresenter.removePhoto(photo?.id)
        }

    }

}
