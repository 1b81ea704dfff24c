package lib.audio.media;

import android.net.Uri;

public interface AudioPlayListener {
    void onStart(Uri uri);

    void onStop(Uri uri);

    void onComplete(Uri uri);
}
