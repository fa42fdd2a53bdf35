package app.adapter;

import android.view.View;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;

import startup.StartupFragment;

/**
 * Listens to the start-up splash video. When it has played to the end (or cannot be played), the
 * splash may close: at once if the menu has arrived, otherwise as soon as it arrives.
 */
public final class HkdfAdapter implements Player.Listener {
    public final StartupFragment fragment;
    public final int kind;

    public HkdfAdapter(StartupFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        if (playbackState == Player.STATE_ENDED) {
            onSplashFinished();
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        onSplashFinished();
    }

    private void onSplashFinished() {
        StartupFragment fragment = this.fragment;
        if (fragment.binding != null && fragment.binding.loadingView.getVisibility() == View.VISIBLE) {
            fragment.pendingForceUpdate = true;
        } else {
            fragment.showForceUpdate();
        }
    }
}
