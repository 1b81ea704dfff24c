// Stand-in for RongCloud IMKit's AudioPlayManager: plays one audio Uri at a time with MediaPlayer.
package io.rong.imkit.manager;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

public class AudioPlayManager {
    private static final AudioPlayManager INSTANCE = new AudioPlayManager();
    private MediaPlayer player;
    private Uri playing;
    private IAudioPlayListener listener;

    public static AudioPlayManager getInstance() {
        return INSTANCE;
    }

    /** Stops what is playing (its listener hears onStop), then plays uri. */
    public void startPlay(Context context, Uri uri, IAudioPlayListener listener) {
        end(true);
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        playing = uri;
        this.listener = listener;
        mp.setOnPreparedListener(p -> {
            p.start();
            listener.onStart(uri);
        });
        mp.setOnCompletionListener(p -> end(false));
        mp.setOnErrorListener((p, what, extra) -> {
            end(true);
            return true;
        });
        try {
            mp.setDataSource(context, uri);
            mp.prepareAsync();
        } catch (IOException | RuntimeException e) {
            end(true);
        }
    }

    /** Stops what is playing; its listener hears onStop. */
    public void stopPlay() {
        end(true);
    }

    private void end(boolean stopped) {
        if (player == null) return;
        player.release();
        player = null;
        if (stopped) listener.onStop(playing);
        else listener.onComplete(playing);
    }
}
