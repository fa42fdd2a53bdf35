/*
 * Binds a scanning screen made of a root frame, a barcode scanner view and a torch button. The
 * public constructor maps three slots by id. The private one casts and stores them, clears the
 * root tag, attaches the binding to the root and calls invalidateAll. No view is driven by data,
 * so a rebind only zeroes the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import jp.co.jalmevel.emtgapp.R;

/**
 * Binding of layout fragment_qr_layout, built by mapping its own views.
 */
public final class FragmentQrLayoutBinding extends ViewDataBinding {
  /**
   * The scanner layout goes to slot 1 and the torch button to slot 2; with the root at 0, that
   * makes the 3 slots requested below.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.qr_scanner_layout, 1);
    sViewsWithIds.put(R.id.qr_torch_button, 2);
  }
  public long mDirtyFlags = -1L;
  @NonNull
  public final FrameLayout rootLayout;
  @NonNull
  public final DecoratedBarcodeView scannerLayout;
  @NonNull
  public final ImageView torchButton;

  public FragmentQrLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private FragmentQrLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rootLayout = (FrameLayout) bindings[0];
    // Each cast fails with ClassCastException if the layout uses a different view class for that
    // id.
    this.scannerLayout = (DecoratedBarcodeView) bindings[1];
    this.torchButton = (ImageView) bindings[2];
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
