/*
 * Stand-in for @react-native-community/datetimepicker's
 * com.reactcommunity.rndatetimepicker.TimePickerModule (an npm library, served only with React
 * Native's Android build). The SDK's script stand-in opens no pickers.
 */
package com.reactcommunity.rndatetimepicker;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class TimePickerModule extends ReactContextBaseJavaModule {
    public static final String NAME = "RNCTimePicker";

    public TimePickerModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
