/*
 * Gives JavaScript promise-based access to the SecureRandom held by the shared default
 * SecureRandomHolder. randomBytes resolves its bytes in the shared string codec's form; the
 * integer and double methods resolve plain numbers.
 */
package jp.co.melnoria.priv.dzsdk.jsbridge.crypto;

import androidx.annotation.NonNull;

import jp.co.melnoria.dzsdk.common.StringCodec;
import jp.co.melnoria.dzsdk.common.Codecs;
import codec.SecureRandomHolder;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class DZSecureRandomModule extends ReactContextBaseJavaModule {

    @NonNull
    private SecureRandomHolder random = SecureRandomHolder.DefaultHolder.INSTANCE;

    public DZSecureRandomModule(@NonNull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        return "DZSecureRandom";
    }


    /**
     * There is no try block, so a negative count throws when the array is created instead of
     * rejecting; a count of zero encodes an empty array.
     */
    @ReactMethod
    public void randomBytes(int count, @NonNull Promise promise) {
        StringCodec codec = Codecs.stringCodec;
        byte[] bytes = new byte[count];
        random.secureRandom.nextBytes(bytes);
        promise.resolve(codec.encoder.apply(bytes));
    }


    @ReactMethod
    public void randomInt(@NonNull Promise promise) {
        // Covers the full signed 32-bit range, negatives included.
        int value = random.secureRandom.nextInt();
        promise.resolve(value);
    }


    @ReactMethod
    public void randomIntBound(int bound, @NonNull Promise promise) {
        // Resolves a value from 0 to bound - 1; a bound of zero or less makes nextInt throw.
        int value = random.secureRandom.nextInt(bound);
        promise.resolve(value);
    }


    @ReactMethod
    public void randomDouble(@NonNull Promise promise) {
        // The value lies in [0, 1).
        double value = random.secureRandom.nextDouble();
        promise.resolve(value);
    }
}
