/*
 * Shows the user's own photos in a three-column grid where items can be reordered by dragging, and
 * lets the user add pictures from the gallery. The starting list arrives in the launching intent;
 * later server responses and refresh events replace it through the presenter. Tapping a photo
 * opens its detail screen. Gallery results are uploaded through the presenter, and the gallery's
 * selection limit is the room left under nine photos.
 */
package com.dorvelix.zhiyuan.ui.mine

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.listener.OnItemDragListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cj.frame.mylibrary.base.BaseActivity
import com.dorvelix.zhiyuan.R
import com.dorvelix.zhiyuan.adapter.InfoAlbumAdapter1
import com.dorvelix.zhiyuan.data.UserInfoData
import com.dorvelix.zhiyuan.presenter.mine.MyAlbumPresenter

import app.frame.core.common.bean.ResultBean
import app.frame.core.base.util.ActivityNavigator
import app.frame.lib.core.picture.PictureSelectHelper

import kotlinx.android.synthetic.main.activity_my_album.*

class MyAlbumActivity : BaseActivity<MyAlbumPresenter>() {
    private val tag = "MyAlbumActivity"
    private val adapter = InfoAlbumAdapter1(ArrayList(),true)

    // Gives visual feedback while an item is dragged: the row's background fades to light grey
    // when picked up and back to white when dropped. Each fade lasts 300 ms. ValueAnimator.ofArgb
    // needs API 21, so older devices get no colour change.
    var dragListener: OnItemDragListener = object : OnItemDragListener {
        override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder, pos: Int) {
            Log.d(tag, "drag start")
            val holder = viewHolder as BaseViewHolder
            // 获取颜色
            val startColor = Color.rgb(245, 245, 245)
            val endColor = Color.WHITE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Animates from white to grey, the reverse of the drag-end animator, so the two
                // together return the row to white.
                val v = ValueAnimator.ofArgb(endColor, startColor)
                v.addUpdateListener { animation -> holder.itemView.setBackgroundColor(animation.animatedValue as Int) }
                v.duration = 300
                v.start()
            }
        }

        override fun onItemDragMoving(source: RecyclerView.ViewHolder, from: Int, target: RecyclerView.ViewHolder, to: Int) {
            Log.d(tag, "move from: " + source.adapterPosition + " to: " + target.adapterPosition)
        }

        override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder, pos: Int) {
            Log.d(tag, "drag end")
            val holder = viewHolder as BaseViewHolder
            val startColor = Color.rgb(245, 245, 245)
            val endColor = Color.WHITE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val v = ValueAnimator.ofArgb(startColor, endColor)
                v.addUpdateListener { animation -> holder.itemView.setBackgroundColor(animation.animatedValue as Int) }
                v.duration = 300
                v.start()
            }
        }
    }

    override fun initView() {
        val extras = intent.extras
        val photos = extras?.getSerializable("obj")
        // Swipe is turned off so a horizontal gesture cannot dismiss a photo; only long-press drag
        // reordering stays active.
        adapter.draggableModule.isSwipeEnabled = false
        adapter.draggableModule.isDragEnabled = true
        adapter.draggableModule.setOnItemDragListener(dragListener)
        adapter.draggableModule.itemTouchHelperCallback.setSwipeMoveFlags(
                ItemTouchHelper.START or ItemTouchHelper.END
        )
        // The launching intent must carry the photo list under the key "obj". That list fills the
        // grid before any request returns.
        adapter.setList(photos as ArrayList<UserInfoData.Photo>)
        rvAlbum.layoutManager = GridLayoutManager(this, 3)
        rvAlbum.adapter = adapter
    }

    // Every successful response is treated as UserInfoData, and its photos replace the whole grid,
    // dropping any local drag order.
    override fun <K> onRequestSuccess(resBean: K, url: String?, message: String?) {
        super.onRequestSuccess(resBean, url, message)
        resBean as UserInfoData
        adapter.setList(resBean.photos)
    }


    override fun onRefreshEvent(successBean: ResultBean<*>?) {
        super.onRefreshEvent(successBean)
        // A null event makes the nullable string equals() return false, so nothing reloads.
        if (successBean?.action().equals("rx_refrsh_my_album")) {
            mPresenter.refreshAlbum()
        }
    }

    override fun initListener() {
        // The lambda's own parameter is also named adapter, so this.adapter is used to reach the
        // field's data.
        adapter.setOnItemClickListener { adapter, view, position ->
            ActivityNavigator.start(mContext, PhontDetailsActivity::class.java,
                    this.adapter.data[position]
            )
        }
    }

    override fun createPresenter(): MyAlbumPresenter {
        return MyAlbumPresenter(mContext)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each picked image is uploaded in its own request with a one-element array holding its
        // compressed path. An empty result sends nothing.
        val selectList = PictureSelectHelper.obtainResult(requestCode, resultCode, data)
        for (photo in selectList) {
            mPresenter.uploadPhotos(arrayOf(photo.compressPath))
        }
    }

    override fun onViewClicked(view: View?) {
        super.onViewClicked(view)
        when(view){
            // The selection limit is nine minus the photos already shown; for example, four photos
            // allow five more. The same request code, 1002, comes back in onActivityResult.
            btnUpdata->{
                PictureSelectHelper.openGallery(this,
                        9 - adapter.data.size
                        ,
                        1002)
            }
        }
    }


    override fun getLayoutId(): Int = R.layout.activity_my_album

    override fun getTitleText(): String = "我的相册"

    override fun isImmersive(): Boolean = false

    override fun isStatusBarDark(): Boolean = false
}
