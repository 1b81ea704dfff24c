/*
 * Robolectric tests of the feed tab and of publishing posts. Posts are set up straight through
 * UserApi with publish(), which blocks until the server confirms. The tests then drive the feed
 * pages from MainActivity with HomeTest's helpers, which wait for, reload and scroll the list. New
 * posts appear at the top, so each test publishes in the order it needs and reads rows by
 * position. Checks that depend on the server are written as waits or reload loops rather than
 * single assertions.
 */
package com.dorvelix.zhiyuan;

import static com.dorvelix.zhiyuan.HomeTest.list;
import static com.dorvelix.zhiyuan.HomeTest.main;
import static com.dorvelix.zhiyuan.HomeTest.page;
import static com.dorvelix.zhiyuan.HomeTest.refresh;
import static com.dorvelix.zhiyuan.HomeTest.reload;
import static com.dorvelix.zhiyuan.HomeTest.reloadUntil;
import static com.dorvelix.zhiyuan.HomeTest.row;
import static com.dorvelix.zhiyuan.HomeTest.started;
import static com.dorvelix.zhiyuan.HomeTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvelix.zhiyuan.adapter.DynamicAdapter;
import com.dorvelix.zhiyuan.adapter.InfoAlbumAdapter;
import com.dorvelix.zhiyuan.adapter.MyDynamicAdapter;
import com.dorvelix.zhiyuan.data.DynamicData;
import com.dorvelix.zhiyuan.ui.DynamicFragment;
import com.dorvelix.zhiyuan.ui.MainActivity;
import com.dorvelix.zhiyuan.ui.MineFragment;
import com.dorvelix.zhiyuan.ui.dynamic.HomeDynamicFragment;
import com.dorvelix.zhiyuan.ui.home.HisInfoActivity;
import com.dorvelix.zhiyuan.ui.mine.MyDynamicStateActivity;
import com.dorvelix.zhiyuan.ui.mine.PublishDynamicStateActivity;
import com.dorvelix.zhiyuan.ui.msg.ConversationActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.api.user.UserApi;

public class FeedTest extends AppTest {

    /** The feed tab's page of this type: "0" nearby, "1" all, "2" following. */
    static HomeDynamicFragment feed(MainActivity main, String type) {
        click(main, R.id.rb_dynamic);
        return page(tab(main, DynamicFragment.class), type);
    }

    static List<DynamicData.Item> posts(HomeDynamicFragment f) {
        // Returns the adapter's live data list, so each call reflects the rows currently loaded.
        return ((DynamicAdapter) list(f).getAdapter()).getData();
    }

