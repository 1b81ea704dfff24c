/*
 * Robolectric tests of the greeting recordings screen opened from Mine. sayHello() prepares a
 * user, adds recordings through UserApi.addVoice, waits for each, then opens the screen; reopen()
 * opens it again so that server state can be checked. Recording time runs on an RxJava
 * TestScheduler that pass() advances together with the main looper, so the time limits are checked
 * without real waiting. Playback runs on Robolectric's MediaPlayer shadow with a duration
 * registered for the recording's URL.
 */
package com.dorvelix.zhiyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cj.frame.mylibrary.net.NetSimpleCallBack;
import com.dorvelix.zhiyuan.adapter.RecordAdapter;
import com.dorvelix.zhiyuan.ui.MainActivity;
import com.dorvelix.zhiyuan.ui.mine.SayHelloActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import app.api.user.AudioRecordManager;
import app.api.user.UserApi;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** Greeting recordings. */
public class GreetingTest extends AppTest {
    /**
     * Set by sayHello() and used by reopen(), so a test must call sayHello() before reopen().
     */
    private MainActivity main;

    /** Runs frames until the list shows a row at pos, then that row's view with this id (0: the row). */
    static View row(RecyclerView list, int pos, int id) {
        return await(() -> {
            // Each attempt first runs 20 ms of main-thread work, so layout and binding can place
            // the row.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(pos);
            // The wait continues while this is null, that is until a holder exists at pos.
            return h == null ? null : id == 0 ? h.itemView : h.itemView.findViewById(id);
        });
    }

    static void addVoice(String title, String seconds) throws Exception {
        File f = File.createTempFile("voice", ".aac");
        // The upload needs a file; three bytes are enough for the server to store a recording.
        Files.write(f.toPath(), new byte[]{1, 2, 3});
        AtomicBoolean done = new AtomicBoolean();
        UserApi.INSTANCE.addVoice(app(), new NetSimpleCallBack<Void>() {
            @Override
            public void onSuccess(Void data, String url, String msg) {
                // Only success sets the flag, so the wait below ends only after the server has
                // stored the recording.
                done.set(true);
            }
        }, title, seconds, f);
        await(done::get);
    }

    /** A new user with these recordings, on the greeting screen opened from Mine. */
    SayHelloActivity sayHello(String... seconds) throws Exception {
        main = SettingsTest.mine();
        for (String s : seconds) addVoice("", s);
        return reopen();
    }

    SayHelloActivity reopen() {
        click(main, R.id.btnSayhello);
        return next(SayHelloActivity.class);
    }

    static RecyclerView list(SayHelloActivity a, int recordings) {
        RecyclerView list = a.findViewById(R.id.mRecyclerView);
        // The adapter holds one row more than the recordings; with none, that row's first child
        // starts recording.
        await(() -> list.getAdapter().getItemCount() == recordings + 1);
        return list;
    }

    static int icon(View image) {
        // Names the resource the image's drawable was made from, so the test can tell which icon
        // is showing.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listShowsMyRecordings() throws Exception {
        RecyclerView list = list(sayHello("9"), 1);
        assertEquals("", text(row(list, 0, 0), R.id.tv_state));
        // The stored length of 9 seconds is shown as 9.0 against the 15.0 limit.
        assertEquals("9.0 | 15.0", text(row(list, 0, 0), R.id.tv_time));
        assertEquals("点击编辑名称", text(row(list, 0, 0), R.id.irm_name));
    }

