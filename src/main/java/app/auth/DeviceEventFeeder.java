/*
 * Forwards host-app input signals to the device usage detector module, stamping each with the
 * current wall-clock time in milliseconds, held as a double. Both notifications send the
 * DeviceTouchEventDetected event with the flag set to true. No state is kept between calls.
 */
package app.auth;

import jp.co.melnoria.dzsdk.api.DZAuthEngine;
import jp.co.melnoria.priv.dzsdk.jsbridge.DZDeviceUsageDetectorModule;

public final class DeviceEventFeeder implements DZAuthEngine.HostApplicationEventFeeder {

    @Override public void notifyDeviceTouchDetected() {
        // Millisecond timestamps are far below 2^53, so widening them to double keeps every digit.
        final double timestamp = System.currentTimeMillis();
        final DZDeviceUsageDetectorModule.DeviceUsageEvent evt = DZDeviceUsageDetectorModule.DeviceUsageEvent.DeviceTouchEventDetected;

        DZDeviceUsageDetectorModule.sendEvent(evt, DZDeviceUsageDetectorModule.createDeviceTouchEventDetectedData(timestamp, true));
    }

    @Override public void notifyKeyboardUsageDetected() {
        final double timestamp = System.currentTimeMillis();
        final DZDeviceUsageDetectorModule.DeviceUsageEvent evt = DZDeviceUsageDetectorModule.DeviceUsageEvent.DeviceTouchEventDetected;

        DZDeviceUsageDetectorModule.sendEvent(evt, DZDeviceUsageDetectorModule.createDeviceTouchEventDetectedData(timestamp, true));
    }
}
