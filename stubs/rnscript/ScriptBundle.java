/*
 * Part of the React Native stand-in (React Native is served only as an Android build whose native
 * libraries don't load on this JVM): what stands in for a JavaScript bundle. A bundle is loaded on
 * the JS queue thread of its instance and then receives the calls of JS modules (module, method,
 * arguments as bridge values); it calls native modules through CatalystInstanceImpl.callNativeMethod.
 */
package rnscript;

import com.facebook.react.bridge.CatalystInstanceImpl;
import com.facebook.react.bridge.ReadableArray;

public interface ScriptBundle {
    void load(CatalystInstanceImpl instance);

    void callFunction(String module, String method, ReadableArray arguments);
}
