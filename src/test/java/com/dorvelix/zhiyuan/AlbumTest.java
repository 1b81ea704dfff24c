/*
 * Drives the album screens against the test server. A new user's album gets two picked images, is
 * reordered by drag and loses one photo through the details screen. An uploaded avatar shows in
 * the profile banner and refuses deletion.
 */
package com.dorvelix.zhiyuan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.dragswipe.DragAndSwipeCallback;
import com.dorvelix.zhiyuan.adapter.InfoAlbumAdapter1;
import com.dorvelix.zhiyuan.ui.mine.*;

import org.junit.Test;

import java.time.Duration;

import app.api.user.UserApi;

public class AlbumTest extends AppTest {

    /** My album, opened from the tile after the photos on my profile page. */
    static MyAlbumActivity album(InfoActivity info) {
        RecyclerView photos = info.getHeaderView().findViewById(R.id.rvAlbum);
        // A title longer than four characters means the profile has loaded, so the album list
        // holds its final items.
        await(() -> text(info, R.id.diyTitle).length() > 4);
        // The tile is the list's last item, and its first child view takes the tap.
        click(((ViewGroup) MineTest.row(photos, photos.getAdapter().getItemCount() - 1, 0)).getChildAt(0));
        return next(MyAlbumActivity.class);
    }

    @Test
    public void photosUploadReorderOpenAndDelete() {
        MineTest.user();
        MyAlbumActivity a = album(launch(InfoActivity.class));
        RecyclerView grid = a.findViewById(R.id.rvAlbum);
        InfoAlbumAdapter1 adapter = (InfoAlbumAdapter1) grid.getAdapter();
        assertEquals(0, adapter.getData().size());
        click(a, R.id.btnUpdata);
        // Both picked files travel in one ClipData, as a multi-select picker returns them.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(MineTest.png("a")));
        clip.addItem(new ClipData.Item(Uri.fromFile(MineTest.png("b"))));
        Intent picked = new Intent();
        picked.setClipData(clip);
        MineTest.pick(a, Intent.ACTION_GET_CONTENT, picked);
        await(() -> adapter.getData().size() == 2);
        // photos are dragged to a new place, never swiped away
        DragAndSwipeCallback drag = adapter.getDraggableModule().getItemTouchHelperCallback();
        assertTrue(drag.isLongPressDragEnabled());
        assertFalse(drag.isItemViewSwipeEnabled());
        int first = adapter.getData().get(0).getId();
        // Dragging row 0 onto row 1 swaps them, so the first photo's id now sits at index 1.
        drag.onMove(grid, grid.getChildViewHolder(MineTest.row(grid, 0, 0)), grid.getChildViewHolder(MineTest.row(grid, 1, 0)));
        assertEquals(first, adapter.getData().get(1).getId());
        // open a photo and delete it: the album reloads from the server
        click(MineTest.row(grid, 0, 0));
        PhontDetailsActivity d = next(PhontDetailsActivity.class);
        click(d, R.id.dismiss);
        await(d::isFinishing);
        await(() -> adapter.getData().size() == 1);
        assertEquals(first, adapter.getData().get(0).getId());
    }

    @Test
    public void theAvatarPhotoIsNotDeleted() {
        MineTest.user();
        // The avatar is uploaded through the API directly, not through a screen.
        MineTest.<Void>call(cb -> UserApi.INSTANCE.uploadAvatar(app(), cb, MineTest.png("head")));
        // my profile's banner shows the avatar; a tap opens the viewer
        InfoActivity info = launch(InfoActivity.class);
        View page = await(() -> {
            // Advances the clock 20 ms each round so the banner's posted work runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return info.getHeaderView().findViewById(R.id.banner_img);
        });
        click(page);
        assertTrue(dialog().isShowing());
        dialog().dismiss();
        MyAlbumActivity a = album(info);
        RecyclerView grid = a.findViewById(R.id.rvAlbum);
        click(MineTest.row(grid, 0, 0));
        PhontDetailsActivity d = next(PhontDetailsActivity.class);
        click(d, R.id.dismiss);
        await(() -> "头像不能删除".equals(toast()));
        assertFalse(d.isFinishing());
        // The avatar is the album's only photo, and it is still there.
        assertEquals(1, grid.getAdapter().getItemCount());
    }
}
