/*
 * Stand-in for react-native-device-info's com.learnium.RNDeviceInfo.RNDeviceModule (an npm library,
 * served only with React Native's Android build): the library's own preferences file.
 */
package com.learnium.RNDeviceInfo;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class RNDeviceModule extends ReactContextBaseJavaModule {
    public static final String NAME = "RNDeviceInfo";

    public RNDeviceModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    public static SharedPreferences getRNDISharedPreferences(Context context) {
        return context.getSharedPreferences("react-native-device-info", Context.MODE_PRIVATE);
    }
}
