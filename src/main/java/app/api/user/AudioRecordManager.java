/*
 * Records one AAC voice clip at a time from the microphone and reports each stage to a single
 * AudioRecordListener. startRecord first tears down any running recorder, then calls either
 * onStartRecord or, if setup fails, onCancel. stopRecord finalizes the file and calls onFinish
 * with its Uri and length in whole seconds; it runs when the caller calls it or when the recorder
 * reaches the maximum duration. destroyRecord discards a recorder without finishing it and calls
 * onRelease. startRecord reads the save path, maximum duration and listener, so set them before
 * calling it.
 */
package app.api.user;

import android.content.Context;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.SystemClock;

import java.io.File;

import lib.audio.media.AudioRecordListener;

/**
 * Records one voice clip at a time with MediaRecorder into the save path; the recording stops at
 * the maximum duration.
 */
public class AudioRecordManager {
    private static AudioRecordManager instance;

    private MediaRecorder recorder;
    private File file;
    private long startTime;
    private int maxDuration;
    private String audioSavePath;
    private AudioRecordListener listener;

    public static AudioRecordManager getInstance(Context context) {
        if (instance == null) instance = new AudioRecordManager();
        return instance;
    }

    public void setMaxDuration(int seconds) {
        maxDuration = seconds;
    }

    public void setAudioSavePath(String path) {
        audioSavePath = path;
    }

    public void setAudioRecordListener(AudioRecordListener listener) {
        this.listener = listener;
    }

    public void startRecord() {
        // A clip that is still running is dropped without stop, so it gets onRelease and never
        // onFinish.
        destroyRecord();
        file = new File(audioSavePath, System.currentTimeMillis() + ".aac");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(file.getPath());
            // Converts seconds to milliseconds, e.g. 60 becomes 60000.
            recorder.setMaxDuration(maxDuration * 1000);
            recorder.setOnInfoListener((mr, what, extra) -> {
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) stopRecord();
            });
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            destroyRecord();
            if (listener != null) listener.onCancel();
            return;
        }
        startTime = SystemClock.elapsedRealtime();
        if (listener != null) listener.onStartRecord();
    }

    public void stopRecord() {
        if (recorder == null) return;
        // Counts whole seconds, truncated: a 4.9 s clip reports 4.
        int duration = (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
        recorder.stop();
        recorder.release();
        recorder = null;
        if (listener != null) listener.onFinish(Uri.fromFile(file), duration);
    }

    public void destroyRecord() {
        if (recorder == null) return;
        recorder.release();
        recorder = null;
        if (listener != null) listener.onRelease();
    }
}
