/*
 * Turns gyroscope readings into per-reading rotation angles in degrees and judges from recent
 * totals whether the device is turning. Each reading is stored twice. In the shared recentPoints
 * queue, the Y and Z totals over the last 3000 ms are checked at most every 200 ms and reported as
 * GyroYZRotationDetected when either reaches the threshold. In the samples list, totals are
 * checked about once a second and reported as onStationaryMotionEvent. Thresholds are 24 degrees
 * while the step listener's latest event says walking, and 20 otherwise.
 */
package app.motion;

import app.veldatia.FilterPredicate;

import android.app.Application;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.logging.Logger;

import jp.co.melnoria.priv.dzsdk.jsbridge.DZDefaultEventEmitterModule;
import jp.co.melnoria.priv.dzsdk.jsbridge.DZMotionSensorModule;

public final class StationaryDetector implements SensorEventListener {
    /**
     * Minimum gap, in wall-clock ms, between two rotation threshold checks.
     */
    private static final long ROTATION_EVENT_INTERVAL_MILLIS = 200;
    /**
     * Static, so every detector instance reads and prunes the same window; the concurrent queue
     * tolerates adds while it is being iterated.
     */
    public static final ConcurrentLinkedQueue<StationaryDataPoint> recentPoints = new ConcurrentLinkedQueue<>();
    public final Application application;
    public final MotionSensorController controller;
    /**
     * Zero makes the first processed reading run the rotation check at once.
     */
    public long lastRotationEventMillis = 0;
    /**
     * Zero makes the first processed reading run the stationary check at once.
     */
    public long lastStationaryCheckMillis = 0;
    /**
     * Sensor event timestamp, in nanoseconds, of the previous reading; zero means none has been
     * seen yet.
     */
    public long lastTimestamp;
    public final SensorManager sensorManager;
    /**
     * Readings for the once-a-second stationary check, pruned to the last 3000 ms after each
     * check.
     */
    public final ArrayList<TimedRotationSample> samples = new ArrayList<>(100);

    static {
        Logger.getLogger(StationaryDetector.class.getName());
        new HashSet<>(Collections.singletonList(Build.VERSION.SDK_INT >= 29 ? "android.permission.ACTIVITY_RECOGNITION"
                : "com.google.android.gms.permission.ACTIVITY_RECOGNITION"));
    }

    /**
     * Immutable float triple of rotation in degrees, used both as a sample value and as a running
     * sum.
     */
    public static final class RotationVector {
        public final float rotationX;
        public final float rotationY;
        public final float rotationZ;

        public RotationVector(float x, float y, float z) {
            this.rotationX = x;
            this.rotationY = y;
            this.rotationZ = z;
        }
    }

    /**
     * A rotation paired with the wall-clock time, in ms, at which it was read.
     */
    public static final class TimedRotationSample {
        public final RotationVector rotation;
        public final long timestampMillis;

        public TimedRotationSample(long timestampMillis, RotationVector rotation) {
            this.timestampMillis = timestampMillis;
            this.rotation = rotation;
        }
    }

    public StationaryDetector(SensorManager sensorManager, MotionSensorController controller, Application application) {
        this.sensorManager = sensorManager;
        this.controller = controller;
        this.application = application;
    }

    /**
     * Builds the bridge payload for a rotation event; summingPeriodLength reports the 3000 ms
     * window the totals cover, and the triggering values are the thresholds that were applied.
     */
    public static WritableMap buildRotationEvent(
            long timestampMillis, double rotationY, double rotationZ,
            double triggeringDegreeY, double triggeringDegreeZ) {
        WritableMap params = Arguments.createMap();
        params.putDouble("timestamp", timestampMillis);
        params.putDouble("rotationY", rotationY);
        params.putDouble("rotationZ", rotationZ);
        params.putDouble("summingPeriodLength", 3000.0d);
        params.putDouble("triggeringRotationDegreeY", triggeringDegreeY);
        params.putDouble("triggeringRotationDegreeZ", triggeringDegreeZ);
        return params;
    }

