/*
 * Stand-in for the surface holder of ExoPlayer's spherical video view, under the name the code
 * uses (its fields are private in the served ExoPlayer): the surface handed to the player, its
 * texture, and the callbacks told when the surface goes away.
 */
package render;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SurfaceRenderer {
    public interface Callback {
        void onSurfaceReleased();
    }

    public final List<Callback> callbacks = new CopyOnWriteArrayList<>();
    public Surface surface;
    public SurfaceTexture surfaceTexture;
}
