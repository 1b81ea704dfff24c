/*
 * Supplies two device identifiers: one delegated to CommonFunction, and one built only from Build
 * fields, so the second needs no context.
 */
package app.device;

import android.content.Context;
import android.os.Build;

import com.cj.frame.mylibrary.cache.CommonFunction;

import java.util.UUID;

/**
 * Device identifiers.
 */
public class DeviceUtils2 {
    public static String getDeviceId(Context context) {
        return CommonFunction.getDeviceId(context);
    }

    /** Stable for one device model: a name UUID over its build fields. */
    public static String getUniqueId() {
        // Concatenates the fields with no separator and hashes them into an MD5-based version 3
        // UUID.
        return UUID.nameUUIDFromBytes((Build.BRAND + Build.MODEL + Build.DEVICE + Build.BOARD + Build.MANUFACTURER)
                .getBytes()).toString();
    }
}
