/*
 * Binds a video player screen from views passed in directly: a StyledPlayerView, a FrameLayout and
 * a MovieToolBar. There are no variables or observed fields, so the rebind cycle only toggles one
 * dirty bit. invalidateAll sets the bit, and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;

import com.google.android.exoplayer2.ui.StyledPlayerView;

import jp.co.jalmevel.emtgapp.views.custom.MovieToolBar;

public final class MoviePlayerBinding extends MoviePlayerBindingBase  {

    /**
     * Maps two view ids to slots 1 and 2. The constructor below receives its views as arguments
     * instead of reading this table.
     */
    public static final SparseIntArray VIEWS_WITH_IDS;
    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(2131428092, 1);
        VIEWS_WITH_IDS.put(2131428561, 2);
    }

    /**
     * Defaults to zero. Because this constructor never calls invalidateAll, nothing is pending at
     * first.
     */
    public long mDirtyFlags;

    /**
     * The caller must locate all three views. The base stores them as given.
     */
    public MoviePlayerBinding(DataBindingComponent bindingComponent, View root, StyledPlayerView playerView
        , FrameLayout frameLayout, MovieToolBar toolBar) {
        super(bindingComponent, root, playerView, frameLayout, toolBar);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
