/*
 * Stand-in for androidx.camera.core.ImageAnalysis of CameraX (not served): an analysis use case;
 * while it is bound, the stand-in camera passes every frame to its analyzer on the analyzer's
 * executor, one frame at a time (a frame that arrives while the analyzer is busy is dropped, as
 * with STRATEGY_KEEP_ONLY_LATEST).
 */
package androidx.camera.core;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ImageAnalysis extends UseCase {
    public static final int STRATEGY_KEEP_ONLY_LATEST = 0;
    public static final int STRATEGY_BLOCK_PRODUCER = 1;

    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    private volatile Executor executor;
    private volatile Analyzer analyzer;
    private final AtomicBoolean busy = new AtomicBoolean(false);

    private ImageAnalysis() {
    }

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    /** Called by the stand-in camera for each frame; the frame is closed after analysis. */
    public void deliver(ImageProxy image) {
        final Analyzer a = analyzer;
        final Executor e = executor;
        if (a == null || e == null || !busy.compareAndSet(false, true)) {
            image.close();
            return;
        }
        e.execute(() -> {
            try {
                a.analyze(image);
            } finally {
                image.close();
                busy.set(false);
            }
        });
    }

    public static final class Builder {
        public Builder setBackpressureStrategy(int strategy) {
            return this;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis();
        }
    }
}
