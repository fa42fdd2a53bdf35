/*
 * Stand-in for react-native-keychain's DecryptionResultHandlerInteractiveBiometric (an npm package,
 * not served): a biometric prompt that is never available here, so starting it only records that
 * it was asked for. Called members only.
 */
package com.oblador.keychain.decryptionHandler;

public class DecryptionResultHandlerInteractiveBiometric {
    public volatile boolean authenticationStarted;

    public void startAuthentication() {
        authenticationStarted = true;
    }
}
