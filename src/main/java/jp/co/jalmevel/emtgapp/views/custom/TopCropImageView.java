package jp.co.jalmevel.emtgapp.views.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that fills its bounds and shows the top of the image: the image is scaled as for
 * center crop and scrolled so that its top edge meets the view's top edge.
 */
public class TopCropImageView extends AppCompatImageView {

    public TopCropImageView(Context context) {
        this(context, null);
    }

    public TopCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    /** Scrolls so that the top of this drawable, scaled to fill the view, is shown. */
    public void setScrollY(Drawable drawable) {
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable == null || viewWidth <= 0 || viewHeight <= 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            setScrollY(0);
            return;
        }
        float scale = Math.max(viewWidth / (float) drawable.getIntrinsicWidth(),
                viewHeight / (float) drawable.getIntrinsicHeight());
        float overflow = drawable.getIntrinsicHeight() * scale - viewHeight;
        // center crop leaves half of the overflow above the view
        setScrollY(overflow > 0 ? -Math.round(overflow / 2) : 0);
    }
}
