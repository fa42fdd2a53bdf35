/*
 * Supplies threads for an executor, giving every thread the same fixed name and leaving other
 * settings at Thread defaults.
 */
package camera.analysis;

import java.util.concurrent.ThreadFactory;

public final class CameraAnalysisThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable url) {
        return new Thread(url, "FrontCameraControlGroup.CameraAnalysisCoreDriverExecutor");
    }
}
