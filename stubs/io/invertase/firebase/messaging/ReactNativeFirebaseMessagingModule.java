/*
 * Stand-in for @react-native-firebase/messaging's
 * io.invertase.firebase.messaging.ReactNativeFirebaseMessagingModule (an npm library, served only
 * with React Native's Android build). The SDK's script stand-in uses no push messaging.
 */
package io.invertase.firebase.messaging;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class ReactNativeFirebaseMessagingModule extends ReactContextBaseJavaModule {
    public ReactNativeFirebaseMessagingModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "RNFBMessagingModule";
    }
}
