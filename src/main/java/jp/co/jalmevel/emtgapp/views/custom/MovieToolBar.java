/*
 * Inflates the movie toolbar layout through data binding as this frame's child, so the bar's
 * contents come from that layout.
 */
package jp.co.jalmevel.emtgapp.views.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import app.databinding.ViewMovieFragmentToolBarBinding;
import jp.co.jalmevel.emtgapp.R;

/**
 * The toolbar over the full-screen movie player (view_movie_fragment_tool_bar).
 */
public class MovieToolBar extends FrameLayout {

    private final ViewMovieFragmentToolBarBinding binding;

    public MovieToolBar(Context context) {
        this(context, null);
    }

    public MovieToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this with true attaches the inflated root under this frame during construction.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_movie_fragment_tool_bar, this, true);
    }
}
