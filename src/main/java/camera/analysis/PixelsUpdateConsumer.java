/*
 * Delivers a frame's pixels to a listener, pulling them from the processor result's bitmap only
 * when the shared AtomicReference is still empty; later calls reuse the stored array, so several
 * listeners on one reference get the same int array.
 */
package camera.analysis;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import camera.processing.ProcessorState;

public final class PixelsUpdateConsumer implements Consumer {
    public final AtomicReference resultRef;
    public final ProcessorState.ProcessorResult source;
    public final int cameraId;
    public final int sensorOrientation;

    public PixelsUpdateConsumer(int cameraId, int sensorOrientation, CameraRuntime.FrameBatch batch, ProcessorState.ProcessorResult source, AtomicReference resultRef) {
        this.resultRef = resultRef;
        this.source = source;
        this.cameraId = cameraId;
        this.sensorOrientation = sensorOrientation;
    }

    @Override
    public void accept(Object listenerO) {
        FramePixelsListener listener = (FramePixelsListener) listenerO;
        BitmapPixelsOperator operator = new BitmapPixelsOperator(this.source);
        // updateAndGet applies BitmapPixelsOperator, which keeps any non-null array and builds one
        // only from null, then returns the stored value.
        int[] pixels = (int[]) this.resultRef.updateAndGet(operator);
        listener.onPixelsReady(this.cameraId, this.sensorOrientation, pixels);
    }
}
