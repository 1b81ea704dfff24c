/*
 * Audio recording callbacks: stage events, counter and dB readings, and onFinish with the file's
 * Uri and duration.
 */
package lib.audio.media;

import android.net.Uri;

public interface AudioRecordListener {
    void onPrepare();

    void onRecording();

    void onCancel();

    void onRelease();

    void onFinish(Uri uri, int duration);

    void onCounterChanged(int counter);

    void onStartRecord();

    void onAudioShort();

    void onDbChanged(int db);
}
