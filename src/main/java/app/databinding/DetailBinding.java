/*
 * Adds only bookkeeping to BaseDetailBinding: a dirty word and a static view id table. There are
 * no variables or observed fields, so the word only records that a rebind was asked for.
 * invalidateAll sets it, requestRebind schedules the pass, and executeBindings clears it without
 * touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.jalmevel.emtgapp.views.custom.CustomTextView;

public final class DetailBinding extends BaseDetailBinding {
  /**
   * Fourteen view id keys, each mapped to one slot from 1 to 14 of a bindings array.
   */
  public static final SparseIntArray viewsWithIds = new SparseIntArray();
  /**
   * Zero means nothing is pending. Any nonzero value (here only 0x1 from invalidateAll) makes
   * hasPendingBindings return true.
   */
  public long mDirtyFlags;
  static {
    viewsWithIds.put(2131427541, 1);
    viewsWithIds.put(2131427542, 2);
    viewsWithIds.put(2131428479, 3);
    viewsWithIds.put(2131428589, 4);
    viewsWithIds.put(2131427545, 5);
    viewsWithIds.put(2131427916, 6);
    viewsWithIds.put(2131428593, 7);
    viewsWithIds.put(2131428592, 8);
    viewsWithIds.put(2131427544, 9);
    viewsWithIds.put(2131428591, 10);
    viewsWithIds.put(2131428590, 11);
    viewsWithIds.put(2131427917, 12);
    viewsWithIds.put(2131428001, 13);
    viewsWithIds.put(2131428283, 14);
  }

  public DetailBinding(DataBindingComponent bindingComponent, View root
      , CustomTextView nameText
      , CustomTextView subtitleText
      , LinearLayout firstLayout
      , LinearLayout secondLayout
      , RecyclerView listView
      , CustomTextView infoText1
      , CustomTextView infoText2
      , CustomTextView infoText3
      , CustomTextView infoText4
      , CustomTextView infoText5
      ) {
    super(bindingComponent, root
        , nameText
        , subtitleText
        , firstLayout
        , secondLayout
        , listView
        , infoText1
        , infoText2
        , infoText3
        , infoText4
        , infoText5
        );
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Written under the same lock as invalidateAll and hasPendingBindings, so the 64-bit word is
      // never seen half-written.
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    return true;
  }
}
