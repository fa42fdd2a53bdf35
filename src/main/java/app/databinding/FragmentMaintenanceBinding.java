/*
 * Binds a maintenance screen made of a relative-layout root and a message text view. The public
 * constructor maps both views using the id table. The private one stores them, clears the root's
 * tag, attaches the binding to the root and calls invalidateAll. Later passes only reset the dirty
 * flag, so nothing here writes the message text.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.jalmevel.emtgapp.R;
import jp.co.jalmevel.emtgapp.views.custom.CustomTextView;

/**
 * Binding of layout fragment_maintenance, built by mapping its own views.
 */
public final class FragmentMaintenanceBinding extends ViewDataBinding {
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // The message text view takes slot 1, which is why mapBindings is asked for 2 slots (the root
    // plus one).
    sViewsWithIds.put(R.id.maintenance_message_text, 1);
  }
  public long mDirtyFlags = -1L;
  @NonNull
  public final RelativeLayout rootLayout;
  @NonNull
  public final CustomTextView messageText;

  public FragmentMaintenanceBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private FragmentMaintenanceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rootLayout = (RelativeLayout) bindings[0];
    // Throws ClassCastException if the view with that id is not a CustomTextView.
    this.messageText = (CustomTextView) bindings[1];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0L;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }
}
