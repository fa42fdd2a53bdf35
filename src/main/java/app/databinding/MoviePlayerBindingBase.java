/*
 * Holds the player view, a FrameLayout and a MovieToolBar for its subclass, and registers the root
 * with ViewDataBinding while observing no local fields.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.StyledPlayerView;

import jp.co.jalmevel.emtgapp.views.custom.MovieToolBar;

public abstract class MoviePlayerBindingBase extends ViewDataBinding {

    /**
     * Zero, the same count handed to ViewDataBinding below.
     */
    public static final int NO_ID = 0;
    public final FrameLayout frameLayout;
    public final MovieToolBar toolBar;
    public final StyledPlayerView playerView;

    public MoviePlayerBindingBase(DataBindingComponent _bindingComponent, View _root, StyledPlayerView playerView
        , FrameLayout frameLayout, MovieToolBar toolBar) {
        // Zero local fields means no observable objects are tracked through this base.
        super((Object) _bindingComponent, _root, 0);
        this.playerView = playerView;
        this.frameLayout = frameLayout;
        this.toolBar = toolBar;
    }
}
