/*
 * Stand-in for React Native's com.facebook.react.bridge.CatalystInstanceImpl (React Native is
 * served only as an Android build whose native libraries don't load on this JVM). Instead of a
 * JavaScript engine it runs a script bundle stand-in (rnscript.ScriptBundle) on its own JS queue
 * thread: calls of JS modules (getJSModule) go to the bundle with their arguments converted to
 * bridge values, and the bundle calls @ReactMethod methods of the native modules, which run on the
 * native modules queue thread, as in React Native.
 */
package com.facebook.react.bridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

import rnscript.ScriptBundle;

public class CatalystInstanceImpl implements CatalystInstance {
    private static final Logger LOG = Logger.getLogger(CatalystInstanceImpl.class.getName());

    private final ReactApplicationContext mReactContext;
    private final ScriptBundle mBundle;
    private final LinkedHashMap<String, NativeModule> mNativeModules = new LinkedHashMap<>();
    private final ExecutorService mJSQueue = Executors.newSingleThreadExecutor(r -> daemon(r, "mqt_js"));
    private final ExecutorService mNativeModulesQueue =
            Executors.newSingleThreadExecutor(r -> daemon(r, "mqt_native_modules"));
    private volatile boolean mDestroyed;

    private static Thread daemon(Runnable r, String name) {
        final Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }

    public CatalystInstanceImpl(ReactApplicationContext reactContext, ScriptBundle bundle) {
        mReactContext = reactContext;
        mBundle = bundle;
    }

    public ReactApplicationContext getReactApplicationContext() {
        return mReactContext;
    }

    /** The script bundle stand-in this instance runs. */
    public ScriptBundle getScriptBundle() {
        return mBundle;
    }

    /** Registers the native modules of the packages; a later module of the same name wins only if it may override. */
    public synchronized void registerModules(Collection<? extends NativeModule> modules) {
        for (NativeModule module : modules) {
            final NativeModule existing = mNativeModules.get(module.getName());
            if (existing != null && !module.canOverrideExistingModule()) {
                throw new IllegalStateException("Native module " + module.getName()
                        + " tried to override " + existing.getClass().getName()
                        + ". Check the getPackages() method in MainApplication.java, it might be that module is being created twice.");
            }
            mNativeModules.put(module.getName(), module);
        }
    }

