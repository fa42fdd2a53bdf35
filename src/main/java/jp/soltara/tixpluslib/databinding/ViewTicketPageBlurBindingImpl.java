/*
 * Fills the blur overlay from a BlurViewItem whose eight LiveData values are each registered in
 * their own slot, so a change in any of them marks the binding dirty and reruns executeBindings.
 * The overlay is visible unless the item's no-blur flag is set, and the redisplay flag makes it
 * visible again. The redisplay button appears only when both flags are set. The click listeners
 * read mViewModel when the click happens, so a model set after they were attached still receives
 * the clicks.
 */
package jp.soltara.tixpluslib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import jp.soltara.tixpluslib.BR;
import jp.soltara.tixpluslib.R;
import jp.soltara.tixpluslib.ticket.BlurViewItem;
import jp.soltara.tixpluslib.ticket.Event;
import jp.soltara.tixpluslib.ticket.tickets.TicketPageViewModel;

/**
 * Shows the blur item's overlay: hidden for no blur, else its mark, title, message, expiry and
 * button. The button asks the view model for the page's blur action; the redisplay link shows
 * again a ticket hidden after entry.
 */
public class ViewTicketPageBlurBindingImpl extends ViewTicketPageBlurBinding {
    /**
     * Maps view ids to slots in the array built by mapBindings; slots 1 to 6 are the ones the
     * private constructor casts to the six view fields.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.blur_mark, 1);
        sViewsWithIds.put(R.id.blur_title, 2);
        sViewsWithIds.put(R.id.blur_message, 3);
        sViewsWithIds.put(R.id.blur_expired_at, 4);
        sViewsWithIds.put(R.id.blur_button, 5);
        sViewsWithIds.put(R.id.blur_redisplay_button, 6);
    }

    /**
     * Holds one bit per observed LiveData slot, with bit n for local field n. A value of -1 sets
     * every bit and forces a full rebind, and 0 means nothing is pending.
     */
    private long mDirtyFlags = -1L;

    public ViewTicketPageBlurBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the size of the bindings array, which covers indices 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private ViewTicketPageBlurBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 8 local fields, one for each LiveData slot 0 to 7 that value() registers in
        // executeBindings.
        super(bindingComponent, root, 8,
                (android.widget.ImageView) bindings[1],
                (android.widget.TextView) bindings[2],
                (android.widget.TextView) bindings[3],
                (android.widget.TextView) bindings[4],
                (android.widget.Button) bindings[5],
                (android.widget.Button) bindings[6]);
        // Clears the root's tag before setRootTag stores this binding on it.
        root.setTag(null);
        blurButton.setOnClickListener(v -> {
            TicketPageViewModel viewModel = mViewModel;
            if (viewModel != null) {
                // The event carries the fixed TAG_BLUR_BUTTON text, so observers of the
                // cancel-button LiveData can tell this source apart. With no view model the click
                // is dropped.
                viewModel.getOnCancelButton().setValue(new Event<>(TAG_BLUR_BUTTON));
            }
        });
        blurRedisplayButton.setOnClickListener(v -> {
            TicketPageViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.onEnterRedisplayButton();
            }
        });
        setRootTag(root);
        // Marks everything dirty so the first binding pass runs; while the item is still null,
        // that pass hides the root.
        invalidateAll();
    }

    /** The cancel-button event's value from the overlay's button. */
    public static final String TAG_BLUR_BUTTON = "blurButton";

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flags are changed under this lock because onFieldChange may set bits while
            // executeBindings clears them.
            mDirtyFlags = -1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any variable id other than blurItem and viewModel, so callers can tell
        // that this layout does not use it.
        if (BR.blurItem == variableId) {
            setBlurItem((BlurViewItem) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((TicketPageViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setBlurItem(@Nullable BlurViewItem blurItem) {
        mBlurItem = blurItem;
        // A new item invalidates every field, so executeBindings registers slots 0 to 7 against
        // the new item's LiveData.
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable TicketPageViewModel viewModel) {
        // The model is only stored and no rebind is requested, because only the click listeners
        // read it.
        mViewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // For example, a change in the message LiveData (slot 3) sets bit 8, and returning
            // true asks for a rebind.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared before the values are read, so a change arriving during this
            // pass sets a bit again and causes another pass.
            mDirtyFlags = 0;
        }
        BlurViewItem item = mBlurItem;
        if (item == null) {
            // With no item the whole overlay is hidden.
            getRoot().setVisibility(View.GONE);
            return;
        }
        Boolean none = value(0, item.getNoneBlurFlg());
        Integer mark = value(1, item.getBlurMarkResId());
        String title = value(2, item.getBlurTitle());
        String message = value(3, item.getBlurMessage());
        String buttonText = value(4, item.getBlurButtonText());
        String expiredAt = value(5, item.getExpiredAt());
        Boolean redisplay = value(6, item.getEnterRedisplayBlurFlg());
        // The mirror flag is registered so that its changes rebind, but no view here uses it.
        value(7, item.getMirrorButtonFlg());
        // A null flag counts as false. For example, none=false shows the overlay whatever
        // redisplay holds; none=true with redisplay=false hides it; none=true with redisplay=true
        // shows it.
        boolean shown = !safeUnbox(none) || safeUnbox(redisplay);
        getRoot().setVisibility(shown ? View.VISIBLE : View.GONE);
        // A null or 0 resource id clears the image instead of loading resource 0.
        if (mark == null || mark == 0) {
            blurMark.setImageDrawable(null);
        } else {
            blurMark.setImageResource(mark);
        }
        blurTitle.setText(title);
        blurMessage.setText(message);
        blurExpiredAt.setText(expiredAt);
        // Null or empty expiry text collapses the view so it takes no space; the button's
        // visibility follows the same rule with its text.
        blurExpiredAt.setVisibility(expiredAt == null || expiredAt.isEmpty() ? View.GONE : View.VISIBLE);
        blurButton.setText(buttonText);
        blurButton.setVisibility(buttonText == null || buttonText.isEmpty() ? View.GONE : View.VISIBLE);
        blurRedisplayButton.setVisibility(safeUnbox(none) && safeUnbox(redisplay) ? View.VISIBLE : View.GONE);
    }

    /**
     * Registering before reading ties this slot's dirty bit to the given LiveData; a null LiveData
     * yields a null value.
     */
    private <T> T value(int localFieldId, LiveData<T> data) {
        updateLiveDataRegistration(localFieldId, data);
        return data == null ? null : data.getValue();
    }
}
