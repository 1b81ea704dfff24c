/*
 * Walks the app's launch path the way a host would and records each screen it reaches. start()
 * builds the launcher activity, accepts the tips dialog if it shows, grants the last permission
 * request, then loops: it lets four seconds of fake time pass, takes the next started intent and
 * builds that activity, until an idle pass starts nothing. Permission intents and intents with no
 * component are skipped in the loop. show() prints the visible texts through print() and renders
 * the window into a PNG, numbered by the shots counter.
 */
package com.dorvelix.zhiyuan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start command: launches the app under Robolectric through the manifest's launcher intent, with the
 * server replacement running, and does the host's part only: it accepts the terms as a new user would, grants the
 * permissions the app asks for, lets time pass, and follows each screen the app opens, printing what each shows and
 * saving a screenshot of each in target/screens.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {
    /**
     * Numbers the screenshots in the order they are taken, so the file names sort in the order the
     * screens appeared.
     */
    private int shots;

    @Test
    public void start() throws Exception {
        // The start screen comes from the package manager's launcher intent, so it is whatever the
        // manifest declares.
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        show(screen.getLocalClassName(), screen.getWindow().getDecorView());
        Dialog tips = dialog();
        if (tips != null && tips.isShowing()) {
            show("tips dialog", tips.getWindow().getDecorView());
            click(tips.findViewById(com.cj.frame.mylibrary.R.id.btnAgreement));
        }
        // Only the last request is answered. grantPermissions makes later permission checks pass,
        // and onRequestPermissionsResult hands the grant to the screen as the system would.
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        if (asked != null) {
            System.out.println("== permissions granted: " + String.join(", ", asked.requestedPermissions));
            shadowOf(app()).grantPermissions(asked.requestedPermissions);
            int[] granted = new int[asked.requestedPermissions.length];
            java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        }
        while (true) {
            // Each pass lets timers and network replies run for four seconds, long enough to start
            // the next screen. A pass with nothing started ends the loop.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            Intent next = shadowOf(app()).getNextStartedActivity();
            if (next == null) break;
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) continue; // answered above
            // An intent with no component is implicit and would open another app, so it is only
            // logged.
            if (next.getComponent() == null) {
                System.out.println("== opens outside the app: " + next);
                continue;
            }
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            show(screen.getLocalClassName(), screen.getWindow().getDecorView());
        }
    }

    private void show(String name, View root) throws Exception {
        System.out.println("== " + name);
        print(root);
        // Measures at the current size with EXACTLY specs. Each side of the bitmap is at least 1
        // because createBitmap rejects a zero width or height.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // For example, the third screen named "ui.MainActivity" is saved as
        // "03-ui_MainActivity.png", because every run of non-word characters becomes one
        // underscore.
        File file = new File("target/screens", String.format("%02d-%s.png", ++shots, name.replaceAll("\\W+", "_")));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: " + file);
    }

    private void print(View view) {
        // A view that is not visible is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // An empty field prints its hint in brackets instead, so blank inputs still show up in
            // the output.
            if (text.length() > 0) System.out.println("   " + text);
            else if (hint != null) System.out.println("   [" + hint + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
