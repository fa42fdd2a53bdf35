/*
 * Keeps one process-wide 16-byte default key, made randomly once and stored in SharedPreferences
 * only after it is wrapped with an RSA key pair held in the Android key store. getInstance builds
 * the singleton: its constructor first loads the key store and makes sure both key pairs exist,
 * then createDefaultKey either unwraps the stored key or makes and wraps a new one. The API level
 * picks the path: 23 and up use KeyGenParameterSpec keys with OAEP, 18 to 22 use
 * KeyPairGeneratorSpec keys with PKCS#1 padding, and below 18 construction throws. mKeyStore and
 * mKeyMode are set during construction and read by the encrypt and decrypt helpers, so the key
 * store must be prepared before any key lookup. encryptKeyStore and decryptKeyStore offer the same
 * RSA wrapping for a caller's own alias.
 */
package jp.co.jalmevel.emtgapp.model;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.MGF1ParameterSpec;
import java.util.Calendar;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;
import javax.security.auth.x500.X500Principal;

class EncryptManager {
    private static final String TAG = "EncryptManager";
    private static final String KEY_PROVIDER = "AndroidKeyStore";
    private static final String KEY_ALIAS = "equallove";
    private static final String KEY_ALIAS_M = "equallove_m";
    private static final String KEY_ALIAS_IV = "iv_equallove";
    private static final String KEY_ALIAS_IV_M = "iv_equallove_m";
    private static final String KEY_ALIAS_IV_PREFIX = "iv_";

    private static final String CIPHER_ALGORITHM = "RSA/ECB/PKCS1Padding";
    private static final String CIPHER_ALGORITHM_M = "RSA/ECB/OAEPWithSHA-256AndMGF1Padding";
    private static final String KEY_STORE_ALGORITHM = "RSA";
    private static final String KEY_STORE_ALGORITHM_M = KeyProperties.KEY_ALGORITHM_RSA;

    private static final String CRYPT_PREF_FILE = "equallove_crypt";
    private static final String CRYPT_PREF_ITEM_DEFAULT_KEY_STORE = "default-keystore";
    private static final String CRYPT_PREF_ITEM_DEFAULT_KEY_STORE_M = "default-keystore-m";

    private static final int DB_KEY_NONE = 0;
    /**
     * The mode tags reuse API levels 18 and 23, so a stored mode also names the lowest OS level
     * its wrapping needs; DB_KEY_NONE (0) means no usable wrapped key.
     */
    private static final int DB_KEY_KEYSTORE = android.os.Build.VERSION_CODES.JELLY_BEAN_MR2;
    private static final int DB_KEY_KEYSTORE_M = android.os.Build.VERSION_CODES.M;

    /**
     * Number of years added to the start date to give the certificate end date on the API 18 to 22
     * path.
     */
    private static final int KEY_EXPIRE = 50;

    private static EncryptManager mThis = null;
    /**
     * Set by createDefaultKey and read by encryptKeyStoreM and decryptKeyStoreM to choose the
     * cipher transformation.
     */
    private int mKeyMode = DB_KEY_NONE;
    private KeyStore mKeyStore;
    /**
     * Filled in place by SecureRandom for a new key, or replaced by the array that decryption
     * returns for a stored key.
     */
    private byte[] mDefaultKey = new byte[16];

    /**
     * The key store must be loaded first, because createDefaultKey reads mKeyStore through the key
     * lookups.
     */
    private EncryptManager(Context context) {
        prepareKeyStore(context);
        createDefaultKey(context);
    }

