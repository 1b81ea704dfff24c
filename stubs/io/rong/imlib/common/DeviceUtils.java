// Stand-in for RongCloud IMLib's DeviceUtils: MD5 key of a few strings.
package io.rong.imlib.common;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DeviceUtils {
    public static String ShortMD5(String... args) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            for (String a : args) md.update(String.valueOf(a).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
