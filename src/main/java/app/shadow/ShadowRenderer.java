/*
 * Prepares the paints, path and colours used to draw shadows. The colours are black with alpha 68
 * for ambient, 20 for spot and 0 for clear, on the 0 to 255 alpha scale.
 */
package app.shadow;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public final class ShadowRenderer {
   public final Paint ambientPaint;
   public final int ambientColor = ColorUtils.setAlphaComponent(Color.BLACK, 68);
   public final int clearColor = ColorUtils.setAlphaComponent(Color.BLACK, 0);
   public final Paint fillPaint;
   public final Path path;
   public final Paint shadowPaint;
   public final int spotColor = ColorUtils.setAlphaComponent(Color.BLACK, 20);
   public final Paint transparentPaint;
   /**
    * The colour arrays start zero-filled and match their stop arrays in length, 3 and 4.
    */
   public static final int[] ambientColors = new int[3];
   public static final float[] ambientStops = new float[]{0.0f, 0.5f, 1.0f};
   public static final int[] spotColors = new int[4];
   public static final float[] spotStops = new float[]{0.0f, 0.0f, 0.5f, 1.0f};

   public ShadowRenderer() {
      this.path = new Path();
      this.transparentPaint = new Paint();
      Paint p = new Paint();
      this.ambientPaint = p;
      // ambientColor is already set at this point, because field initializers run before the
      // constructor body.
      p.setColor(this.ambientColor);
      p = this.transparentPaint;
      p.setColor(0);
      p = new Paint(Paint.DITHER_FLAG);
      this.fillPaint = p;
      p.setStyle(Paint.Style.FILL);
      // Copied after FILL is set, so shadowPaint starts with fillPaint's dither flag and fill
      // style.
      this.shadowPaint = new Paint(this.fillPaint);
   }
}