    private int createDefaultKey(Context context) {
        String key_tmp;

        // Picks the mode from whichever preference item is non-empty; an empty result leads to the
        // generation branch below.
        mKeyMode = getStoredKeyType(context, CRYPT_PREF_ITEM_DEFAULT_KEY_STORE, CRYPT_PREF_ITEM_DEFAULT_KEY_STORE_M);

        try {
            if (mKeyMode == DB_KEY_KEYSTORE) {
                key_tmp = getPrefString(context, CRYPT_PREF_FILE, CRYPT_PREF_ITEM_DEFAULT_KEY_STORE);
                mDefaultKey = decryptKeyStoreUnderL(context, KEY_ALIAS, Base64.decode(key_tmp, Base64.DEFAULT));
            } else if (mKeyMode == DB_KEY_KEYSTORE_M) {
                key_tmp = getPrefString(context, CRYPT_PREF_FILE, CRYPT_PREF_ITEM_DEFAULT_KEY_STORE_M);
                mDefaultKey = decryptKeyStoreM(getDefaultAlias(), Base64.decode(key_tmp, Base64.DEFAULT));
            } else {
                mKeyMode = DB_KEY_NONE;
            }
        } catch (Exception e) {
            e.toString();
            // Any failure while unwrapping, such as a missing key-store entry or an unreadable
            // stored value, falls back to NONE, so the next block makes a new random key and
            // overwrites the stored one.
            mKeyMode = DB_KEY_NONE;
        }

        try {
            if (mKeyMode == DB_KEY_NONE) {
                SecureRandom random = new SecureRandom();
                // Example: 16 random bytes give a 24-character Base64 string, followed by a
                // newline because Base64.DEFAULT wraps lines.
                random.nextBytes(mDefaultKey);
                key_tmp = Base64.encodeToString(mDefaultKey, Base64.DEFAULT);

                // Only the wrapped key is persisted; the raw key stays in memory.
                if (isOSVersionOverM()) {
                    // The mode has to be set before encryptKeyStoreM runs, because that method
                    // reads mKeyMode to choose the OAEP transformation.
                    mKeyMode = DB_KEY_KEYSTORE_M;
                    // Loads the store again and creates the key pairs if they are missing, so the
                    // public-key lookup below finds the alias.
                    prepareKeyStoreM();
                    key_tmp = Base64.encodeToString(encryptKeyStoreM(getDefaultAlias(), mDefaultKey), Base64.DEFAULT);
                    setPrefString(context, CRYPT_PREF_FILE, CRYPT_PREF_ITEM_DEFAULT_KEY_STORE_M, key_tmp);
                } else if (isOSVersionOverJB_MR2()) {
                    mKeyMode = DB_KEY_KEYSTORE;
                    prepareKeyStoreUnderL(context);
                    key_tmp = Base64.encodeToString(encryptKeyStoreUnderL(context, getDefaultAlias(), mDefaultKey), Base64.DEFAULT);
                    setPrefString(context, CRYPT_PREF_FILE, CRYPT_PREF_ITEM_DEFAULT_KEY_STORE, key_tmp);
                } else {
                    // UnsupportedClassVersionError is an Error and not an Exception, so the catch
                    // below does not handle it and it propagates unchanged.
                    throw new UnsupportedClassVersionError("getEncryptDatabaseKey KEY generate Failed.");
                }
            }
        } catch (Exception e) {
            e.toString();
            // Any failure here escapes the constructor, so getInstance throws, mThis stays null
            // and the next call tries construction again.
            throw new RuntimeException("getEncryptDatabaseKey KEY generate Failed : " + e.toString());
        }
        return mKeyMode;
    }

    @TargetApi(18)
    private KeyPairGeneratorSpec createKeyPairGeneratorSpecUnderL(Context context, String alias) {
        KeyPairGeneratorSpec spec = null;

        if (isOSVersionOverJB_MR2()) {
            Calendar startDate = Calendar.getInstance();
            Calendar endDate = Calendar.getInstance();
            // The certificate is valid from now until KEY_EXPIRE years later.
            endDate.add(Calendar.YEAR, KEY_EXPIRE);
            X500Principal principal = new X500Principal("CN=" + alias);

            long serialNumber = new Random(System.currentTimeMillis()).nextLong();
            // The seed comes from the clock, and a negative draw is negated, e.g. -42 becomes 42,
            // for use as the certificate serial.
            if (serialNumber < 0) serialNumber = serialNumber * -1;

            spec =
                    new KeyPairGeneratorSpec.Builder(context)
                            .setAlias(alias)
                            .setSubject(principal)
                            .setSerialNumber(BigInteger.valueOf(serialNumber))
                            .setStartDate(startDate.getTime())
                            .setEndDate(endDate.getTime())
                            .build();
        }
        // Null when the OS is below API 18.
        return spec;
    }

