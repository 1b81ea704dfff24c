/*
 * Robolectric tests of the profile editor, which all reach it through the profile page with
 * editor(). That helper waits until the server's values are shown. Text fields are changed on
 * separate screens whose results are handed back to the editor by hand, and the other fields
 * through list or date dialogs. Each test then opens a second editor, which reloads from the
 * server, to check that the changes were stored and not only shown.
 */
package com.dorvelix.zhiyuan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvelix.zhiyuan.data.UserInfoData;
import com.dorvelix.zhiyuan.ui.mine.*;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.Period;

import app.api.user.UserApi;
import app.frame.base.common.core.UserSession;

public class EditInfoTest extends AppTest {

    /** The profile editor, opened from my profile page, once it shows my values from the server. */
    static EditInfoActivity editor() {
        click(launch(InfoActivity.class), R.id.diyEdit);
        EditInfoActivity e = next(EditInfoActivity.class);
        // The name label stays empty until the profile has arrived from the server, so a non-empty
        // name shows that loading has finished.
        await(() -> text(e, R.id.tvName).length() > 0);
        return e;
    }

    /** My avatar on the server: my profile's photo 0. */
    static UserInfoData.Photo avatar() {
        // MineTest.call hands the lambda a callback and returns the data that callback receives.
        return MineTest.<UserInfoData>call(cb -> UserApi.INSTANCE.getUserInfo(app(), cb, false)).getPhotos().get(0);
    }

    @Test
    public void profileShowsMyInfoAndOpensTheEditorWithMyValues() {
        // The expected default nickname is the prefix followed by everything after the first seven
        // characters of the string MineTest.user() returns.
        String name = "用户" + MineTest.user().substring(7);
        InfoActivity info = MineTest.open(MineTest.mine(), R.id.btnEditInfo, InfoActivity.class);
        await(() -> text(info, R.id.diyTitle).equals("UID：" + UserSession.INSTANCE.getUserId()));
        assertEquals(name, text(info, R.id.name));
        ViewGroup tags = info.findViewById(R.id.flowbasic);
        // Counts whole years from the stored birthday to today; the count rises only on the
        // birthday's anniversary, so the expected tag depends on the day the test runs.
        int age = Period.between(LocalDate.of(1995, 5, 5), LocalDate.now()).getYears();
        assertEquals("男 " + age, ((TextView) tags.getChildAt(0)).getText().toString());
        click(info.getHeaderView().findViewById(R.id.boxBasicInfo));
        EditInfoActivity e = next(EditInfoActivity.class);
        await(() -> text(e, R.id.tvName).equals(name));
        assertEquals("1995-05-05", text(e, R.id.tvBirthday));
        assertEquals("单身", text(e, R.id.tvEmotion));
        assertEquals("否", text(e, R.id.tvAppointment));
        assertEquals("男", text(e, R.id.tvSex));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void nameMonologueAndOccupationSavedAndEmptyRefused() {
        MineTest.user();
        EditInfoActivity e = editor();
        int[] buttons = {R.id.btnName, R.id.btnHeartMonologue, R.id.btnOccupation};
        int[] labels = {R.id.tvName, R.id.tvMonologue, R.id.tvOccupation};
        Class<?>[] screens = {EditNameActivity.class, ChangeHeartMonologueActivity.class, SetOccupationActivity.class};
        String[] refusals = {"请输入昵称！", "请输入内心独白！", "请输入职业！"};
        String[] values = {"小明", "做最好的自己", "画家"};
        // Each content field caps its input at this many characters, so typing 40 must show a full
        // counter, for example 15/15 for the name.
        int[] maxima = {15, 32, 16};
        for (int i = 0; i < 3; i++) {
            click(e, buttons[i]);
            Activity s = next((Class<Activity>) screens[i]);
            assertEquals(text(e, labels[i]), text(s, R.id.etContent));
            assertEquals(View.VISIBLE, s.findViewById(R.id.act_title_main_right).getVisibility());
            setText(s, R.id.etContent, "字".repeat(40));
            assertEquals(maxima[i] + "/" + maxima[i], text(s, R.id.tvNum));
            setText(s, R.id.etContent, "");
            click(s, R.id.act_title_main_right);
            // An empty value is refused with that screen's own message, and the screen stays open.
            assertEquals(refusals[i], toast());
            assertFalse(s.isFinishing());
            setText(s, R.id.etContent, values[i]);
            click(s, R.id.act_title_main_right);
            assertTrue(s.isFinishing());
            // Robolectric does not pass a finished activity's result back by itself, so the editor
            // receives the sub-screen's result code and intent explicitly before its label is
            // checked.
            shadowOf(e).receiveResult(s.getIntent(), shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
            assertEquals(values[i], text(e, labels[i]));
        }
        EditInfoActivity again = editor();
        for (int i = 0; i < 3; i++) assertEquals(values[i], text(again, labels[i]));
    }

    /**
     * Clicks the field's button, then chooses the item at this index in the AlertDialog that
     * opens.
     */
    static void pick(Activity a, int button, int item) {
        click(a, button);
        shadowOf((AlertDialog) dialog()).clickOnItem(item);
    }

    @Test
    public void pickersSetSexBirthdayEmotionHeightWeightAndDating() {
        MineTest.user();
        EditInfoActivity e = editor();
        pick(e, R.id.btnSex, 1);
        pick(e, R.id.btnEmotion, 1);
        // Index 23 of the height list and index 16 of the weight list are expected to read 172cm
        // and 55kg.
        pick(e, R.id.btnStature, 23);
        pick(e, R.id.btnWeight, 16);
        pick(e, R.id.btnAppointment, 0);
        click(e, R.id.btnBirthday);
        DatePickerDialog d = (DatePickerDialog) dialog();
        // DatePicker months count from zero, so month 0 is January and the label reads 2000-01-02.
        d.updateDate(2000, 0, 2);
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));
        String[] shown = {"女", "恋爱中", "172cm", "55kg", "是", "2000-01-02"};
        int[] labels = {R.id.tvSex, R.id.tvEmotion, R.id.tvStature, R.id.tvWeight, R.id.tvAppointment, R.id.tvBirthday};
        EditInfoActivity again = editor();
        for (int i = 0; i < labels.length; i++) {
            assertEquals(shown[i], text(e, labels[i]));
            assertEquals(shown[i], text(again, labels[i]));
        }
    }

    @Test
    public void avatarFromGalleryOrCameraIsUploaded() {
        MineTest.user();
        EditInfoActivity e = editor();
        click(e, R.id.imgHead);
        click(dialog().findViewById(R.id.pop_edit_album));
        // MineTest.pick answers the started ACTION_GET_CONTENT request with a PNG file's URI, as a
        // gallery would.
        MineTest.pick(e, Intent.ACTION_GET_CONTENT, new Intent().setData(Uri.fromFile(MineTest.png("head"))));
        await(() -> "头像上传成功".equals(toast()));
        String first = avatar().getPhoto();
        assertEquals(0, avatar().getId());
        // Clearing the toast history keeps the second wait from matching the first upload's
        // message.
        ShadowToast.reset();
        click(e, R.id.imgHead);
        click(dialog().findViewById(R.id.pop_edit_photograph));
        // The camera's answer carries a 4 by 4 bitmap in the data extra instead of a URI.
        MineTest.pick(e, MediaStore.ACTION_IMAGE_CAPTURE, new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        await(() -> "头像上传成功".equals(toast()));
        assertNotEquals(first, avatar().getPhoto());
    }
}