    /** A small picture in the app's files, as a gallery holds it. */
    static File picture() throws Exception {
        // The nanoTime suffix gives each call its own file, so several pictures made in one test
        // never overwrite each other.
        File file = new File(app().getFilesDir(), "pic" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8 by 8 bitmap is written as PNG, which ignores the quality value of 100.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Posts as the logged-in user, straight through the app's API. */
    static void publish(String content, String... images) {
        HomeTest.Done done = new HomeTest.Done();
        // The paths are copied into a new ArrayList; List.of throws on a null path.
        UserApi.INSTANCE.publishNews(app(), done, content, new ArrayList<>(List.of(images)));
        await(done.ok::get);
    }

    @Test
    public void feedPagesListPostsRefreshAndLoadMore() {
        MainActivity main = main();
        HomeDynamicFragment all = feed(main, "1");
        assertTrue(await(() -> posts(all).size() >= 5));
        assertTrue(await(() -> posts(feed(main, "0")).size() >= 5));
        // Thirty-one posts make sure that more exist than one refresh brings, as the next line
        // expects exactly 30 rows.
        for (int i = 0; i < 31; i++) publish("第" + i + "条");
        refresh(all);
        // The newest post, number 30, must be on top after the refresh.
        await(() -> "第30条".equals(posts(all).get(0).getContent()) && posts(all).size() == 30);
        // scrolling to the last row brings the next page
        row(list(all), 29, 0);
        await(() -> posts(all).size() > 30);
        // Every id in the list must be distinct, so the next page brought no rows that were
        // already loaded.
        assertEquals(posts(all).size(), posts(all).stream().map(DynamicData.Item::getId).distinct().count());
    }

    @Test
    public void postersProfileAndChatOpenFromTheirPost() {
        MainActivity main = main();
        HomeDynamicFragment all = feed(main, "1");
        // The wait yields the top post's poster as soon as the list holds any post.
        DynamicData.Userinfo poster = await(() -> posts(all).isEmpty() ? null : posts(all).get(0).getUserinfo());
        click(row(list(all), 0, 0));
        // The poster's profile screen receives the poster's id in the obj extra.
        assertEquals(poster.getId(), started(HisInfoActivity.class).getSerializableExtra("obj"));
        click(row(list(all), 0, R.id.btn_chat));
        // The chat screen is opened with a URI whose targetId and title query parameters carry the
        // poster's id and nickname.
        Uri chat = started(ConversationActivity.class).getData();
        assertEquals(poster.getId(), chat.getQueryParameter("targetId"));
        assertEquals(poster.getNickname(), chat.getQueryParameter("title"));
    }

    static String label(View v) {
        return ((TextView) v).getText().toString();
    }

    @Test
    public void followAPosterAndFollowingListsHisPosts() {
        MainActivity main = main();
        HomeDynamicFragment all = feed(main, "1"), following = feed(main, "2");
        await(() -> !posts(all).isEmpty());
        // Our own post goes on top, so row 1 belongs to someone else and can be followed; row 0 is
        // used at the end for the self-follow case.
        publish("我自己的动态");
        reload(all);
        assertTrue(posts(all).size() > 1 && "我自己的动态".equals(posts(all).get(0).getContent()));
        String poster = posts(all).get(1).getUserinfo().getId();
        click(row(list(all), 1, R.id.btn_heartbeat));
        assertEquals("已关注", label(row(list(all), 1, R.id.btn_heartbeat)));
        // The following page is reloaded until it is non-empty and every post in it is from the
        // followed poster.
        reloadUntil(following, () -> !posts(following).isEmpty() && posts(following).stream().allMatch(p -> p.getUserinfo().getId().equals(poster)));
        click(row(list(all), 1, R.id.btn_heartbeat));
        assertEquals("关注", label(row(list(all), 1, R.id.btn_heartbeat)));
        // After unfollowing, the following page must become empty.
        reloadUntil(following, () -> posts(following).isEmpty());
        // following oneself is refused by the server: its message, and the list is reloaded
        click(row(list(all), 0, R.id.btn_heartbeat));
        await(() -> "不能关注自己".equals(toast()));
        await(() -> posts(all).get(0).getUserinfo().is_follow() == 0 && "关注".equals(label(row(list(all), 0, R.id.btn_heartbeat))));
    }

    @Test
    public void likeAndUnlikeAPost() {
        MainActivity main = main();
        publish("点赞我");
        HomeDynamicFragment all = feed(main, "1");
        // The wait yields the newly published post only once it is on top, so later clicks on row
        // 0 hit that post.
        DynamicData.Item post = await(() -> posts(all).isEmpty() || !"点赞我".equals(posts(all).get(0).getContent()) ? null : posts(all).get(0));
        click(row(list(all), 0, R.id.tv_zan));
        // The like count goes up on screen at once, before the server is asked again.
        assertEquals("1", label(row(list(all), 0, R.id.tv_zan)));
        // Reloads until the server reports the post as liked once.
        reloadUntil(all, () -> posts(all).get(0).is_fav() == 1 && posts(all).get(0).getFav_num() == 1);
        // A second tap, on the icon this time, takes the like back and the count returns to 0.
        click(row(list(all), 0, R.id.img_dianzan));
        assertEquals("0", label(row(list(all), 0, R.id.tv_zan)));
        // a post its author deleted meanwhile: the server's message, and the list is reloaded without it
        HomeTest.Done deleted = new HomeTest.Done();
        UserApi.INSTANCE.deleteNews(app(), deleted, post.getId());
        await(deleted.ok::get);
        click(row(list(all), 0, R.id.tv_zan));
        await(() -> "动态不存在".equals(toast()));
        // The wait passes once the list is not empty and the deleted post is no longer on top.
        await(() -> !posts(all).isEmpty() && !post.getId().equals(posts(all).get(0).getId()));
    }

    @Test
    public void aPostsImageOpensFullScreen() throws Exception {
        MainActivity main = main();
        // The post without a picture is published last, so it sits at row 0 and the picture post
        // at row 1.
        publish("有图", picture().getPath());
        publish("无图");
        HomeDynamicFragment all = feed(main, "1");
        await(() -> posts(all).size() > 1 && "无图".equals(posts(all).get(0).getContent()));
        assertEquals(View.GONE, row(list(all), 0, R.id.itemImg).getVisibility());
        click(row(list(all), 1, R.id.itemImg));
        assertTrue(dialog().isShowing());
        // The full-screen dialog's content holds the image as its first child; its drawable
        // appears only after loading.
        ImageView image = (ImageView) ((ViewGroup) dialog().findViewById(android.R.id.content)).getChildAt(0);
        await(() -> image.getDrawable() != null);
    }

    @Test
    public void publishAPostWithAPhoto() throws Exception {
        MainActivity main = main();
        HomeDynamicFragment all = feed(main, "1");
        await(() -> !posts(all).isEmpty());
        click(main, R.id.btn_public_dynamic);
        PublishDynamicStateActivity pub = next(PublishDynamicStateActivity.class);
        click(pub, R.id.act_title_main_right);
        // A post with neither text nor a picture is refused.
        assertEquals("至少选择一项发表动态！", toast());
        setText(pub, R.id.etContent, "你好");
        // The counter shows characters typed out of 140: two for this text.
        assertEquals("2/140", text(pub, R.id.tvNum));
        RecyclerView photos = pub.findViewById(R.id.mRecyclerView);
        // Child 0 of the first row in the photo grid is the control that starts picking a picture.
        click(((ViewGroup) row(photos, 0, 0)).getChildAt(0));
        ShadowActivity.IntentForResult pick = shadowOf(pub).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals(1002, pick.requestCode);
        // Robolectric does not answer the picker itself, so the picture's file URI is delivered
        // with request code 1002's result.
        shadowOf(pub).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        assertEquals(1, ((InfoAlbumAdapter) photos.getAdapter()).getData().size());
        click(pub, R.id.act_title_main_right);
        await(() -> "发布成功".equals(toast()) && pub.isFinishing());
        // the feed reloads by itself and shows the post with its picture
        await(() -> "你好".equals(posts(all).get(0).getContent()) && posts(all).get(0).getImages().size() == 1);
    }

    @Test
    public void myPostsRefreshAfterPublishing() {
        MainActivity main = main();
        publish("旧的");
        click(main, R.id.rb_mine);
        click(tab(main, MineFragment.class).requireView().findViewById(R.id.btnDynamicState));
        MyDynamicStateActivity mine = next(MyDynamicStateActivity.class);
        // The test keeps the list object the adapter returns and watches its size, so the check
        // relies on the adapter refilling that same list.
        List<?> posts = ((MyDynamicAdapter) ((RecyclerView) mine.findViewById(R.id.mRecyclerView)).getAdapter()).getData();
        await(() -> posts.size() == 1);
        click(mine, R.id.act_title_main_right);
        PublishDynamicStateActivity pub = next(PublishDynamicStateActivity.class);
        setText(pub, R.id.etContent, "我的新动态");
        click(pub, R.id.act_title_main_right);
        // Finishing the publish screen must make the list reload and show two posts.
        await(() -> pub.isFinishing() && posts.size() == 2);
    }
}