    @TargetApi(23)
    private KeyPair createKeyPairM(String alias) {
        KeyPair pair = null;

        if (isOSVersionOverM()) {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance(KEY_STORE_ALGORITHM_M, KEY_PROVIDER);
                // The pair is made inside the Android key store under the alias, limited to OAEP
                // padding with SHA-256 or SHA-512 digests, for both encryption and decryption.
                generator.initialize(new KeyGenParameterSpec.Builder(
                        alias,
                        KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_OAEP)
                        .build());
                pair = generator.generateKeyPair();
            } catch (Exception e) {
                throw new RuntimeException("create pare key failed. " + e);
            }
        }
        return pair;
    }

    @TargetApi(18)
    private KeyPair createKeyPairUnderL(Context context, String alias) {
        KeyPair pair = null;

        if (isOSVersionOverJB_MR2()) {
            KeyPairGenerator generator;
            try {
                generator = KeyPairGenerator.getInstance(KEY_STORE_ALGORITHM, KEY_PROVIDER);
                generator.initialize(createKeyPairGeneratorSpecUnderL(context, alias));
            } catch (Exception e) {
                throw new RuntimeException("create pare key failed. " + e);
            }
            pair = generator.generateKeyPair();
        }
        return pair;
    }

    @TargetApi(23)
    private byte[] decryptKeyStoreM(String alias, byte[] encrypted) {
        byte[] decrypt = null;
        try {
            Cipher out;
            // A stored API 23 wrapping uses OAEP; any other mode uses PKCS#1 padding.
            if (mKeyMode == DB_KEY_KEYSTORE_M) {
                out = Cipher.getInstance(CIPHER_ALGORITHM_M);
            } else {
                out = Cipher.getInstance(CIPHER_ALGORITHM);
            }
            // SHA-256 digest with SHA-1 for MGF1, as supported by the Android key store.
            OAEPParameterSpec spec = new OAEPParameterSpec("SHA-256", "MGF1",
                    new MGF1ParameterSpec("SHA-1"), PSource.PSpecified.DEFAULT);

            out.init(Cipher.DECRYPT_MODE, getPrivateKeyM(alias), spec);
            // For a wrapped default key this gives back the 16 raw bytes; any cipher error is
            // rethrown as a RuntimeException.
            decrypt = out.doFinal(encrypted);
        } catch (Exception e) {
            throw new RuntimeException("Decryption failed. " + e);
        }
        return decrypt;
    }

    @TargetApi(18)
    private byte[] decryptKeyStoreUnderL(Context context, String alias, byte[] encrypted) {
        byte[] decrypt = null;
        try {
            Cipher out = Cipher.getInstance(CIPHER_ALGORITHM);
            // If the alias is missing, getPrivateKeyUnderL makes a new pair, and decrypting data
            // that an older key wrapped then throws in doFinal.
            out.init(Cipher.DECRYPT_MODE, getPrivateKeyUnderL(context, alias));
            decrypt = out.doFinal(encrypted);
        } catch (Exception e) {
            throw new RuntimeException("Decryption failed. " + e);
        }
        return decrypt;
    }

    @TargetApi(23)
    private byte[] encryptKeyStoreM(String alias, byte[] inputData) {
        byte[] encrypt = null;
        try {
            Cipher out;
            if (mKeyMode == DB_KEY_KEYSTORE_M) {
                out = Cipher.getInstance(CIPHER_ALGORITHM_M);
            } else {
                out = Cipher.getInstance(CIPHER_ALGORITHM);
            }
            // SHA-256 digest with SHA-1 for MGF1, as supported by the Android key store.
            OAEPParameterSpec spec = new OAEPParameterSpec("SHA-256", "MGF1",
                    new MGF1ParameterSpec("SHA-1"), PSource.PSpecified.DEFAULT);

            // The public key comes from the key-store certificate, or from a pair made on demand
            // if the alias is absent.
            out.init(Cipher.ENCRYPT_MODE, getPublicKeyM(alias), spec);
            encrypt = out.doFinal(inputData);
        } catch (Exception e) {
            throw new RuntimeException("Encryption failed. " + e);
        }
        return encrypt;
    }

    @TargetApi(18)
    private byte[] encryptKeyStoreUnderL(Context context, String alias, byte[] inputData) {
        byte[] encrypt = null;
        try {
            Cipher out = Cipher.getInstance(CIPHER_ALGORITHM);
            out.init(Cipher.ENCRYPT_MODE, getPublicKeyUnderL(context, alias));
            encrypt = out.doFinal(inputData);
        } catch (Exception e) {
            throw new RuntimeException("Encryption failed. " + e);
        }
        return encrypt;
    }

    /**
     * Returns null below API 18; the alias chosen matches the key pair that prepareKeyStore
     * creates for this OS level.
     */
    public static String getDefaultAlias() {
        String alias = null;
        if (isOSVersionOverM()) {
            alias = KEY_ALIAS_M;
        } else if (isOSVersionOverJB_MR2()) {
            alias = KEY_ALIAS;
        }
        return alias;
    }

    /**
     * The IV key pairs are made by the prepare methods alongside the default pairs, using this
     * same API-level choice.
     */
    public static String getIV_Alias() {
        String alias = null;
        if (isOSVersionOverM()) {
            alias = KEY_ALIAS_IV_M;
        } else if (isOSVersionOverJB_MR2()) {
            alias = KEY_ALIAS_IV;
        }
        return alias;
    }

    /**
     * Lazy, synchronized singleton: only the first call's context is used, and later calls ignore
     * their argument.
     */
    public static synchronized EncryptManager getInstance(Context context) {
        if (mThis == null) {
            mThis = new EncryptManager(context);
        }
        return mThis;
    }

    private String getPrefString(Context context, String prefFile, String item) {
        SharedPreferences pref = context.getSharedPreferences(prefFile, Context.MODE_PRIVATE);
        // A missing item reads as an empty string, which getStoredKeyType treats as "not stored".
        return pref.getString(item, "");
    }

    @TargetApi(23)
    private PrivateKey getPrivateKeyM(String alias) {
        try {
            if (mKeyStore.containsAlias(alias)) {
                // Android key-store entries take no password, hence null.
                return (PrivateKey) mKeyStore.getKey(alias, null);
            } else {
                // Makes the pair on demand, so a lookup never fails just because the alias is
                // absent.
                return createKeyPairM(alias).getPrivate();
            }
        } catch (Exception e) {
            throw new RuntimeException("Unable Private Key. " + e);
        }
    }

    @TargetApi(23)
    private PrivateKey getPrivateKeyUnderL(Context context, String alias) {
        try {
            if (mKeyStore.containsAlias(alias)) {
                return (PrivateKey) mKeyStore.getKey(alias, null);
            } else {
                return createKeyPairUnderL(context, alias).getPrivate();
            }
        } catch (Exception e) {
            throw new RuntimeException("Unable Private Key. " + e);
        }
    }

    @TargetApi(23)
    private PublicKey getPublicKeyM(String alias) {
        try {
            if (mKeyStore.containsAlias(alias)) {
                // The public half is read from the certificate the key store keeps with the pair.
                return mKeyStore.getCertificate(alias).getPublicKey();
            } else {
                return createKeyPairM(alias).getPublic();
            }
        } catch (Exception e) {
            throw new RuntimeException("Unable Public Key. " + e);
        }
    }

    @TargetApi(18)
    private PublicKey getPublicKeyUnderL(Context context, String alias) {
        try {
            if (mKeyStore.containsAlias(alias)) {
                return mKeyStore.getCertificate(alias).getPublicKey();
            } else {
                return createKeyPairUnderL(context, alias).getPublic();
            }
        } catch (Exception e) {
            throw new RuntimeException("Unable Public Key. " + e);
        }
    }

    private int getStoredKeyType(Context context, String key, String keyM) {
        int type;
        String keyUnderL = getPrefString(context, CRYPT_PREF_FILE, key);
        String keyOverM = getPrefString(context, CRYPT_PREF_FILE, keyM);

        // The pre-API 23 item is checked first, so if both items hold values the pre-API 23 mode
        // is returned.
        if (keyUnderL.length() > 0) {
            type = DB_KEY_KEYSTORE;
        } else if (keyOverM.length() > 0) {
            type = DB_KEY_KEYSTORE_M;
        } else {
            type = DB_KEY_NONE;
        }
        return type;
    }

    private static boolean isOSVersionOverJB_MR2() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    private static boolean isOSVersionOverM() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M;
    }

    private void prepareKeyStore(Context context) {
        if (isOSVersionOverM()) {
            prepareKeyStoreM();
        } else if (isOSVersionOverJB_MR2()) {
            prepareKeyStoreUnderL(context);
        } else {
            // Below API 18 there is no Android key-store path, so construction stops here.
            throw new UnsupportedOperationException("supported os : 18+");
        }
    }

    @TargetApi(23)
    private void prepareKeyStoreM() {
        try {
            mKeyStore = KeyStore.getInstance(KEY_PROVIDER);
            // AndroidKeyStore must be loaded, with a null parameter, before any alias query.
            mKeyStore.load(null);
            if (!mKeyStore.containsAlias(KEY_ALIAS_M)) {
                // The returned pair is not kept here; the provider stores it under the alias, and
                // later lookups fetch it from mKeyStore.
                createKeyPairM(KEY_ALIAS_M);
            }
            if (!mKeyStore.containsAlias(KEY_ALIAS_IV_M)) {
                createKeyPairM(KEY_ALIAS_IV_M);
            }
        } catch (Exception e) {
            e.toString();
            throw new RuntimeException("Unable Prepare key. " + e);
        }
    }

    @TargetApi(18)
    private void prepareKeyStoreUnderL(Context context) {
        try {
            mKeyStore = KeyStore.getInstance(KEY_PROVIDER);
            mKeyStore.load(null);
            if (!mKeyStore.containsAlias(KEY_ALIAS)) {
                createKeyPairUnderL(context, KEY_ALIAS);
            }
            if (!mKeyStore.containsAlias(KEY_ALIAS_IV)) {
                createKeyPairUnderL(context, KEY_ALIAS_IV);
            }
        } catch (Exception e) {
            e.toString();
            throw new RuntimeException("Unable Prepare Key. " + e);
        }
    }

    private void setPrefString(Context context, String prefFile, String item, String value) {
        SharedPreferences pref = context.getSharedPreferences(prefFile, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(item, value);
        // commit writes at once, so the wrapped key is stored before construction finishes.
        editor.commit();
    }

    public byte[] decryptKeyStore(Context context, String alias, byte[] encrypted) {
        if (isOSVersionOverM()) {
            // Routes by OS level like the private helpers; the alias is created on first use if
            // the key store lacks it.
            return decryptKeyStoreM(alias, encrypted);
        } else if (isOSVersionOverJB_MR2()) {
            return decryptKeyStoreUnderL(context, alias, encrypted);
        } else {
            throw new UnsupportedOperationException("supported os : 18+");
        }
    }

    public byte[] encryptKeyStore(Context context, String alias, byte[] inputData) {
        if (isOSVersionOverM()) {
            return encryptKeyStoreM(alias, inputData);
        } else if (isOSVersionOverJB_MR2()) {
            return encryptKeyStoreUnderL(context, alias, inputData);
        } else {
            throw new UnsupportedOperationException("supported os : 18+");
        }
    }

    public byte[] getDefaultKey() {
        // Returns the internal array itself, so a caller that changes it changes the key that all
        // users of the singleton see.
        return mDefaultKey;
    }
}
