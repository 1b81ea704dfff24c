/*
 * Lets the user write a post and attach photos from the gallery, up to a limit of nine, before
 * publishing. The photos live in the album adapter: the footer tile opens the gallery with the
 * number of free slots, and onActivityResult appends each picked image's compressed path. The
 * title's publish button gathers those paths together with the text and hands them to the
 * presenter. A text watcher keeps the character counter up to date.
 */
package com.dorvelix.zhiyuan.ui.mine

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.cj.frame.mylibrary.base.BaseActivity
import com.cj.frame.mylibrary.decoration.GridItemDecoration
import com.cj.frame.mylibrary.utils.DensityUtils
import com.cj.frame.mylibrary.utils.ToastUtil
import com.dorvelix.zhiyuan.R
import com.dorvelix.zhiyuan.adapter.InfoAlbumAdapter
import com.dorvelix.zhiyuan.data.UserInfoData
import com.dorvelix.zhiyuan.presenter.mine.PulishDynamicStatePresenter

import app.frame.lib.core.text.SimpleTextWatcher
import app.frame.lib.core.picture.PictureSelectHelper

import kotlinx.android.synthetic.main.activity_publish_dynamic_state.*

class PublishDynamicStateActivity : BaseActivity<PulishDynamicStatePresenter>() {
    //相册
    private val adapter = InfoAlbumAdapter(ArrayList())

    override fun getLayoutId(): Int = R.layout.activity_publish_dynamic_state

    // The right title item is the publish button, and onViewClicked handles it by the
    // act_title_main_right id.
    override fun initTitle(): String = setTitleRightDrawableRes("", R.drawable.bg_15dp_ca, "发布", Color.WHITE)

    override fun isFullScreen(): Boolean = false

    override fun isRegisterRxBus(): Boolean = false

    override fun initView() {
        // A three-column grid, with 10dp gaps set by the item decoration.
        mRecyclerView.layoutManager = GridLayoutManager(this, 3)
        mRecyclerView.addItemDecoration(GridItemDecoration(3, DensityUtils.dp2px(10f)))
        mRecyclerView.adapter = adapter

        val footerView = layoutInflater.inflate(R.layout.header_info_album, mRecyclerView, false)

        // The gallery may only pick enough images to fill the free slots: with 4 photos already
        // added, 9 - 4 = 5 more can be chosen. 1002 is the request code for this pick.
        footerView.setOnClickListener { PictureSelectHelper.openGallery(this@PublishDynamicStateActivity, 9 - adapter.data.size, 1002) }

        adapter.run {
            // Flow mode lays the footer out as a grid cell after the photos instead of as a
            // full-width row.
            isFooterViewAsFlow = true
            addFooterView(footerView)
        }
    }

    override fun createPresenter(): PulishDynamicStatePresenter = PulishDynamicStatePresenter(mContext)

    override fun onViewClicked(v: View?) {
        super.onViewClicked(v)
        if (v != null) when (v.id) {
            R.id.act_title_main_right -> {
                // Publishing needs either text or at least one photo, and it is refused only when
                // both are empty.
                if (TextUtils.isEmpty(etContent.text.toString()) && adapter.data.size == 0) {
                    ToastUtil.showToast("至少选择一项发表动态！")
                    return
                }

                // Paths are collected in grid order from each photo's path field.
                val photoPaths = ArrayList<String>()
                adapter.data.forEach {
                    photoPaths.add(it.photo)
                }

                mPresenter.publishDynamic(etContent.text.toString(), photoPaths)
            }
        }
    }

    override fun initListener() {
        etContent.addTextChangedListener(object : SimpleTextWatcher() {
            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(s: Editable?) {
                // The counter shows the current length over 140, so 12 characters give "12/140".
                // The limit itself is not enforced here.
                tvNum.text = "${s?.length}/140"
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The helper turns the result into the list of selected media, and each item is added as a
        // new album photo using its compressed file path.
        val result = PictureSelectHelper.obtainResult(requestCode, resultCode, data)
        result.forEach {
            adapter.addData(UserInfoData.Photo(photo = it.compressPath))
        }
    }

}
