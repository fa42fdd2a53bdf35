/*
 * Stand-in for com.github.chrisbanes.photoview.PhotoView (PhotoView 2.3.0, a zoomable image view;
 * not served by the registries). Here it is a plain image view that fits its image.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
