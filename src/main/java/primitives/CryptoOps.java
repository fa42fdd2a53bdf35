package primitives;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * JCE operations of the SDK's crypto module.
 */
public final class CryptoOps {
    public static final CryptoOps INSTANCE = new CryptoOps();

    private CryptoOps() {
    }

    /**
     * AES-GCM over data: mode 1 encrypts (the tag is appended), mode 2 decrypts (and checks the
     * tag). tagLength is in bits, e.g. 128; ad may be empty.
     */
    public static byte[] aesGcm(int mode, byte[] key, byte[] iv, byte[] ad, int tagLength, byte[] data)
            throws GeneralSecurityException {
        final Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(tagLength, iv));
        if (ad != null && ad.length > 0) {
            cipher.updateAAD(ad);
        }
        return cipher.doFinal(data);
    }

    /** The digest of the parts, in order, with the named algorithm (e.g. "SHA-256"). */
    public static byte[] digest(String algorithm, byte[][] parts) throws GeneralSecurityException {
        final MessageDigest digest = MessageDigest.getInstance(algorithm);
        for (byte[] part : parts) {
            digest.update(part);
        }
        return digest.digest();
    }
}
