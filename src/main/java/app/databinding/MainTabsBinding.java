package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import jp.co.jalmevel.emtgapp.R;

/**
 * Base of the home tab pager binding: the header with the tab titles, the pager, the bottom bar and its action button.
 */
public abstract class MainTabsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView actionButton;
  @NonNull
  public final LinearLayout bottomBar;
  @NonNull
  public final LoopViewHeaderBinding header;
  @NonNull
  public final ViewPager2 viewPager;
  /** The same view as {@link #viewPager} (callers use both names). */
  @NonNull
  public final ViewPager2 pager;

  public MainTabsBinding(DataBindingComponent _bindingComponent, View _root
      , ImageView actionButton
      , LinearLayout bottomBar
      , LoopViewHeaderBinding header
      , ViewPager2 viewPager) {
    super((Object) _bindingComponent, _root, 0);
    this.actionButton = actionButton;
    this.bottomBar = bottomBar;
    this.header = header;
    this.viewPager = viewPager;
    this.pager = viewPager;
  }

  @NonNull
  public static MainTabsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_loop_view_page, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
