// Stand-in for RongCloud IMKit's IAudioPlayListener: hears an audio Uri start, stop or complete.
package io.rong.imkit.manager;

import android.net.Uri;

public interface IAudioPlayListener {
    void onStart(Uri uri);

    void onStop(Uri uri);

    void onComplete(Uri uri);
}
