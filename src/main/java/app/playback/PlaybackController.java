package app.playback;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;

/** Plays one video at a time in a StyledPlayerView with ExoPlayer. */
public final class PlaybackController {
    private static long lastSessionId;

    /** Non-zero while a player exists; 0 once it was released. */
    public long sessionId;
    /** Told about the player's state changes; set before play. */
    public Player.Listener listener;
    /** The current player, or null. */
    public ExoPlayer controller;
    private StyledPlayerView playerView;

    /**
     * Plays url, or the raw resource rawResId when url is null, in the view. muted plays without
     * sound; loop repeats the video; audioFocus 1 asks for the audio focus while playing.
     */
    public void play(Context context, StyledPlayerView view, String url, int rawResId, boolean muted, boolean loop,
                     int audioFocus) {
        if (controller == null) {
            controller = new ExoPlayer.Builder(context.getApplicationContext()).build();
            if (listener != null) {
                controller.addListener(listener);
            }
            sessionId = ++lastSessionId;
        } else {
            controller.stop();
        }
        if (playerView != null && playerView != view) {
            playerView.setPlayer(null);
        }
        playerView = view;
        view.setPlayer(controller);
        Uri uri = url != null ? Uri.parse(url) : RawResourceDataSource.buildRawResourceUri(rawResId);
        controller.setAudioAttributes(new AudioAttributes.Builder().setUsage(C.USAGE_MEDIA)
                .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE).build(), audioFocus == 1);
        controller.setVolume(muted ? 0f : 1f);
        controller.setRepeatMode(loop ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
        controller.setMediaItem(MediaItem.fromUri(uri));
        controller.prepare();
        controller.setPlayWhenReady(true);
    }

    public void stop() {
        if (controller != null) {
            controller.setPlayWhenReady(false);
        }
    }

    public void release() {
        if (playerView != null) {
            playerView.setPlayer(null);
            playerView = null;
        }
        if (controller != null) {
            if (listener != null) {
                controller.removeListener(listener);
            }
            controller.release();
            controller = null;
        }
        sessionId = 0L;
    }
}