    /** Initializes the native modules, then loads the bundle on the JS queue; blocks until it ran. */
    public void runJSBundle() {
        // Modules are initialized here on the calling thread, before the bundle runs, and the load
        // is awaited; in React Native runJSBundle returns without waiting and modules are
        // initialized later through initialize().
        for (NativeModule module : getNativeModules()) {
            module.initialize();
        }
        try {
            mJSQueue.submit(() -> mBundle.load(this)).get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        } catch (java.util.concurrent.ExecutionException e) {
            throw new RuntimeException("Unable to load script " + mBundle, e.getCause());
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        final String moduleName = jsInterface.getSimpleName();
        // A new proxy is made on each call, where React Native caches one per interface, so two
        // results for the same interface are never equal here.
        return (T) Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[]{jsInterface},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        switch (method.getName()) {
                            case "equals":
                                return proxy == args[0];
                            case "hashCode":
                                return System.identityHashCode(proxy);
                            default:
                                return "JSModule(" + moduleName + ")";
                        }
                    }
                    callFunction(moduleName, method.getName(),
                            Arguments.fromJavaArgs(args == null ? new Object[0] : args));
                    return null;
                });
    }

    @Override
    public synchronized <T extends NativeModule> boolean hasNativeModule(Class<T> nativeModuleInterface) {
        for (NativeModule module : mNativeModules.values()) {
            if (nativeModuleInterface.isInstance(module)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public synchronized <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface) {
        for (NativeModule module : mNativeModules.values()) {
            if (nativeModuleInterface.isInstance(module)) {
                return nativeModuleInterface.cast(module);
            }
        }
        return null;
    }

    @Override
    public synchronized NativeModule getNativeModule(String moduleName) {
        return mNativeModules.get(moduleName);
    }

    @Override
    public synchronized Collection<NativeModule> getNativeModules() {
        return Collections.unmodifiableList(new ArrayList<>(mNativeModules.values()));
    }

    @Override
    public void callFunction(String module, String method, ReadableArray arguments) {
        if (mDestroyed) {
            LOG.warning("Calling JS function after bridge has been destroyed: " + module + "." + method);
            return;
        }
        mJSQueue.execute(() -> {
            try {
                mBundle.callFunction(module, method, arguments);
            } catch (RuntimeException e) {
                LOG.log(Level.SEVERE, "Exception in JS function " + module + "." + method, e);
            }
        });
    }

    /**
     * Calls a @ReactMethod of a native module, as the script side does: on the native modules queue.
     * Bridge numbers are converted to the parameter's type, bridge values to Dynamic where asked.
     */
    public void callNativeMethod(String moduleName, String methodName, Object... args) {
        mNativeModulesQueue.execute(() -> invokeNativeMethod(moduleName, methodName, args));
    }

    private void invokeNativeMethod(String moduleName, String methodName, Object[] args) {
        final NativeModule module = getNativeModule(moduleName);
        if (module == null) {
            LOG.severe("Native module " + moduleName + " is not registered");
            return;
        }
        Method target = null;
        for (Method m : module.getClass().getMethods()) {
            if (m.getName().equals(methodName) && m.isAnnotationPresent(ReactMethod.class)
                    && m.getParameterCount() == args.length) {
                target = m;
                break;
            }
        }
        if (target == null) {
            LOG.severe("Native method " + moduleName + "." + methodName + " with " + args.length + " arguments not found");
            return;
        }
        final Class<?>[] types = target.getParameterTypes();
        final Object[] converted = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            converted[i] = convert(args[i], types[i]);
        }
        try {
            target.invoke(Modifier.isStatic(target.getModifiers()) ? null : module, converted);
        } catch (InvocationTargetException e) {
            // An exception thrown by the native method is only logged and the queue keeps running;
            // React Native passes it to its native module call exception handler.
            LOG.log(Level.SEVERE, "Exception in native call " + moduleName + "." + methodName, e.getCause());
        } catch (IllegalAccessException e) {
            LOG.log(Level.SEVERE, "Native method not accessible: " + moduleName + "." + methodName, e);
        }
    }

    private static Object convert(Object arg, Class<?> type) {
        if (type == Dynamic.class) {
            return new DynamicFromObject(Arguments.toBridge(arg));
        }
        if (arg instanceof Number) {
            final Number n = (Number) arg;
            if (type == int.class || type == Integer.class) {
                return n.intValue();
            } else if (type == double.class || type == Double.class) {
                return n.doubleValue();
            } else if (type == float.class || type == Float.class) {
                return n.floatValue();
            } else if (type == long.class || type == Long.class) {
                return n.longValue();
            }
        }
        if ((type == ReadableArray.class || type == ReadableMap.class) && arg != null) {
            return Arguments.toBridge(arg);
        }
        // Promise and Callback parameters get the argument as passed, so the caller must supply
        // such objects; React Native builds them itself from the script's callback ids.
        return arg;
    }

    @Override
    public void runOnJSQueueThread(Runnable runnable) {
        mJSQueue.execute(runnable);
    }

    @Override
    public void runOnNativeModulesQueueThread(Runnable runnable) {
        mNativeModulesQueue.execute(runnable);
    }

    @Override
    public void destroy() {
        if (mDestroyed) {
            return;
        }
        mDestroyed = true;
        mNativeModulesQueue.execute(() -> {
            for (NativeModule module : getNativeModules()) {
                module.invalidate();
            }
        });
        mJSQueue.shutdown();
        mNativeModulesQueue.shutdown();
    }

    @Override
    public boolean isDestroyed() {
        return mDestroyed;
    }
}
