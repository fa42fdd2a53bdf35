/*
 * Stand-in for androidx.camera.view.PreviewView of CameraX (androidx.camera:camera-view, not
 * served): shows the frames of the stand-in camera in an ImageView child.
 */
package androidx.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.camera.core.Preview;

/**
 * Frames arrive as bitmaps through getFrame and show in an ImageView, not in CameraX's SurfaceView
 * or TextureView; scale types keep only fill versus fit, always centered.
 */
public class PreviewView extends FrameLayout {
    public enum ScaleType { FILL_START, FILL_CENTER, FILL_END, FIT_START, FIT_CENTER, FIT_END }

    private final ImageView frameView;
    private ScaleType scaleType = ScaleType.FILL_CENTER;
    private final Preview.SurfaceProvider surfaceProvider = request -> showFrame(request.getFrame());

    public PreviewView(Context context) {
        this(context, null);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        frameView = new ImageView(context);
        frameView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(frameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        frameView.setScaleType(scaleType.name().startsWith("FILL") ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }

    private void showFrame(Bitmap frame) {
        frameView.setImageBitmap(frame);
    }
}
