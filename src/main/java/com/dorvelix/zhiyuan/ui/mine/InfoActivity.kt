/*
 * Shows a user's profile screen: a vertical list of news items whose header holds a photo banner,
 * a basic-info tag row and a five-column album grid with a footer that opens the album screen.
 * initView builds the adapters and the header once. Each onResume asks the presenter to load, and
 * onDataLoaded fills the header, the banner URL list, the tag list and the news list from a
 * UserInfoData. The scroll listener estimates how far the list has scrolled and switches the
 * toolbar between a transparent style and a white style. headerView is shared state, and every
 * header lookup is skipped while it is null.
 */
package com.dorvelix.zhiyuan.ui.mine

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cj.frame.mylibrary.base.BaseActivity
import com.cj.frame.mylibrary.decoration.GridItemDecoration
import com.cj.frame.mylibrary.utils.DensityUtils
import com.cj.frame.mylibrary.utils.GlideImgLoaderUtils
import com.cj.frame.mylibrary.utils.LogUtils
import com.cj.frame.mylibrary.utils.StatusBarUtils
import com.cj.frame.mylibrary.view.MyImageView
import com.dorvelix.zhiyuan.R
import com.dorvelix.zhiyuan.adapter.DynamicConditionAdapter
import com.dorvelix.zhiyuan.adapter.InfoAlbumAdapter
import com.dorvelix.zhiyuan.data.UserInfoData
import com.dorvelix.zhiyuan.presenter.mine.InfoPresenter
import com.stx.xhb.androidx.XBanner
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagFlowLayout

import com.zhy.view.flowlayout.TagAdapter
import common.preview.builder.ImagePreviewBuilder
import common.app.module.support.PreviewImageLoader

import app.frame.core.base.util.ActivityNavigator

class InfoActivity : BaseActivity<InfoPresenter>() {

    /**
     * Adapter for the news list; it starts empty, gets the header in initView and has its data
     * replaced by setList in onDataLoaded.
     */
    private val conditionAdapter = DynamicConditionAdapter(arrayListOf())
    /**
     * Holds the same photo list as the banner; its current data is passed to MyAlbumActivity when
     * the album footer is clicked.
     */
    private val albumAdapter = InfoAlbumAdapter(arrayListOf())

    override fun shouldUseStatusBar() = true


    /**
     * Backing list of tagAdapter; it is changed in place and then notifyDataChanged is called, so
     * this list object must not be replaced.
     */
    private val basicInfoList = arrayListOf<String>()
    private var tagAdapter: TagAdapter<String>? = null
    /**
     * Set in initView; onDataLoaded and the header click listeners only work through this
     * reference.
     */
    var headerView: View? = null
        private set
    fun setView(view: View?) {
        headerView = view
    }


    override fun getLayoutId(): Int = R.layout.activity_info
    override fun getTitleText(): String {
        // The title starts as the bare "UID：" prefix; onDataLoaded rewrites diyTitle with the
        // loaded ID appended.
        return setTitleRightDrawableRes("UID：",R.mipmap.pic_edit)
    }

