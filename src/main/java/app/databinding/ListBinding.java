/*
 * Concrete binding for BaseListBinding's menu list views, adding a dirty word and a view id table.
 * All nine views go straight to the parent constructor in the same order. With no variables or
 * observed fields, binding work is just clearing the word.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.jalmevel.emtgapp.views.custom.CustomTextView;

public final class ListBinding extends BaseListBinding {
  /**
   * Nine view id keys mapped to slots 2 through 10.
   */
  public static final SparseIntArray viewsWithIds = new SparseIntArray();
  public long mDirtyFlags;
  static {
    viewsWithIds.put(2131427859, 2);
    viewsWithIds.put(2131427955, 3);
    viewsWithIds.put(2131428240, 4);
    viewsWithIds.put(2131428416, 5);
    viewsWithIds.put(2131428415, 6);
    viewsWithIds.put(2131428414, 7);
    viewsWithIds.put(2131427953, 8);
    viewsWithIds.put(2131428065, 9);
    viewsWithIds.put(2131428348, 10);
  }

  public ListBinding(DataBindingComponent bindingComponent, View root
      , View topView
      , CustomTextView titleView
      , CustomTextView subtitleView
      , RecyclerView recyclerOne
      , RecyclerView recyclerTwo
      , RecyclerView recyclerThree
      , ImageView iconFirst
      , ImageView iconSecond
      , ImageView iconThird
      ) {
    super(bindingComponent, root
        , topView
        , titleView
        , subtitleView
        , recyclerOne
        , recyclerTwo
        , recyclerThree
        , iconFirst
        , iconSecond
        , iconThird
        );
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Cleared under the lock; no view changes because no expression is bound.
      mDirtyFlags = 0L;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    // With the word at 0x1, hasPendingBindings returns true until the scheduled executeBindings
    // resets it to 0.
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
    // Accepts any variable id by returning true without keeping the value.
    return true;
  }
}
