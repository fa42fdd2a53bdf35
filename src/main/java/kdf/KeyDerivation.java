package kdf;

import java.io.ByteArrayOutputStream;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import app.index.TimestampIndex;
import media.hls.HkdfCompleteListener;
import primitives.HashAlgorithm;

/**
 * HKDF (RFC 5869), extract then expand, over an HKDF description: the hash (lists) and the MAC
 * factory (entries) of a TimestampIndex of kind 3.
 */
public final class KeyDerivation {
    public final TimestampIndex hkdf;
    public final int kind;

    public KeyDerivation(TimestampIndex hkdf, int kind) {
        this.hkdf = hkdf;
        this.kind = kind;
    }

    /** L bytes of output keying material from ikm, salt (may be empty) and info. */
    public byte[] derive(byte[] ikm, byte[] salt, byte[] info, int length) throws GeneralSecurityException {
        final HashAlgorithm algorithm = (HashAlgorithm) hkdf.getLists();
        final HkdfCompleteListener macFactory = (HkdfCompleteListener) hkdf.getEntries();
        final int hashLength = algorithm.length;
        if (length <= 0 || length > 255 * hashLength) {
            throw new IllegalArgumentException("out length must be in 1.." + (255 * hashLength) + ": " + length);
        }
        // extract
        final Mac mac = macFactory.createHmac();
        mac.init(new SecretKeySpec(salt == null || salt.length == 0 ? new byte[hashLength] : salt, algorithm.macName));
        final byte[] prk = mac.doFinal(ikm);
        // expand
        mac.init(new SecretKeySpec(prk, algorithm.macName));
        final ByteArrayOutputStream okm = new ByteArrayOutputStream(length);
        byte[] t = new byte[0];
        for (int i = 1; okm.size() < length; i++) {
            mac.update(t);
            if (info != null) {
                mac.update(info);
            }
            mac.update((byte) i);
            t = mac.doFinal();
            okm.write(t, 0, Math.min(t.length, length - okm.size()));
        }
        return okm.toByteArray();
    }
}
