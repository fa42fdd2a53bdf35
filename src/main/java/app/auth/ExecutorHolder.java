/*
 * Holds the Application, a single-thread executor whose thread comes from
 * FaceTrackingThreadFactory, a camera.analysis.ExecutorHolder built around that executor, and two
 * timestamps that start at zero.
 */
package app.auth;

import android.app.Application;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorHolder {

  public long lastSubmitTime = 0L;

  public long lastEmitTime = 0L;

  public final ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor(new FaceTrackingThreadFactory());

  public final Application androidApplication;

  public final camera.analysis.ExecutorHolder executorHolder;

  public ExecutorHolder(Application application) {
    androidApplication = application;
    executorHolder = new camera.analysis.ExecutorHolder(singleThreadExecutor);
  }
}
