/*
 * Stand-in for react-native-keychain's DecryptionResultHandlerInteractiveBiometricManualRetry (an
 * npm package, not served). Called members only.
 */
package com.oblador.keychain.decryptionHandler;

public class DecryptionResultHandlerInteractiveBiometricManualRetry extends DecryptionResultHandlerInteractiveBiometric {
}
