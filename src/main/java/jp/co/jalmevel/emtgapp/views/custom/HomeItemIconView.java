/*
 * Draws a translucent black disc whose diameter is the view's smaller side, centred in the view,
 * and for kind 7 a white right-pointing triangle on it. setIconType stores the kind and
 * invalidates, so each draw shows the last kind set. Any other kind shows only the disc.
 */
package jp.co.jalmevel.emtgapp.views.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The kind icon on a home tile: a round badge; kind 7 (a movie) carries a play mark.
 */
public class HomeItemIconView extends View {

    private static final int TYPE_MOVIE = 7;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int iconType;

    public HomeItemIconView(Context context) {
        this(context, null);
    }

    public HomeItemIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIconType(int iconType) {
        this.iconType = iconType;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        // Before layout, or in a zero-sized view, nothing is drawn.
        if (size <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setColor(Color.argb(160, 0, 0, 0));
        canvas.drawCircle(cx, cy, size / 2f, paint);
        if (iconType == TYPE_MOVIE) {
            // For a 100 by 100 view r is 25, so the triangle runs from (35, 25) to (75, 50) to
            // (35, 75).
            float r = size / 4f;
            path.reset();
            path.moveTo(cx - r * 0.6f, cy - r);
            path.lineTo(cx + r, cy);
            path.lineTo(cx - r * 0.6f, cy + r);
            path.close();
            paint.setColor(Color.WHITE);
            canvas.drawPath(path, paint);
        }
    }
}