    override fun initView() {

        // Starts in the mode used for the transparent toolbar; the scroll listener switches
        // between the two modes later.
        StatusBarUtils.setStatusBarMode(mContext as AppCompatActivity, false)

        val rvConditions: RecyclerView = findViewById(R.id.rvDynamicCondition)
        rvConditions.layoutManager = LinearLayoutManager(this)
        rvConditions.adapter = conditionAdapter
            // The RecyclerView is passed as parent only for layout params; attachToRoot is false
            // because the adapter adds the view as its header.
            val headerView = layoutInflater.inflate(R.layout.header_info, findViewById<RecyclerView>(R.id.rvDynamicCondition), false)
        this.headerView = headerView
        conditionAdapter.addHeaderView(headerView)
        tagAdapter = object : TagAdapter<String>(basicInfoList) {
            override fun getView(
                parent: FlowLayout,
                position: Int,
                t: String?
            ): View? {
                // The inflated root is cast to TextView, so item_basic_info must have a TextView
                // as its root.
                val tv = layoutInflater.inflate(
                    R.layout.item_basic_info,
                    this@InfoActivity.headerView?.findViewById<TagFlowLayout>(R.id.flowbasic),
                    false
                ) as TextView
                tv.text = t
                return tv
            }
        }
        headerView?.findViewById<TagFlowLayout>(R.id.flowbasic)?.adapter = tagAdapter
        headerView?.findViewById<RecyclerView>(R.id.rvAlbum)
            ?.setLayoutManager(GridLayoutManager(this, 5))
        headerView?.findViewById<RecyclerView>(R.id.rvAlbum)?.adapter = albumAdapter
        headerView?.findViewById<RecyclerView>(R.id.rvAlbum)
            ?.addItemDecoration(GridItemDecoration(5, DensityUtils.dp2px(8f)))
        headerView?.let {
            val photoBanner = it.findViewById<XBanner?>(R.id.xbanner)
            // The model is cast to UserInfoData.Photo, which holds because setBannerData is given
            // data.photos.
            photoBanner?.loadImage(XBanner.XBannerAdapter { banner, model, view, position ->
                val photoImg = view.findViewById<ImageView>(R.id.banner_img)
                GlideImgLoaderUtils.show(
                    mContext,
                    photoImg,
                    (model as UserInfoData.Photo).photo
                )
            })
            // position indexes into photoUrls, which is filled from data.photos in the same order
            // as the banner pages.
            photoBanner?.setOnItemClickListener(XBanner.OnItemClickListener { banner, model, view, position ->
                ImagePreviewBuilder.from(mContext).setCurrentIndex(position)
                    .setImageLoader(PreviewImageLoader())
                    .setImageUrls(photoUrls)
                    .start()
            })
        }

            val recyclerView = headerView?.findViewById<RecyclerView>(R.id.rvAlbum)
            // The footer takes its layout params from the album grid; a click passes whatever list
            // albumAdapter holds at that moment.
            val footer = layoutInflater.inflate(R.layout.header_info_album, recyclerView as ViewGroup, false)
            footer.setOnClickListener {
                ActivityNavigator.start(this,MyAlbumActivity::class.java,albumAdapter.data)
            }
        albumAdapter.setFooterViewAsFlow(true)
            albumAdapter.addFooterView(footer)

    }

    /**
     * Filled in onDataLoaded and read by the banner click preview.
     */
    var photoUrls = arrayListOf<String>()
    override fun <K> onDataLoaded(data: K, urlType: String?, msg: String?) {
        super.onDataLoaded(data, urlType, msg)
        // onDataLoaded expects a UserInfoData; any other type throws ClassCastException here.
        data as UserInfoData
        headerView?.let {

            // Cleared before refilling, because onResume reloads on every return and would
            // otherwise duplicate the URLs.
            photoUrls.clear()
            findViewById<TextView>(R.id.diyTitle).text = "UID：${data.ID}"
            data.photos.forEach {
                photoUrls.add(it.photo)
            }
            val photoBanner = it.findViewById<XBanner>(R.id.xbanner)
            photoBanner.setBannerData(R.layout.banner_home, data.photos)
            albumAdapter.setList(data.photos)
            val tvName = it.findViewById<TextView>(R.id.name)
            tvName.text = data.nickname
            val tvRichLevel = it.findViewById<TextView>(R.id.tvLever)
            tvRichLevel.text = "V${data.rich_level}"
            val tvCharmLevel = it.findViewById<TextView>(R.id.tvCharm)
            tvCharmLevel.text = "V${data.charm_level}"
            basicInfoList.clear()
            // For example, sex 1 and age 20 give "男 20"; any sex value other than 1 gives "女".
            basicInfoList.add ("${(if (data.base.sex == 1) "男" else "女")} ${data.base.age}")
            basicInfoList.add("所在地 ${data.base.location}")
            tagAdapter?.notifyDataChanged()

            val boxMyTip = findViewById<LinearLayout>(R.id.boxMyDynamic)
            // The placeholder box is shown only when there are no news items.
            boxMyTip.visibility = if (data.news.isNotEmpty()) View.GONE else View.VISIBLE
            conditionAdapter.setList(data.news)
        }
    }

