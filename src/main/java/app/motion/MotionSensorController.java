/*
 * Starts motion sensing by registering two listeners with Android's SensorManager. The step
 * listener goes on whichever step detector and step counter sensors it found, at the fastest rate,
 * and the stationary detector goes on the default gyroscope at the UI rate. Both stepSensor and
 * motionSensor must be assigned before start is called.
 */
package app.motion;

import android.hardware.SensorManager;

import java.util.logging.Logger;

public final class MotionSensorController {
    public static final Logger LOGGER = Logger.getLogger(MotionSensorController.class.getName());
    public static volatile MotionSensorController instance;
    public StepMotionSensorListener stepSensor;
    public StationaryDetector motionSensor;

    public final void start() {
        StepMotionSensorListener stepMotionDetector = this.stepSensor;
        if (stepMotionDetector.detectorEnabled) {
            stepMotionDetector.sensorManager.registerListener(stepMotionDetector, stepMotionDetector.detectorSensor, 0);
        }
        if (stepMotionDetector.counterEnabled) {
            stepMotionDetector.sensorManager.registerListener(stepMotionDetector, stepMotionDetector.counterSensor, 0);
        }
        if (stepMotionDetector.detectorEnabled || stepMotionDetector.counterEnabled) {
            Logger logger = StepMotionSensorListener.LOGGER;
            // Partial means exactly one of the two step sensors exists; with neither, nothing is
            // registered or logged.
            if (!stepMotionDetector.detectorEnabled || !stepMotionDetector.counterEnabled) {
                logger.info("StepMotionSensor partially started. This device roughly detects the user's steps.");
            } else {
                logger.info("StepMotionSensor started");
            }
        }
        StationaryDetector deviceStationaryDetector = this.motionSensor;
        SensorManager sensorManager = deviceStationaryDetector.sensorManager;
        sensorManager.registerListener(deviceStationaryDetector, sensorManager.getDefaultSensor(4), 2);
    }
}
