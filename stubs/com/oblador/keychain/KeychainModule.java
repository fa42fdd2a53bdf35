/*
 * Stand-in for react-native-keychain's KeychainModule (an npm package, not served): the module
 * with no keychain behind it; called members only.
 */
package com.oblador.keychain;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public final class KeychainModule extends ReactContextBaseJavaModule {
    public KeychainModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "RNKeychainManager";
    }
}
