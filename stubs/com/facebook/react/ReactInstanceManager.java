/*
 * Stand-in for React Native's com.facebook.react.ReactInstanceManager (React Native is served only
 * as an Android build whose native libraries don't load on this JVM). Creating a context runs, on
 * a background thread: a ReactApplicationContext, the packages' native modules, and the script
 * bundle stand-in named by the JS main module (rnscript.ScriptBundles); then, on the UI thread,
 * the new context becomes current and the instance event listeners are told.
 */
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.facebook.react.bridge.CatalystInstanceImpl;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import rnscript.ScriptBundles;

/**
 * Built directly from four values, whereas React Native creates this class through
 * ReactInstanceManager.builder() with many more options.
 */
public class ReactInstanceManager {
    private static final Logger LOG = Logger.getLogger(ReactInstanceManager.class.getName());

    private final Application mApplication;
    private final String mJSMainModulePath;
    private final List<ReactPackage> mPackages;
    /**
     * Stored but never read: no developer support manager exists here, while React Native uses
     * this flag to choose one.
     */
    private final boolean mUseDeveloperSupport;
    private final CopyOnWriteArrayList<ReactInstanceEventListener> mReactInstanceEventListeners =
            new CopyOnWriteArrayList<>();
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());
    private volatile ReactContext mCurrentReactContext;
    private volatile boolean mHasStartedCreatingInitialContext;
    private volatile Thread mCreateReactContextThread;
    private volatile WeakReference<Activity> mCurrentActivity;
    private volatile boolean mResumed;

    public ReactInstanceManager(Application application, String jsMainModulePath, List<ReactPackage> packages,
                                boolean useDeveloperSupport) {
        mApplication = application;
        mJSMainModulePath = jsMainModulePath;
        mPackages = new ArrayList<>(packages);
        mUseDeveloperSupport = useDeveloperSupport;
    }

    public ReactContext getCurrentReactContext() {
        return mCurrentReactContext;
    }

    public List<ReactPackage> getPackages() {
        return new ArrayList<>(mPackages);
    }

    public String getJSMainModuleName() {
        return mJSMainModulePath;
    }

    public void addReactInstanceEventListener(ReactInstanceEventListener listener) {
        mReactInstanceEventListeners.add(listener);
    }

    public boolean hasStartedCreatingInitialContext() {
        return mHasStartedCreatingInitialContext;
    }

    /** Starts creating the first React context; only once, from the UI thread. */
    public void createReactContextInBackground() {
        // Unlike React Native, this does not check that it runs on the UI thread.
        if (mHasStartedCreatingInitialContext) {
            throw new AssertionError("createReactContextInBackground should only be called when creating the react "
                    + "application for the first time. When reloading JS, e.g. from a new file, explicitly "
                    + "use recreateReactContextInBackground");
        }
        mHasStartedCreatingInitialContext = true;
        recreateReactContextInBackgroundInner();
    }

    /** Drops the current context (if any) and creates a new one. */
    public void recreateReactContextInBackground() {
        if (!mHasStartedCreatingInitialContext) {
            throw new AssertionError("recreateReactContextInBackground should only be called after the initial "
                    + "createReactContextInBackground call.");
        }
        recreateReactContextInBackgroundInner();
    }

    private synchronized void recreateReactContextInBackgroundInner() {
        // A request made while a context is still being created is dropped here; React Native
        // keeps it pending and starts it when the running creation ends.
        if (mCreateReactContextThread != null) {
            return;
        }
        final ReactContext old = mCurrentReactContext;
        mCurrentReactContext = null;
        if (old != null) {
            old.destroy();
        }
        final Thread thread = new Thread(() -> {
            try {
                final ReactApplicationContext context = createReactContext();
                mUiHandler.post(() -> setupReactContext(context));
            } catch (RuntimeException e) {
                LOG.log(Level.SEVERE, "Unable to create the React context", e);
            } finally {
                synchronized (ReactInstanceManager.this) {
                    mCreateReactContextThread = null;
                }
            }
        }, "create_react_context");
        mCreateReactContextThread = thread;
        thread.start();
    }

    private ReactApplicationContext createReactContext() {
        final ReactApplicationContext reactContext = new ReactApplicationContext(mApplication);
        final CatalystInstanceImpl catalystInstance =
                new CatalystInstanceImpl(reactContext, ScriptBundles.load(mJSMainModulePath));
        reactContext.initializeWithInstance(catalystInstance);
        final List<NativeModule> modules = new ArrayList<>();
        for (ReactPackage reactPackage : mPackages) {
            if (reactPackage != null) {
                modules.addAll(reactPackage.createNativeModules(reactContext));
            }
        }
        catalystInstance.registerModules(modules);
        catalystInstance.runJSBundle();
        return reactContext;
    }

    private void setupReactContext(ReactContext reactContext) {
        mCurrentReactContext = reactContext;
        final WeakReference<Activity> ref = mCurrentActivity;
        final Activity activity = ref == null ? null : ref.get();
        if (mResumed && activity != null) {
            reactContext.onHostResume(activity);
        }
        // No root views are attached to the new context, which React Native's setup also does.
        for (ReactInstanceEventListener listener : mReactInstanceEventListeners) {
            listener.onReactContextInitialized(reactContext);
        }
    }

    public void onHostResume(Activity activity) {
        mCurrentActivity = new WeakReference<>(activity);
        mResumed = true;
        final ReactContext context = mCurrentReactContext;
        if (context != null) {
            context.onHostResume(activity);
        }
    }

    public void onHostPause() {
        mResumed = false;
        final ReactContext context = mCurrentReactContext;
        if (context != null) {
            context.onHostPause();
        }
    }

    public void destroy() {
        final ReactContext context = mCurrentReactContext;
        mCurrentReactContext = null;
        mHasStartedCreatingInitialContext = false;
        if (context != null) {
            context.destroy();
        }
    }
}
