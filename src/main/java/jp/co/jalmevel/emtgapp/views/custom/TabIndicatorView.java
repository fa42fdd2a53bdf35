/*
 * Draws a row of indicatorSize dots, 3 dp in radius and 6 dp apart. The dot at currentIndex is
 * dark grey and the others light grey. setIndicatorSize also requests a new measure because the
 * width depends on the count, while setCurrentIndex only redraws. An index outside 0 to size minus
 * 1 leaves every dot light.
 */
package jp.co.jalmevel.emtgapp.views.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The page indicator under the home pager's header: one dot per tab, the current one filled.
 */
public class TabIndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotRadius;
    private final float dotGap;
    private int indicatorSize;
    private int currentIndex;

    public TabIndicatorView(Context context) {
        this(context, null);
    }

    public TabIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        dotRadius = 3 * density;
        dotGap = 6 * density;
    }

    public void setIndicatorSize(int size) {
        // A negative count is treated as zero, which gives a view as wide as its padding with no
        // dots.
        indicatorSize = Math.max(0, size);
        requestLayout();
        invalidate();
    }

    public void setCurrentIndex(int index) {
        currentIndex = index;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is the dots' diameters plus the gaps between them. At density 2 with 4 dots,
        // that is 4 times 12 plus 3 times 12, or 84 px, plus padding.
        int width = (int) Math.ceil(indicatorSize * 2 * dotRadius + Math.max(0, indicatorSize - 1) * dotGap)
                + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(2 * dotRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getPaddingTop() + dotRadius;
        for (int i = 0; i < indicatorSize; i++) {
            // Each centre steps by one diameter plus one gap from the first, which sits one radius
            // inside the left padding.
            float cx = getPaddingLeft() + dotRadius + i * (2 * dotRadius + dotGap);
            paint.setColor(i == currentIndex ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawCircle(cx, cy, dotRadius, paint);
        }
    }
}
