// Stand-in for RongCloud's ParcelUtils: null-safe Parcel reads and writes.
package io.rong.common;

import android.os.Parcel;

public class ParcelUtils {
    public static void writeToParcel(Parcel out, Integer value) {
        out.writeInt(value == null ? 0 : 1);
        if (value != null) out.writeInt(value);
    }

    public static void writeToParcel(Parcel out, String value) {
        out.writeString(value);
    }

    public static Integer readIntFromParcel(Parcel in) {
        return in.readInt() == 1 ? in.readInt() : null;
    }

    public static String readFromParcel(Parcel in) {
        return in.readString();
    }
}
