package app.auth;

import android.app.Application;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Gives face tracking one dedicated thread. featureExecutor wraps that same thread, so its work
 * runs serially.
 */
public final class ExecutorHolder {

  public long timeoutMillis = 0L;

  public long startMillis = 0L;

  public final ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor(new FaceTrackingThreadFactory());

  public final Application androidApplication;

  public final camera.analysis.ExecutorHolder featureExecutor;

  public ExecutorHolder(Application application) {
    androidApplication = application;
    featureExecutor = new camera.analysis.ExecutorHolder(singleThreadExecutor);
  }
}
