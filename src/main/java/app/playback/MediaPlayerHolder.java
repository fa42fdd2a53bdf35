package app.playback;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

/** A MediaPlayer with a main-thread handler; timeoutTask pauses a sound that plays too long. */
public final class MediaPlayerHolder {
    public final MediaPlayer player;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable timeoutTask;

    public MediaPlayerHolder(MediaPlayer player) {
        this.player = player;
        this.timeoutTask = () -> {
            if (player.isPlaying()) {
                player.pause();
            }
        };
    }

    public void schedule(Runnable task, long delayMs) {
        handler.removeCallbacks(task);
        handler.postDelayed(task, delayMs);
    }
}