    public void onSensorChanged(SensorEvent event) {
        ConcurrentLinkedQueue<StationaryDataPoint> concurrentLinkedQueue;
        long sampleMillis = System.currentTimeMillis();

        // Drop points older than the 3000 ms summing period
        while (true) {
            concurrentLinkedQueue = recentPoints;
            StationaryDataPoint oldest = concurrentLinkedQueue.peek();
            // Points strictly more than 3000 ms old are dropped; the queue is in insertion order,
            // so pruning stops at the first point still inside the window.
            if (oldest == null || !(sampleMillis - oldest.timestampMillis > 3000.0d)) {
                break;
            }
            concurrentLinkedQueue.remove();
        }

        long previousTimestamp = lastTimestamp;
        // The first reading only seeds the timestamp, since an angle needs the time elapsed since
        // a previous reading.
        if (previousTimestamp == 0) {
            lastTimestamp = event.timestamp;
            return;
        }

        long dt = event.timestamp - previousTimestamp;
        lastTimestamp = event.timestamp;

        // Angular speed (rad/s) times elapsed nanoseconds, converted to degrees
        double rotationX;
        double rotationY;
        // Orientation 2 is landscape, where the values of the first two axes are swapped before
        // conversion. Example: 1.0 rad/s over a dt of 20,000,000 ns gives 1.0 * 0.02 * 180 / pi,
        // about 1.146 degrees.
        if (this.application.getResources().getConfiguration().orientation != 2) {
            float f = event.values[0];
            float f2 = event.values[1];
            rotationX = f * (float) dt * 1.0E-9f * 180.0f / 3.141592653589793d;
            rotationY = f2 * (float) dt * 1.0E-9f * 180.0f / 3.141592653589793d;
        } else {
            float f3 = event.values[0];
            float f4 = event.values[1];
            rotationX = f4 * (float) dt * 1.0E-9f * 180.0f / 3.141592653589793d;
            rotationY = f3 * (float) dt * 1.0E-9f * 180.0f / 3.141592653589793d;
        }

        double rotationZ = event.values[2] * (float) dt * 1.0E-9f * 180.0f / 3.141592653589793d;
        StepMotionSensorListener.WalkingEvent latestWalkingEvent =
                this.controller.stepSensor.latestWalkingEvent;
        // No walking event yet counts as not walking.
        boolean isWalking = latestWalkingEvent != null && latestWalkingEvent.walking;

        // Runs before the current reading is queued, so the current angle enters the totals of the
        // next check.
        if (sampleMillis - this.lastRotationEventMillis > ROTATION_EVENT_INTERVAL_MILLIS) {
            double summedX = 0.0d;
            double summedY = 0.0d;
            // summedX totals degreeY and summedY totals degreeZ, matching the rotationY and
            // rotationZ keys of the payload.
            for (StationaryDataPoint point : recentPoints) {
                summedX += point.degreeY;
                summedY += point.degreeZ;
            }

            DZMotionSensorModule.a_2 eventName = DZMotionSensorModule.a_2.GyroYZRotationDetected;
            // Example: while walking, totals of 22 and -5 send nothing, but the same totals when
            // not walking reach 20 in size and send an event.
            if (isWalking) {
                if (Math.abs(summedX) >= 24.0d || Math.abs(summedY) >= 24.0d) {
                    DZMotionSensorModule.sendEvent(
                            eventName,
                            buildRotationEvent(sampleMillis, summedX, summedY, 24.0d, 24.0d));
                }
            } else if (Math.abs(summedX) >= 20.0d || Math.abs(summedY) >= 20.0d) {
                DZMotionSensorModule.sendEvent(
                        eventName,
                        buildRotationEvent(sampleMillis, summedX, summedY, 20.0d, 20.0d));
            }

            // Reset whether or not an event was sent, so checks stay at least 200 ms apart.
            this.lastRotationEventMillis = System.currentTimeMillis();
        }

        recentPoints.add(new StationaryDataPoint(
                System.currentTimeMillis(),
                rotationX,
                rotationY,
                rotationZ));

        // Stored as floats for the stream reduction below.
        this.samples.add(new TimedRotationSample(
                sampleMillis,
                new RotationVector(
                        (float) rotationX,
                        (float) rotationY,
                        (float) rotationZ)));

        if (sampleMillis - this.lastStationaryCheckMillis > 1000) {
            long summaryMillis = System.currentTimeMillis();
            // Sums the rotations in samples, starting from a zero vector, after StalePointMapper
            // has mapped those at least 3000 ms older than summaryMillis to null.
            RotationVector finalSum = (RotationVector) this.samples.stream()
                    .map(new StalePointMapper(summaryMillis))
                    .filter(new FilterPredicate(1))
                    .reduce(
                            new RotationVector(0.0f, 0.0f, 0.0f),
                            new PointSumAccumulator(),
                            new PointSumCombiner());

            Math.abs(finalSum.rotationX);
            float dy = Math.abs(finalSum.rotationY);
            float dz = Math.abs(finalSum.rotationZ);

            boolean stationary;
            // Stationary only when both the Y and Z totals stay below the threshold; a total equal
            // to it counts as moving.
            if (isWalking) {
                stationary = !(dy >= 24.0f) && !(dz >= 24.0f);
            } else {
                stationary = !(dy >= 20.0f) && !(dz >= 20.0f);
            }

            WritableMap result = Arguments.createMap();
            result.putDouble("timestamp", sampleMillis);
            result.putBoolean("stationary", stationary);
            DZDefaultEventEmitterModule.sendEvent("onStationaryMotionEvent", result);
            // Prunes after reporting so the list stays near the 3000 ms window, using the same
            // reference time as the sum.
            this.samples.removeIf(new StalePointPredicate(summaryMillis));
            this.lastStationaryCheckMillis = summaryMillis;
        }
    }

