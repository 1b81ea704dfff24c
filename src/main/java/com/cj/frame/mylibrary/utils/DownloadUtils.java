/*
 * Copies a URL's stream to a local file, one 8192-byte buffer at a time.
 */
package com.cj.frame.mylibrary.utils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class DownloadUtils {

    /** Blocking: call it off the main thread. A failure is logged, leaves what was written and answers false. */
    public static boolean DownloadByUrlToFile(String url, String filePath) {
        // FileOutputStream truncates an existing file, and try-with-resources closes both streams
        // on success and failure alike.
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(filePath)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            LogUtils.e("DownloadUtils", url + " " + e);
            return false;
        }
    }
}
