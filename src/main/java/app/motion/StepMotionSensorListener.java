/*
 * Watches the step detector and step counter sensors and treats any reading from either as a sign
 * that the user is walking. Each reading replaces latestWalkingEvent, which StationaryDetector
 * reads to pick its thresholds, and sends onWalkingMotionDetected to JavaScript. It also restarts
 * a one-second timer on the handler that then runs StateCallback with this listener, so a steady
 * stream of steps keeps postponing that callback.
 */
package app.motion;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

import app.state.StateCallback;

import java.util.Collections;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

import jp.co.melnoria.priv.dzsdk.jsbridge.DZDefaultEventEmitterModule;

import lombok.NonNull;

public final class StepMotionSensorListener implements SensorEventListener {
    public static final Logger LOGGER = Logger.getLogger(StepMotionSensorListener.class.getName());
    /**
     * Created with the constructing thread's Looper, so the listener must be built on a thread
     * that has one.
     */
    public final Handler handler = new Handler();
    @NonNull
    public final SensorManager sensorManager;
    public final Sensor detectorSensor;
    public final boolean detectorEnabled;
    public final Sensor counterSensor;
    public final boolean counterEnabled;
    /**
     * Null until the first reading.
     */
    public WalkingEvent latestWalkingEvent;

    public final class WalkingEvent {
        public final long timestampMillis;
        public final boolean walking;

        public WalkingEvent(long timestampMillis, boolean walking) {
            this.timestampMillis = timestampMillis;
            this.walking = walking;
        }
    }

    public StepMotionSensorListener(SensorManager sensorManager) {
        new AtomicBoolean(false);
        this.sensorManager = sensorManager;

        // Types 18 and 19 are the step detector and step counter; a missing sensor leaves its flag
        // false, and MotionSensorController then skips it.
        detectorSensor = sensorManager.getDefaultSensor(18);
        detectorEnabled = detectorSensor != null;

        counterSensor = sensorManager.getDefaultSensor(19);
        counterEnabled = counterSensor != null;

        LOGGER.info("StepMotionSensor init detectorEnabled=" + detectorEnabled + ", counterEnabled=" + counterEnabled);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentTimeMillis = System.currentTimeMillis();
        this.latestWalkingEvent = new WalkingEvent(currentTimeMillis, true);

        WritableMap params = Arguments.createMap();
        params.putDouble("timestamp", (double) currentTimeMillis);
        params.putBoolean("walking", true);

        DZDefaultEventEmitterModule.sendEvent("onWalkingMotionDetected", params);

        Handler handler = this.handler;
        // Null clears every pending callback and message, cancelling the previously scheduled
        // timer before a new one is posted.
        handler.removeCallbacksAndMessages(null);
        LOGGER.info("step motion detected: walking");

        handler.postDelayed(new StateCallback(this, 6), 1000);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {}

    static {
        new HashSet<>(Collections.singletonList(Build.VERSION.SDK_INT >= 29 ? "android.permission.ACTIVITY_RECOGNITION"
                : "com.google.android.gms.permission.ACTIVITY_RECOGNITION"));
    }
}
