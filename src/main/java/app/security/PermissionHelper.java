/*
 * Provides static checks for runtime permissions and notification settings.
 * checkAndRequestPermissions reads the storage read, storage write and phone-state permissions
 * through checkPermission. If any of them is missing, it asks for the whole requiredPermissions
 * set at once. areNotificationsEnabled combines the notification importance on Android O and later
 * with the post-notification app op, which it reads by reflection.
 */
package app.security;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 工具类
 */
public final class PermissionHelper {

    /**
     * Holds the same three permissions that checkAndRequestPermissions tests one by one, so both
     * must be edited together.
     */
    private static String[] requiredPermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
    };

    /**
     * Throwing here blocks creating an instance even through reflection.
     */
    private PermissionHelper() {
        throw new AssertionError();
    }


    /**
     * Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for the given permission.
     */
    public static int checkPermission(@NonNull Activity activity, @NonNull String permission) {
        return ContextCompat.checkSelfPermission(activity, permission);
    }

    /**
     * Below KitKat it always returns true. On O and later, a blocked importance returns false at
     * once. Otherwise, from KitKat on, the answer is whether the app op is MODE_ALLOWED, and any
     * reflection failure gives false.
     */
    public static boolean areNotificationsEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            int importance = nm.getImportance();
            if (importance == NotificationManager.IMPORTANCE_NONE) {
                return false;
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager appOps = (AppOpsManager) context
                    .getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;

            try {
                // checkOpNoThrow and OP_POST_NOTIFICATION are hidden, so they are reached by reflection
                Class appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE,
                        Integer.TYPE, String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

                // The field is static, so the object passed to get is ignored and the constant's
                // value is read.
                int value = (int) opPostNotificationValue.get(Integer.class);
                return ((int) checkOpNoThrowMethod.invoke(appOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            return true;
        }
        return false;
    }


    /**
     * Check and request the needed permissions.
     *
     * @param activity    the activity
     * @param requestCode requestCode
     * @return true if the requested permissions are granted, false otherwise
     */
    public static boolean checkAndRequestPermissions(@NonNull Activity activity, int requestCode) {
        int readExternalStoragePermission = checkPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writeExternalStoragePermission = checkPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readPhoneStatePermission = checkPermission(activity, Manifest.permission.READ_PHONE_STATE);


        if (readExternalStoragePermission != PackageManager.PERMISSION_GRANTED ||
                writeExternalStoragePermission != PackageManager.PERMISSION_GRANTED ||
                readPhoneStatePermission != PackageManager.PERMISSION_GRANTED) {
            // The request is asynchronous, so false here means the user's answer arrives later in
            // the activity's permission result callback with this requestCode. All three
            // permissions are asked for, even those already granted.
            ActivityCompat.requestPermissions(activity, requiredPermissions, requestCode);
            return false;
        }
        return true;
    }


}
