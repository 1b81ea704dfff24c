package lib.audio.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

/**
 * Plays one clip at a time through MediaPlayer; starting a clip stops the one playing.
 */
public class AudioPlayManager {
    private static final AudioPlayManager INSTANCE = new AudioPlayManager();

    private MediaPlayer player;
    private Uri uri;
    private AudioPlayListener listener;

    public static AudioPlayManager getInstance() {
        return INSTANCE;
    }

    public void startPlay(Context context, Uri uri, AudioPlayListener listener) {
        stopPlay();
        this.uri = uri;
        this.listener = listener;
        MediaPlayer mediaPlayer = new MediaPlayer();
        player = mediaPlayer;
        try {
            mediaPlayer.setDataSource(context, uri);
        } catch (Exception e) {
            stopPlay();
            return;
        }
        mediaPlayer.setOnPreparedListener(mp -> {
            mp.start();
            if (listener != null) listener.onStart(uri);
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            release();
            if (listener != null) listener.onComplete(uri);
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            stopPlay();
            return true;
        });
        mediaPlayer.prepareAsync();
    }

    public void stopPlay() {
        if (player == null) return;
        AudioPlayListener stopped = listener;
        Uri stoppedUri = uri;
        release();
        if (stopped != null) stopped.onStop(stoppedUri);
    }

    private void release() {
        if (player != null) player.release();
        player = null;
        listener = null;
        uri = null;
    }
}