    @Test
    public void recordRefusesUnderSixSecondsAndNothingRecordedThenUploads() throws Exception {
        SayHelloActivity hello = sayHello();
        RecyclerView list = list(hello, 0);
        View add = ((ViewGroup) row(list, 0, 0)).getChildAt(0);
        click(add);
        ShadowActivity.PermissionsRequest asked = shadowOf(hello).getLastRequestedPermission();
        // Every requested permission is answered as denied, which must show the message that some
        // functions cannot be used.
        int[] denied = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        hello.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        await(() -> "未授权权限，部分功能不能使用！".equals(toast()));

        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        TestScheduler clock = new TestScheduler();
        // Computation timers now tick only when pass() moves this clock; the finally block
        // restores the default schedulers so other tests run normally.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        try {
            click(add);
            Dialog d = dialog();
            click(d.findViewById(R.id.tv_accomplish));
            // Finishing before anything has been recorded is refused.
            assertEquals("请先录制声音！", toast());
            click(d.findViewById(R.id.btn_record));
            pass(clock, 3);
            assertEquals("3s | 15s", text(d.getWindow().getDecorView(), R.id.tv_record));
            // Stopping after 3 seconds is refused because a recording must last at least 6; the
            // next line shows that recording goes on.
            click(d.findViewById(R.id.btn_record));
            assertEquals("录音最少不能低于6秒钟", toast());
            pass(clock, 4);
            // After 3 plus 4 seconds the recording stops at 7, as the label shows.
            click(d.findViewById(R.id.btn_record));
            assertEquals("7s | 15s", text(d.getWindow().getDecorView(), R.id.tv_record));
            // Reads the recorder's private file field to find where the recording would be
            // written.
            Field f = AudioRecordManager.class.getDeclaredField("file");
            f.setAccessible(true);
            File recorded = (File) f.get(AudioRecordManager.getInstance(app()));
            Files.write(recorded.toPath(), new byte[]{1, 2, 3}); // what the recorder wrote on a device
            click(d.findViewById(R.id.tv_accomplish));
            await(() -> !d.isShowing());
            // The recorded file is deleted once the upload completes.
            assertFalse(recorded.exists());
        } finally {
            RxJavaPlugins.reset();
        }
        list(hello, 1);
        assertEquals("7.0 | 15.0", text(row(list, 0, 0), R.id.tv_time));
    }

    static void pass(TestScheduler clock, int seconds) {
        // Advances the Rx clock and the main looper by the same time, so the ticks the timer posts
        // to the main thread also run.
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void playShowsPlayingThenIdle() throws Exception {
        SayHelloActivity hello = sayHello("9");
        RecyclerView list = list(hello, 1);
        String url = ((RecordAdapter) list.getAdapter()).getData().get(0).getVoice_url();
        // Robolectric's player needs media info for this data source: 1000 ms long, prepared with
        // no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app(), Uri.parse(url)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        View play = row(list, 0, R.id.control_img_voice);
        click(play);
        assertEquals(R.mipmap.ic_bf_ing, icon(play));
        // Two seconds is longer than the 1000 ms recording, so playback completes and the icon
        // changes back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(R.mipmap.checkbox_pressed, icon(play));
    }

    @Test
    public void renameRefusesAnEmptyName() throws Exception {
        RecyclerView list = list(sayHello("9"), 1);
        click(row(list, 0, R.id.irm_name));
        click(dialog().findViewById(R.id.btnEdit));
        // An empty name is refused, and the dialog has to be opened again.
        assertEquals("输入录音名称", toast());
        click(row(list, 0, R.id.irm_name));
        ((android.widget.EditText) dialog().findViewById(R.id.etVoiceName)).setText("晨间问候");
        click(dialog().findViewById(R.id.btnEdit));
        await(() -> "编辑成功！".equals(toast()));
        assertEquals("晨间问候", text(row(list, 0, 0), R.id.irm_name));
        // The new name also shows on a reopened screen, so the server stored it.
        assertEquals("晨间问候", text(row(list(reopen(), 1), 0, 0), R.id.irm_name));
    }

    @Test
    public void editModeShowsDeleteAndDeletes() throws Exception {
        SayHelloActivity hello = sayHello("8", "9");
        RecyclerView list = list(hello, 2);
        assertEquals(View.INVISIBLE, row(list, 0, R.id.item_dismiss).getVisibility());
        click(hello, R.id.act_title_main_right);
        assertEquals("完成", text(hello, R.id.btnRight));
        // Row 0 holds the recording added last (9 seconds), so after deleting it the remaining row
        // shows 8.0.
        click(row(list, 0, R.id.item_dismiss));
        list(hello, 1);
        assertEquals("8.0 | 15.0", text(row(list, 0, 0), R.id.tv_time));
        // The delete control stays visible while edit mode is on.
        assertEquals(View.VISIBLE, row(list, 0, R.id.item_dismiss).getVisibility());
        click(hello, R.id.act_title_main_right);
        assertEquals("编辑", text(hello, R.id.btnRight));
        assertEquals(View.INVISIBLE, row(list, 0, R.id.item_dismiss).getVisibility());
        assertEquals("8.0 | 15.0", text(row(list(reopen(), 1), 0, 0), R.id.tv_time));
    }
}
