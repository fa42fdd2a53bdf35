/*
 * Stand-in for react-native-keychain's com.oblador.keychain.cipherStorage.CipherStorageBase (an npm
 * library, served only with React Native's Android build): the cipher-initialising step of
 * encryption.
 */
package com.oblador.keychain.cipherStorage;

import java.io.IOException;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.Key;

import javax.crypto.Cipher;

public abstract class CipherStorageBase {

    /** Prepares a cipher (and the output stream) before a string is encrypted. */
    public interface EncryptStringHandler {
        void initialize(Cipher cipher, Key key, OutputStream output) throws GeneralSecurityException, IOException;
    }

    public static final class Defaults {
        /** Default encryption step: the cipher is put into encrypt mode with the key. */
        public static final EncryptStringHandler encrypt = (cipher, key, output) -> cipher.init(Cipher.ENCRYPT_MODE, key);

        private Defaults() {
        }
    }
}
