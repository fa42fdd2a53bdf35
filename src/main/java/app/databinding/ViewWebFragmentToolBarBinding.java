/*
 * Concrete binding for the web toolbar that takes its eight views from the caller and passes them
 * unchanged to WebToolBarBinding. Its id map assigns the eight toolbar ids to slots 1 through 8,
 * but the constructor itself reads none of them. A single dirty bit says whether a rebind is due,
 * and there are no variables or observed fields.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.jalmevel.emtgapp.R;

/**
 * Binding of layout view_web_fragment_tool_bar, built by the mapper from the views it maps.
 */
public final class ViewWebFragmentToolBarBinding extends WebToolBarBinding {
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.web_tool_title_area, 1);
    sViewsWithIds.put(R.id.web_tool_navigation_area, 2);
    sViewsWithIds.put(R.id.web_tool_logo, 3);
    sViewsWithIds.put(R.id.web_tool_modal_button, 4);
    sViewsWithIds.put(R.id.web_tool_refresh_button, 5);
    sViewsWithIds.put(R.id.web_tool_close_button, 6);
    sViewsWithIds.put(R.id.web_tool_title_text, 7);
    sViewsWithIds.put(R.id.web_tool_action_button, 8);
  }
  /**
   * Defaults to 0, and the constructor does not call invalidateAll, so no rebind is pending right
   * after construction.
   */
  public long mDirtyFlags;

  public ViewWebFragmentToolBarBinding(DataBindingComponent bindingComponent, View root
      , ImageView closeButton
      , ImageView refreshButton
      , ImageView actionButton
      , ImageView logo
      , LinearLayout navigationArea
      , LinearLayout rootLayout
      , RelativeLayout titleArea
      , RelativeLayout modalButton) {
    super(bindingComponent, root, closeButton, refreshButton, actionButton, logo, navigationArea, rootLayout, titleArea, modalButton);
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
      // Any nonzero bit counts as pending, and only executeBindings resets it.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so no field change ever asks for a rebind.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }
}
