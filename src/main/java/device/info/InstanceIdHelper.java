/*
 * Reads an app instance id from Firebase or Google Play services through reflection, so neither
 * library is needed at compile time, and stores a chosen id in the shared preferences that
 * RNDeviceModule provides.
 */
package device.info;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.react.bridge.ReactApplicationContext;
import com.learnium.RNDeviceInfo.RNDeviceModule;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class InstanceIdHelper {
    public final ReactApplicationContext reactContext;

    public InstanceIdHelper(ReactApplicationContext reactContext) {
        this.reactContext = reactContext;
    }

    /**
     * Calls the static getInstance and then getId on the result; a missing class throws
     * ClassNotFoundException, and exceptions thrown inside either call arrive wrapped in
     * InvocationTargetException.
     */
    public static String getFirebaseInstanceId() throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        Class<?> iklass = Class.forName("com.google.firebase.iid.FirebaseInstanceId");
        Method getInstance = iklass.getDeclaredMethod("getInstance");
        // invoke with a null receiver works because getInstance is static.
        Object instance = getInstance.invoke(null);

        // getMethod on the runtime class also finds a public getId declared on a superclass,
        // unlike getDeclaredMethod used for getInstance.
        Class<?> klass =  instance.getClass();
        Method getId = klass.getMethod("getId");
        String instanceId = (String) getId.invoke(instance);
        return instanceId;
    }

    /**
     * Same reflective pattern as the Firebase lookup, except that getInstance takes a Context and
     * is passed the application context.
     */
    public String getGmsInstanceId() throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        Class<?> iklass = Class.forName("com.google.android.gms.iid.InstanceID");
        Method getInstance = iklass.getDeclaredMethod("getInstance", Context.class);
        Object instance = getInstance.invoke(null, this.reactContext.getApplicationContext());

        Class<?> klass =  instance.getClass();
        Method getId = klass.getMethod("getId");
        String instanceId = (String) getId.invoke(instance);
        return instanceId;
    }

    public void saveInstanceId(String instanceId) {
        SharedPreferences sharedPref = RNDeviceModule.getRNDISharedPreferences(this.reactContext);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("instanceId", instanceId);
        // apply updates memory at once and writes to disk asynchronously, so the value can be read
        // right away but may not be persisted when this returns.
        editor.apply();
    }
}
