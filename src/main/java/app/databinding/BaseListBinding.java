/*
 * Holds the views of a menu list layout: a top view, title and subtitle texts, three recycler
 * lists and three icon images. A subclass passes them in, and inflate asks the data binding
 * library to build the binding for R.layout.fragment_recycler_menu_list.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.jalmevel.emtgapp.R;
import jp.co.jalmevel.emtgapp.views.custom.CustomTextView;

public abstract class BaseListBinding extends ViewDataBinding {
  /**
   * Zero, matching the local field count this type's constructor passes to ViewDataBinding.
   */
  public static final int LOCAL_FIELD_COUNT;
  @NonNull
  public final View topView;
  @NonNull
  public final RecyclerView recyclerOne;
  @NonNull
  public final RecyclerView recyclerTwo;
  @NonNull
  public final RecyclerView recyclerThree;
  @NonNull
  public final ImageView iconFirst;
  @NonNull
  public final ImageView iconSecond;
  @NonNull
  public final ImageView iconThird;
  @NonNull
  public final CustomTextView titleView;
  @NonNull
  public final CustomTextView subtitleView;

  static {
    LOCAL_FIELD_COUNT = 0;
  }

  /**
   * The order runs top view, title, subtitle, the three recyclers, then the three icons. Because
   * these share types in groups, a reordered call compiles but wires the wrong views.
   */
  public BaseListBinding(DataBindingComponent _bindingComponent, View _root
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
    super((Object) _bindingComponent, _root, 0);
    this.topView = topView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.recyclerOne = recyclerOne;
    this.recyclerTwo = recyclerTwo;
    this.recyclerThree = recyclerThree;
    this.iconFirst = iconFirst;
    this.iconSecond = iconSecond;
    this.iconThird = iconThird;
  }

  @NonNull
  public static BaseListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // A null root leaves the inflated view unattached regardless of attachToRoot, as
    // LayoutInflater behaves.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_recycler_menu_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