    override fun createPresenter(): InfoPresenter = InfoPresenter(mContext)

    override fun initListener() {
        findViewById<RecyclerView>(R.id.rvDynamicCondition).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                //调用getLayoutManager就可以获取到RecyclerView当前使用的LayoutManager，之后就可以做很多事情
                val manager: LinearLayoutManager = findViewById<RecyclerView>(R.id.rvDynamicCondition).getLayoutManager() as LinearLayoutManager
                // 获取当前屏幕上的第一个视图
                val topPosition = manager.findFirstVisibleItemPosition()
                val firstView: View = manager.findViewByPosition(topPosition)!!
                //1.底部已经离开屏幕的Items的总高度
                val totalTopHeight: Int = topPosition * firstView.height
                //2.根据其getTop()（代表与屏幕顶部的位置关系）
                val monitorHeight: Int = firstView.top
                // For example, topPosition 2, height 300 and top -120 give 600 + 120 = 720.
                var scrollY = (totalTopHeight-monitorHeight)

                // The threshold is the title's bottom edge within its parent, in pixels.
                val toolbarHeight: Int = findViewById<TextView>(R.id.diyTitle).bottom//监听临界点的高度

                LogUtils.e("NestedScrollView","----- --"+scrollY+"-- ------")
                // Past the threshold the status bar mode switches, the toolbar turns white, the
                // title turns black and both icons use their black versions. The else branch
                // restores the transparent look. This runs on every scroll callback.
                if (scrollY > toolbarHeight) {
                    StatusBarUtils.setStatusBarMode(mContext as AppCompatActivity, true)
                    findViewById<LinearLayout>(R.id.toolbar).setBackgroundColor(Color.WHITE)
                    findViewById<TextView>(R.id.diyTitle).setTextColor(Color.BLACK)
                    findViewById<MyImageView>(R.id.btnBack).setImageResource(R.mipmap.icon_back_black)
                    findViewById<ImageView>(R.id.diyEdit).setImageResource(R.mipmap.pic_edit_black)
                } else {
                    StatusBarUtils.setStatusBarMode(mContext as AppCompatActivity, false)
                    findViewById<LinearLayout>(R.id.toolbar).setBackgroundColor(Color.TRANSPARENT)
                    findViewById<TextView>(R.id.diyTitle).setTextColor(Color.WHITE)
                    findViewById<MyImageView>(R.id.btnBack).setImageResource(R.mipmap.icon_back_white)
                    findViewById<ImageView>(R.id.diyEdit).setImageResource(R.mipmap.pic_edit)
                }
            }


        })

        findViewById<MyImageView>(R.id.btnBack).setOnClickListener {
            finish()
        }

        findViewById<ImageView>(R.id.diyEdit).setOnClickListener {
            ActivityNavigator.startActivity(this,EditInfoActivity::class.java)
        }
        // The basic-info box is a second entry point to the same edit screen, and it is bound only
        // if headerView is already set.
        headerView?.findViewById<LinearLayout?>(R.id.boxBasicInfo)?.setOnClickListener {
            ActivityNavigator.startActivity(this,EditInfoActivity::class.java)
        }

    }

    override fun shouldShowBackButton(): Boolean {
        return true
    }

    override fun onResume() {
        super.onResume()
        // Reloading on each resume lets edits made in EditInfoActivity show up after returning to
        // this screen.
        mPresenter.loadData()
    }

}