    /**
     * Accuracy changes are ignored.
     */
    public void onAccuracyChanged(Sensor sensor, int accuracy) {}

    /**
     * Value type for queued readings, with field-wise equality.
     */
    public static final class StationaryDataPoint {
        public final double degreeX;
        public final double degreeY;
        public final double degreeZ;
        public final long timestampMillis;

        public StationaryDataPoint(long timestampMillis, double degreeX, double degreeY, double degreeZ) {
            this.timestampMillis = timestampMillis;
            this.degreeX = degreeX;
            this.degreeY = degreeY;
            this.degreeZ = degreeZ;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof StationaryDataPoint)) {
                return false;
            }
            StationaryDataPoint deviceStationaryDataPoint = (StationaryDataPoint) obj;
            // Double.compare makes NaN equal to NaN and tells 0.0 apart from -0.0.
            return this.timestampMillis == deviceStationaryDataPoint.timestampMillis && Double.compare(this.degreeX, deviceStationaryDataPoint.degreeX) == 0 && Double.compare(this.degreeY, deviceStationaryDataPoint.degreeY) == 0 && Double.compare(this.degreeZ, deviceStationaryDataPoint.degreeZ) == 0;
        }

        public int hashCode() {
            long j = this.timestampMillis;
            long doubleToLongBits = Double.doubleToLongBits(this.degreeX);
            long doubleToLongBits2 = Double.doubleToLongBits(this.degreeY);
            long doubleToLongBits3 = Double.doubleToLongBits(this.degreeZ);
            // Mixes the time and the bits of the three angles with multiplier 59, so points that
            // are equal under equals hash alike.
            return (59 * ((((((((int) (j ^ (j >>> 32))) + 59) * 59) + ((int) (doubleToLongBits ^ (doubleToLongBits >>> 32)))) * 59) + ((int) (doubleToLongBits2 ^ (doubleToLongBits2 >>> 32)))) + 0)) + ((int) ((doubleToLongBits3 >>> 32) ^ doubleToLongBits3));
        }

        public String toString() {
            return "DeviceMotionSensor.DeviceStationaryDataPoint(timeStamp=" + this.timestampMillis + ", degreeX=" + this.degreeX + ", degreeY=" + this.degreeY + ", degreeZ=" + this.degreeZ + ")";
        }
    }
}
