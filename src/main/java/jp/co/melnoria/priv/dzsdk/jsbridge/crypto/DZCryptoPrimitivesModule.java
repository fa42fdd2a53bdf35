/*
 * Exposes hashing, key derivation, MAC, AES-GCM, X25519 and Ed25519 operations to JavaScript as
 * promise-based React Native methods. Each method decodes every string argument into bytes with
 * the shared string codec, runs the primitive, encodes the result back with the same codec and
 * resolves. Any exception rejects with a fixed per-method error code. The HKDF methods lazily fill
 * static HMAC instances on TimestampIndex and reuse them across calls. sha256hex and ed25519Verify
 * are the two that resolve something other than codec-encoded bytes: a hex string and a boolean.
 */
package jp.co.melnoria.priv.dzsdk.jsbridge.crypto;

import androidx.annotation.NonNull;

import media.hls.HkdfCompleteListener;

import app.index.TimestampIndex;

import jp.co.melnoria.dzsdk.common.StringCodec;
import jp.co.melnoria.dzsdk.common.Codecs;

import kdf.KeyDerivation;

import primitives.CryptoOps;
import primitives.HashAlgorithm;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.google.crypto.tink.subtle.Ed25519Sign;
import com.google.crypto.tink.subtle.Ed25519Verify;
import com.google.crypto.tink.subtle.PrfAesCmac;
import com.google.crypto.tink.subtle.PrfHmacJce;
import com.google.crypto.tink.subtle.X25519;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class DZCryptoPrimitivesModule extends ReactContextBaseJavaModule {

    @NonNull
    private CryptoOps crypto = CryptoOps.INSTANCE;

    public DZCryptoPrimitivesModule(@NonNull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        return "DZCryptoPrimitives";
    }


    /**
     * Derives length bytes from ikm, salt and info, all given in the codec's string form. A new
     * KeyDerivation wrapper is built on each call around the shared TimestampIndex instance, so
     * only that instance is reused between calls.
     */
    @ReactMethod
    public void hkdfSha256(@NonNull String ikm, @NonNull String salt, @NonNull String info, int length, @NonNull Promise promise) {
        try {
            StringCodec codec = Codecs.stringCodec;
            byte[] ikmBytes = (byte[]) codec.decoder.apply(ikm);
            byte[] saltBytes = (byte[]) codec.decoder.apply(salt);
            byte[] infoBytes = (byte[]) codec.decoder.apply(info);
            // the HMAC-SHA256 instance is created once and then shared
            if (TimestampIndex.hmacSha256Instance == null) {
                HashAlgorithm algorithm = HashAlgorithm.SHA_256;
                HkdfCompleteListener macFactory = new HkdfCompleteListener("HmacSHA256");
                TimestampIndex.hmacSha256Instance = new TimestampIndex(3, algorithm, macFactory);
            }
            TimestampIndex hkdf = TimestampIndex.hmacSha256Instance;
            byte[] okm = new KeyDerivation(hkdf, 5).derive(ikmBytes, saltBytes, infoBytes, length);
            promise.resolve(codec.encoder.apply(okm));

        } catch (Exception e) {
            promise.reject("Error in hkdfSha256", e);
        }
    }


    /**
     * Same flow as hkdfSha256 but with SHA-512 and its own static field, so the two variants never
     * share an instance.
     */
    @ReactMethod
    public void hkdfSha512(@NonNull String ikm, @NonNull String salt, @NonNull String info, int length, @NonNull Promise promise) {
        try {
            StringCodec codec = Codecs.stringCodec;
            byte[] ikmBytes = (byte[]) codec.decoder.apply(ikm);
            byte[] saltBytes = (byte[]) codec.decoder.apply(salt);
            byte[] infoBytes = (byte[]) codec.decoder.apply(info);
            // the HMAC-SHA512 instance is created once and then shared
            if (TimestampIndex.hmacSha512Instance == null) {
                HashAlgorithm algorithm = HashAlgorithm.SHA_512;
                HkdfCompleteListener macFactory = new HkdfCompleteListener("HmacSHA512");
                TimestampIndex.hmacSha512Instance = new TimestampIndex(3, algorithm, macFactory);
            }
            TimestampIndex hkdf = TimestampIndex.hmacSha512Instance;
            byte[] okm = new KeyDerivation(hkdf, 5).derive(ikmBytes, saltBytes, infoBytes, length);
            promise.resolve(codec.encoder.apply(okm));

        } catch (Exception e) {
            promise.reject("Error in hkdfSha512", e);
        }
    }


    /**
     * keySize is in bytes while PBEKeySpec takes bits, hence the multiplication by eight: keySize
     * 32 becomes 256 bits and getEncoded returns 32 bytes. A zero or negative iterationCount or
     * keySize, or an empty salt, makes PBEKeySpec throw, which rejects with the code Error in
     * PBKDF.
     */
    @ReactMethod
    public void pbkdf2Sha256(@NonNull String password, @NonNull String salt, int iterationCount, int keySize, @NonNull Promise promise) {
        try {
            StringCodec codec = Codecs.stringCodec;
            byte[] passwordBytes = (byte[]) codec.decoder.apply(password);
            byte[] saltBytes = (byte[]) codec.decoder.apply(salt);
            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WITHHmacSHA256");
            // the password bytes are read as UTF-8 text, which PBKDF2 encodes back to the same bytes
            char[] passwordChars = new String(passwordBytes, StandardCharsets.UTF_8).toCharArray();
            byte[] okm = factory.generateSecret(new PBEKeySpec(passwordChars, saltBytes, iterationCount, keySize * 8)).getEncoded();
            promise.resolve(codec.encoder.apply(okm));

        } catch (Exception e) {
            promise.reject("Error in PBKDF", e);
        }
    }


    /**
     * Passes key, IV, associated data, tagLen and ciphertext unchanged to CryptoOps.aesGcm. The
     * first integer argument is the only difference from aesGcmEncrypt. tagLen is not converted
     * here, so its unit is whatever aesGcm expects.
     */
    @ReactMethod
    public void aesGcmDecrypt(@NonNull String key, @NonNull String iv, @NonNull String ad, int tagLen, @NonNull String ciphertext, @NonNull Promise promise) {
        try {
            StringCodec codec = Codecs.stringCodec;
            byte[] keyBytes = (byte[]) codec.decoder.apply(key);
            byte[] ivBytes = (byte[]) codec.decoder.apply(iv);
            byte[] adBytes = (byte[]) codec.decoder.apply(ad);
            byte[] ciphertextBytes = (byte[]) codec.decoder.apply(ciphertext);
            byte[] plaintext = CryptoOps.aesGcm(2, keyBytes, ivBytes, adBytes, tagLen, ciphertextBytes);
            promise.resolve(codec.encoder.apply(plaintext));

        } catch (Exception e) {
            promise.reject("Error in aesGcmDecrypt", e);
        }
    }


    /**
     * Mirror of aesGcmDecrypt with the other mode value. The IV comes from the caller, so picking
     * a fresh IV for each message under a key is up to the JavaScript side.
     */
    @ReactMethod
    public void aesGcmEncrypt(@NonNull String key, @NonNull String iv, @NonNull String aa, int tagLen, @NonNull String content, @NonNull Promise promise) {
        try {
            StringCodec codec = Codecs.stringCodec;
            byte[] keyBytes = (byte[]) codec.decoder.apply(key);
            byte[] ivBytes = (byte[]) codec.decoder.apply(iv);
            byte[] aaBytes = (byte[]) codec.decoder.apply(aa);
            byte[] contentBytes = (byte[]) codec.decoder.apply(content);
            byte[] ciphertext = CryptoOps.aesGcm(1, keyBytes, ivBytes, aaBytes, tagLen, contentBytes);
            promise.resolve(codec.encoder.apply(ciphertext));

        } catch (Exception e) {
            promise.reject("Error in aesGcmEncrypt", e);
        }
    }


    /**
     * Tink computes the shared secret from the local private key and the peer public key. A key
     * that is not 32 bytes makes Tink throw, which rejects.
     */
    @ReactMethod
    public void x25519ComputeSharedSecret(@NonNull String privateKey, @NonNull String publicKey, @NonNull Promise promise) {
        try {
            StringCodec codec = Codecs.stringCodec;
            byte[] privateBytes = (byte[]) codec.decoder.apply(privateKey);
            byte[] publicBytes = (byte[]) codec.decoder.apply(publicKey);
            byte[] secretData = X25519.computeSharedSecret(privateBytes, publicBytes);
            promise.resolve(codec.encoder.apply(secretData));

        } catch (Exception e) {
            promise.reject("Error in x25519ComputeSharedSecret", e);
        }

    }


    /**
     * Returns the 32-byte X25519 public key that pairs with privateBytes.
     */
    @ReactMethod
    public void x25519PublicFromPrivate(@NonNull String privateKey, @NonNull Promise promise) {
        try {
            StringCodec codec = Codecs.stringCodec;
            byte[] privateBytes = (byte[]) codec.decoder.apply(privateKey);
            byte[] publicData = X25519.publicFromPrivate(privateBytes);
            promise.resolve(codec.encoder.apply(publicData));

        } catch (Exception e) {
            promise.reject("Error in x25519PublicFromPrivate", e);
        }
    }


    @ReactMethod
    public void ed25519Sign(@NonNull String privateKey, @NonNull String data, @NonNull Promise promise) {
        try {
            StringCodec codec = Codecs.stringCodec;
            byte[] privateBytes = (byte[]) codec.decoder.apply(privateKey);
            byte[] dataBytes = (byte[]) codec.decoder.apply(data);

            // Tink treats privateBytes as the 32-byte Ed25519 seed, the same input
            // ed25519PublicFromPrivate takes, so the public key returned there verifies these
            // signatures.
            byte[] signature = new Ed25519Sign(privateBytes).sign(dataBytes);
            promise.resolve(codec.encoder.apply(signature));

        } catch (Exception e) {
            promise.reject("Error in ed25519Sign", e);
        }

    }

    @ReactMethod
    public void ed25519PublicFromPrivate(@NonNull String privateKey, @NonNull Promise promise) {
        try {
            StringCodec codec = Codecs.stringCodec;
            byte[] privateBytes = (byte[]) codec.decoder.apply(privateKey);
            // Rebuilds the full key pair from the seed and keeps only its public half.
            byte[] publicData = Ed25519Sign.KeyPair.newKeyPairFromSeed(privateBytes).getPublicKey();
            promise.resolve(codec.encoder.apply(publicData));

        } catch (Exception e) {
            promise.reject("Error in ed25519PublicFromPrivate", e);
        }

    }

    @ReactMethod
    public void ed25519Verify(@NonNull String publicKey, @NonNull String data, @NonNull String signature, @NonNull Promise promise) {
        try {
            StringCodec codec = Codecs.stringCodec;
            byte[] publicBytes = (byte[]) codec.decoder.apply(publicKey);
            byte[] dataBytes = (byte[]) codec.decoder.apply(data);
            byte[] signatureBytes = (byte[]) codec.decoder.apply(signature);

            // A public key of the wrong length throws here, outside the inner try, so malformed
            // keys reject rather than resolving false.
            Ed25519Verify verifier = new Ed25519Verify(publicBytes);
            // a failed verification resolves false instead of rejecting
            boolean verified = false;
            try {
                verifier.verify(dataBytes, signatureBytes);
                verified = true;
            } catch (GeneralSecurityException ignored) {}
            promise.resolve(verified);

        } catch (Exception e) {
            promise.reject("Error in ed25519Verify", e);
        }

    }


    /**
     * Resolves the first length bytes of HMAC-SHA256 over content. Tink's PrfHmacJce throws, and
     * so rejects, when length exceeds the 32-byte MAC size or the key is shorter than 16 bytes.
     * The algorithm name given to PrfHmacJce picks the hash; the key spec only carries the raw key
     * bytes.
     */
    @ReactMethod
    public void hmacSha256(@NonNull String keyData, @NonNull String content, int length, @NonNull Promise promise) {
        try {
            StringCodec codec = Codecs.stringCodec;
            byte[] keyBytes = (byte[]) codec.decoder.apply(keyData);
            byte[] contentBytes = (byte[]) codec.decoder.apply(content);
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
            byte[] digest = new PrfHmacJce("HMACSHA256", keySpec).compute(contentBytes, length);
            promise.resolve(codec.encoder.apply(digest));

        } catch (Exception e) {
            promise.reject("Error in hmacSha256", e);
        }
    }

    /**
     * Same as hmacSha256 but with SHA-512, so length may go up to 64; for example, length 32
     * yields the first half of the 64-byte HMAC.
     */
    @ReactMethod
    public void hmacSha512(@NonNull String keyData, @NonNull String content, int length, @NonNull Promise promise) {
        try {
            StringCodec codec = Codecs.stringCodec;
            byte[] keyBytes = (byte[]) codec.decoder.apply(keyData);
            byte[] contentBytes = (byte[]) codec.decoder.apply(content);
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
            byte[] digest = new PrfHmacJce("HMACSHA512", keySpec).compute(contentBytes, length);
            promise.resolve(codec.encoder.apply(digest));

        } catch (Exception e) {
            promise.reject("Error in hmacSha512", e);
        }
    }


    /**
     * Tink's AES-CMAC accepts only 16- or 32-byte keys and at most 16 output bytes, so any larger
     * length rejects. Rejections here carry the code Error in cmacAes.
     */
    @ReactMethod
    public void aesCmac(@NonNull String keyData, @NonNull String data, int length, @NonNull Promise promise) {
        try {
            StringCodec codec = Codecs.stringCodec;
            byte[] keyBytes = (byte[]) codec.decoder.apply(keyData);
            byte[] dataBytes = (byte[]) codec.decoder.apply(data);
            byte[] mac = new PrfAesCmac(keyBytes).compute(dataBytes, length);
            promise.resolve(codec.encoder.apply(mac));
        } catch (Exception e) {
            promise.reject("Error in cmacAes", e);
        }
    }


    /**
     * CryptoOps.digest takes an array of byte arrays; here it gets a single element holding the
     * whole decoded input.
     */
    @ReactMethod
    public void sha256(@NonNull String content, @NonNull Promise promise) {
        try {
            StringCodec codec = Codecs.stringCodec;
            byte[][] input = {(byte[]) codec.decoder.apply(content)};
            byte[] digest = CryptoOps.digest("SHA-256", input);
            promise.resolve(codec.encoder.apply(digest));

        } catch (Exception e) {
            promise.reject("Error in sha256", e);
        }
    }

    /**
     * Decodes the input like sha256 but resolves the 32-byte digest as 64 characters from
     * Codecs.hexEncoder's alphabet instead of using the codec's encoding.
     */
    @ReactMethod
    public void sha256hex(@NonNull String content, @NonNull Promise promise) {
        try {
            byte[][] input = {(byte[]) Codecs.stringCodec.decoder.apply(content)};
            Codecs.Encoding.Hex hexEncoder = Codecs.hexEncoder;
            byte[] digest = CryptoOps.digest("SHA-256", input);
            // two hex characters per digest byte, high nibble first
            char[] hex = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                byte value = digest[i];
                int position = i * 2;
                char[] alphabet = hexEncoder.alphabet;
                // Masking with 0xff removes the byte's sign extension before the shift. For digest
                // byte 0xAB (-85) this line picks index 0xA and the next line picks 0xB. Without
                // the mask, -85 >>> 4 would be far outside the alphabet.
                hex[position] = alphabet[(value & 0xff) >>> 4];
                hex[position + 1] = alphabet[value & 0xf];
            }
            promise.resolve(new String(hex));

        } catch (Exception e) {
            promise.reject("Error in sha256hex", e);
        }
    }

    /**
     * Same as sha256 but with SHA-512, so the encoded digest covers 64 bytes.
     */
    @ReactMethod
    public void sha512(@NonNull String content, @NonNull Promise promise) {
        try {
            StringCodec codec = Codecs.stringCodec;
            byte[][] input = {(byte[]) codec.decoder.apply(content)};
            byte[] digest = CryptoOps.digest("SHA-512", input);
            promise.resolve(codec.encoder.apply(digest));

        } catch (Exception e) {
            promise.reject("Error in sha512", e);
        }
    }
}
