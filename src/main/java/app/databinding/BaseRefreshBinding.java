/*
 * Abstract binding of layout fragment_recycler_base_layout: three frame layouts, a content layout,
 * a swipe-refresh container and a recycler view, all handed in by the subclass. inflate builds the
 * binding for that layout through the data binding library's default component and returns it
 * typed as this base. The recycler view is exposed under two fields, recyclerView and listView,
 * which hold the same object, so a change made through one is seen through the other.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.co.jalmevel.emtgapp.R;

/**
 * Base of the pull-to-refresh list binding.
 */
public abstract class BaseRefreshBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout firstFrameLayout;
  @NonNull
  public final FrameLayout secondFrameLayout;
  @NonNull
  public final RelativeLayout contentLayout;
  @NonNull
  public final FrameLayout thirdFrameLayout;
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;
  @NonNull
  public final RecyclerView recyclerView;
  /** The same view as {@link #recyclerView} (callers use both names). */
  @NonNull
  public final RecyclerView listView;

  public BaseRefreshBinding(DataBindingComponent _bindingComponent, View _root
      , FrameLayout firstFrameLayout
      , FrameLayout secondFrameLayout
      , RelativeLayout contentLayout
      , FrameLayout thirdFrameLayout
      , SwipeRefreshLayout swipeRefreshLayout
      , RecyclerView recyclerView) {
    // 0 local fields: this base observes nothing.
    super((Object) _bindingComponent, _root, 0);
    this.firstFrameLayout = firstFrameLayout;
    this.secondFrameLayout = secondFrameLayout;
    this.contentLayout = contentLayout;
    this.thirdFrameLayout = thirdFrameLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.recyclerView = recyclerView;
    this.listView = recyclerView;
  }

  @NonNull
  public static BaseRefreshBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The library's generic result is cast to BaseRefreshBinding here; if the layout produced
    // another binding type, the call would fail with a ClassCastException.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_recycler_base_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
