/*
 * Checks that StationaryDetector turns gyroscope events into the rotation and stationary-motion
 * events that FaceSdkHost's script records. The test feeds events straight into the detector held
 * by the runtime's motion sensors, so no sensor hardware or listener registration is involved. The
 * rotation is worked out from event timestamps, but the detector's windows run on the wall clock,
 * which is why the test sleeps before the last event.
 */
package app.motion;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import app.auth.DZAndroidRuntimeImpl;
import com.facebook.react.bridge.ReadableMap;
import java.util.ArrayList;
import java.util.List;
import jp.co.melnoria.dzsdk.wrapper.FaceSdkHost;
import launcher.StartApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/**
 * The gyroscope rules: degrees from the sensor's rate and time, summed over 3000 ms; a rotation
 * event from 20 degrees, checked at most every 200 ms; the stationary flag about once a second.
 * The detector times its windows by the wall clock, so the test waits for them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StationaryDetectorTest {

    @Test
    public void rotationPastTwentyDegreesIsSentAndEndsTheStationaryFlag() throws Exception {
        // Launches the prepared host activity so the runtime and its motion sensors exist before
        // any event is fed in.
        Activity activity = FaceSdkHost.launchPrepared(new ArrayList<>());
        // Uses the runtime's own detector, so its events reach the same script the assertions
        // read.
        StationaryDetector detector = DZAndroidRuntimeImpl.getInstance().motionSensors.motionSensor;
        // Two still readings 50 ms apart give the detector a previous timestamp and start it in
        // the stationary state.
        detector.onSensorChanged(gyro(1_000_000_000L, 0f));
        detector.onSensorChanged(gyro(1_050_000_000L, 0f));
        // 3 rad/s about Y for 200 ms: 34.38 degrees.
        detector.onSensorChanged(gyro(1_250_000_000L, 3f));
        // 1100 ms is longer than the roughly one-second stationary cadence, so a fresh stationary
        // flag is due when the next event arrives.
        Thread.sleep(1100);
        // This event carries no rotation and only gives the detector a chance to report after the
        // wait.
        detector.onSensorChanged(gyro(1_300_000_000L, 0f));
        // Settling delivers the queued events to the script before they are counted.
        StartApp.settle(activity);

        List<Object> rotations = FaceSdkHost.script().events("onGyroYZRotationDetected");
        assertEquals(1, rotations.size());
        ReadableMap rotation = (ReadableMap) rotations.get(0);
        // 3 rad/s times 0.2 s is 0.6 rad, and 0.6 × 180 / π ≈ 34.377 degrees, taken from the 1.05
        // s to 1.25 s timestamp gap.
        assertEquals(34.377, rotation.getDouble("rotationY"), 0.01);
        assertEquals(20.0, rotation.getDouble("triggeringRotationDegreeY"), 0);
        assertEquals(3000.0, rotation.getDouble("summingPeriodLength"), 0);
        List<Object> stationary = FaceSdkHost.script().events("onStationaryMotionEvent");
        // The first stationary event reports still, and the last reports not still once the
        // rotation has been seen.
        assertEquals(true, ((ReadableMap) stationary.get(0)).getBoolean("stationary"));
        assertEquals(false, ((ReadableMap) stationary.get(stationary.size() - 1)).getBoolean("stationary"));
    }

    /**
     * Builds a gyroscope event whose values are rates in rad/s about X, Y and Z, with only Y set.
     */
    private static SensorEvent gyro(long timestampNanos, float radiansPerSecondY) {
        return SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE))
                .setTimestamp(timestampNanos)
                .setValues(new float[] {0f, radiansPerSecondY, 0f})
                .build();
    }
}
