/*
 * A CameraX controller whose inner Session extends Veldatia.BaseVeldatia and keeps a list of use
 * cases to bind to or unbind from the front camera. createAnalysis adds and binds single analyses,
 * and unbindAnalysis removes them. OpenRequest binds the whole list, and CloseRequest unbinds it.
 * Binding needs a provider and a current activity that is a LifecycleOwner, read from
 * CameraRuntime.currentActivity. Without either, the bind is skipped but the success callback
 * still runs. The transition hooks do no camera work and complete at once.
 */
package camera;

import android.app.Activity;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.UseCase;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

import app.veldatia.TransitionCallback;
import app.veldatia.TransitionCompletion;
import app.veldatia.Veldatia;
import camera.analysis.CameraRuntime;
import timber.log.Timber;

/**
 * A camera controller that binds image analysis use cases by key. Its session opens on the
 * resumed activity and closes once no request is pending.
 */
public final class CameraController {

    public void reportError(Throwable error) {
        Timber.e(error, "camera controller failure");
    }

    public final class Session extends Veldatia.BaseVeldatia {
        public final CameraController controller = CameraController.this;
        /**
         * While this is null, every bind and unbind step in this class is skipped, yet the success
         * callbacks still run.
         */
        public ProcessCameraProvider cameraProvider;
        public List<UseCase> useCases = new ArrayList<>();
        public ImageAnalysis imageAnalysis;
        public ImageAnalysis.Analyzer analysisConfig;
        /**
         * Direct executor: analyzers set by createAnalysis run on the thread that CameraX delivers
         * frames on.
         */
        public Executor analysisExecutor = Runnable::run;
        public final Map<Object, ImageAnalysis> analysisByKey = new HashMap<>();
        public final Map<Integer, CloseRequest> pendingRequests = new HashMap<>();

        /** Unbinds the analysis, then runs next; a failure goes to onError. */
        public void unbindAnalysis(ImageAnalysis analysis, Runnable next, Consumer onError) {
            try {
                useCases.remove(analysis);
                if (cameraProvider != null) {
                    cameraProvider.unbind(analysis);
                }
                // next runs inside the try, so an exception it throws also reaches onError.
                next.run();
            } catch (Throwable error) {
                onError.accept(error);
            }
        }

        /**
         * Builds an analysis with the given analyzer and binds it on the resumed activity; onDone
         * follows, or onError gets the failure.
         */
        public ImageAnalysis createAnalysis(ImageAnalysis.Analyzer analyzer, Runnable onDone, Consumer onError) {
            final ImageAnalysis analysis = new ImageAnalysis.Builder().build();
            if (analyzer != null) {
                analysis.setAnalyzer(analysisExecutor, analyzer);
            }
            // The analysis joins useCases before binding is tried, so it stays listed even if
            // binding fails or is skipped, and a later OpenRequest binds it too.
            useCases.add(analysis);
            final Activity activity = CameraRuntime.currentActivity;
            try {
                if (cameraProvider != null && activity instanceof LifecycleOwner) {
                    cameraProvider.bindToLifecycle((LifecycleOwner) activity, CameraSelector.DEFAULT_FRONT_CAMERA, analysis);
                }
                // onDone is inside the try, so a failure in onDone goes to onError even though the
                // analysis was already bound.
                onDone.run();
            } catch (Throwable error) {
                onError.accept(error);
            }
            return analysis;
        }

        @Override
        public void onMakeReady(TransitionCallback onComplete, TransitionCompletion onError) {
            onComplete.run();
        }

        @Override
        public void onStartSpinning(TransitionCallback onComplete, TransitionCompletion onError) {
            onComplete.run();
        }

        @Override
        public void onStopSpinning(TransitionCallback onComplete, TransitionCompletion onError) {
            onComplete.run();
        }

        /** Binds the session's use cases on the resumed activity. */
        public final class OpenRequest {
            public void perform(Runnable onDone, Consumer onError, TransitionCompletion completion) {
                final Activity activity = CameraRuntime.currentActivity;
                try {
                    if (cameraProvider != null && activity instanceof LifecycleOwner) {
                        cameraProvider.bindToLifecycle((LifecycleOwner) activity, CameraSelector.DEFAULT_FRONT_CAMERA,
                                useCases.toArray(new UseCase[0]));
                    }
                    onDone.run();
                } catch (Throwable error) {
                    // On failure, completion first gets the error with Boolean.FALSE, then onError
                    // gets the same error; both must be non-null when binding throws.
                    completion.accept(error, Boolean.FALSE);
                    onError.accept(error);
                }
            }
        }

        /** Unbinds the session's use cases; it is pending until performed. */
        public final class CloseRequest {
            public final int requestId;
            public final Session session = Session.this;

            public CloseRequest(int requestId) {
                this.requestId = requestId;
            }

            public void perform(Runnable onDone, Consumer onError, TransitionCompletion completion) {
                try {
                    if (cameraProvider != null) {
                        // Unbinds everything in useCases, including analyses added through
                        // createAnalysis, but keeps the list itself, so a later OpenRequest can
                        // bind the same set again.
                        cameraProvider.unbind(useCases.toArray(new UseCase[0]));
                    }
                    onDone.run();
                } catch (Throwable error) {
                    completion.accept(error, Boolean.FALSE);
                    onError.accept(error);
                }
            }
        }
    }
}
