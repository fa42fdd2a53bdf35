package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.jalmevel.emtgapp.views.custom.CustomBottomNavigationViewBar;

/**
 * Base of the main activity binding: the bottom navigation bar of the tab shell.
 */
public abstract class MainBinding extends ViewDataBinding {
  @NonNull
  public final CustomBottomNavigationViewBar bottomNavigation;
  /** The same view as {@link #bottomNavigation} (callers use both names). */
  @NonNull
  public final CustomBottomNavigationViewBar bottomBar;
  /** The same view as {@link #bottomNavigation} (callers use both names). */
  @NonNull
  public final CustomBottomNavigationViewBar bottomNavigationViewBar;

  public MainBinding(DataBindingComponent _bindingComponent, View _root
      , CustomBottomNavigationViewBar bottomNavigation) {
    super((Object) _bindingComponent, _root, 0);
    this.bottomNavigation = bottomNavigation;
    this.bottomBar = bottomNavigation;
    this.bottomNavigationViewBar = bottomNavigation;
  }
}
