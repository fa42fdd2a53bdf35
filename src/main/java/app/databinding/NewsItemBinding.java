package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.jalmevel.emtgapp.R;
import jp.co.jalmevel.emtgapp.views.custom.CustomTextView;

/**
 * Base of a news row binding. The schedule row has a time and no date or thumbnail; the blog row has a date and a thumbnail and no
 * time: a view that the layout lacks is null.
 */
public abstract class NewsItemBinding extends ViewDataBinding {
  public static final int layoutId = R.layout.video_content_layout_2;
  public static final int BINDING_ID = R.layout.cell_cal_artist_event;

  @NonNull
  public final CustomTextView titleText;
  @Nullable
  public final CustomTextView timeText;
  @Nullable
  public final CustomTextView dateText;
  @Nullable
  public final ImageView thumbnailImage;

  public NewsItemBinding(DataBindingComponent _bindingComponent, View _root
      , CustomTextView titleText
      , CustomTextView timeText
      , CustomTextView dateText
      , ImageView thumbnailImage) {
    super((Object) _bindingComponent, _root, 0);
    this.titleText = titleText;
    this.timeText = timeText;
    this.dateText = dateText;
    this.thumbnailImage = thumbnailImage;
  }
}
