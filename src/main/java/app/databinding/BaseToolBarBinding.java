/*
 * Holds a toolbar layout's views as final fields: a left and a right LinearLayout plus a left and
 * a right WebViewToolBar.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.jalmevel.emtgapp.R;
import jp.co.jalmevel.emtgapp.views.custom.WebViewToolBar;

public abstract class BaseToolBarBinding extends ViewDataBinding {
  public static final int LOCAL_FIELD_COUNT;
  /**
   * Resource id of R.layout.fragment_redirect_web_view, kept as a public constant on this type.
   */
  public static final int initMarker = R.layout.fragment_redirect_web_view;
  @NonNull
  public final LinearLayout leftLayout;
  @NonNull
  public final LinearLayout rightLayout;
  @NonNull
  public final WebViewToolBar leftToolBar;
  @NonNull
  public final WebViewToolBar rightToolBar;

  static {
    LOCAL_FIELD_COUNT = 0;
  }

  /**
   * The two layouts share a type and so do the two toolbars, so swapping left and right arguments
   * compiles yet wires the wrong views.
   */
  public BaseToolBarBinding(DataBindingComponent _bindingComponent, View _root
    , LinearLayout leftLayout
    , LinearLayout rightLayout
    , WebViewToolBar leftToolBar
    , WebViewToolBar rightToolBar
  ) {
    super((Object) _bindingComponent, _root, 0);
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.leftToolBar = leftToolBar;
    this.rightToolBar = rightToolBar;
  }
}
