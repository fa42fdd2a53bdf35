/*
 * Holds direct references to the views of a detail layout (a name and a subtitle text, five info
 * texts, two linear layouts and a recycler list) so callers use fields instead of looking views
 * up. A subclass passes the views in already found, and inflate asks the data binding library to
 * build the binding from a layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.jalmevel.emtgapp.R;
import jp.co.jalmevel.emtgapp.views.custom.CustomTextView;

public abstract class BaseDetailBinding extends ViewDataBinding {
  /**
   * Zero, the same count each constructor passes to ViewDataBinding as its number of observed
   * local fields.
   */
  public static final int LOCAL_FIELD_COUNT;
  @NonNull
  public final RecyclerView listView;
  @NonNull
  public final CustomTextView nameText;
  @NonNull
  public final CustomTextView subtitleText;
  @NonNull
  public final CustomTextView infoText1;
  @NonNull
  public final CustomTextView infoText2;
  @NonNull
  public final CustomTextView infoText3;
  @NonNull
  public final CustomTextView infoText4;
  @NonNull
  public final CustomTextView infoText5;
  @NonNull
  public final LinearLayout firstLayout;
  @NonNull
  public final LinearLayout secondLayout;

  static {
    LOCAL_FIELD_COUNT = 0;
  }

  /**
   * Several parameters share a type, so a subclass must follow this exact parameter order. A swap
   * would still compile but would bind the wrong view to a field.
   */
  public BaseDetailBinding(DataBindingComponent _bindingComponent, View _root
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
    super((Object) _bindingComponent, _root, 0);
    this.nameText = nameText;
    this.subtitleText = subtitleText;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.listView = listView;
    this.infoText1 = infoText1;
    this.infoText2 = infoText2;
    this.infoText3 = infoText3;
    this.infoText4 = infoText4;
    this.infoText5 = infoText5;
  }

  @NonNull
  public static BaseDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates R.layout.fragment_schedule with the library's default component. As with
    // LayoutInflater, a null root leaves the new view detached whatever attachToRoot says.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_schedule, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
