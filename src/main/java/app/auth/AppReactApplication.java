/*
 * Owns the React Native setup for the app. The constructor gathers extra packages and builds an
 * AppReactHost, and getReactNativeHost loads the new-architecture entry point before handing that
 * host out. Consumers queued in initContinuations wait until runInitContinuations receives a
 * ReactContext and drains them.
 */
package app.auth;

import android.app.Application;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.logging.Logger;

import config.ReactHostConfig;
import app.bridge.BridgeHost;

public final class AppReactApplication implements ReactApplication {
    public static final Logger log = Logger.getLogger(AppReactApplication.class.getName());
    /**
     * Set by the first instance constructed; later instances leave it pointing at the first.
     */
    public static AppReactApplication instance;
    public boolean entryPointLoaded;
    public final LinkedList<Consumer<ReactContext>> initContinuations;
    public final BridgeHost sdkConfig;
    public final AtomicReference<ReactContext> reactContextRef;
    public final AppReactHost reactHost;

    public AppReactApplication(Application application, BridgeHost sdkConfig) {
        this.reactContextRef = new AtomicReference<>(null);
        this.initContinuations = new LinkedList<>();
        this.entryPointLoaded = false;
        ArrayList extraPackages = new ArrayList();
        if (application instanceof ReactHostConfig) {
            ((ReactHostConfig) application).getClass();
            extraPackages.addAll(Collections.emptyList());
        }
        this.sdkConfig = sdkConfig;
        if (instance == null) {
            instance = this;
        }
        this.reactHost = new AppReactHost(this, application, extraPackages, application);
    }

    /**
     * Copying the queue before clearing it means the loop runs over a fixed list; a continuation
     * queued while the loop runs lands in the cleared queue and waits for the next call.
     */
    public final void runInitContinuations(ReactContext context) {
        ArrayList list = new ArrayList(this.initContinuations);
        this.initContinuations.clear();
        log.info("executeOnInitSucceededContinuations " + list.size());
        list.forEach(new FaceAuthErrorCallback(context, 2));
    }

    @Override
    public final AppReactHost getReactNativeHost() {
        // The flag makes the load happen on the first call only; later calls return the same host.
        if (!this.entryPointLoaded) {
            this.entryPointLoaded = true;
            log.info("DefaultNewArchitectureEntryPoint.load");
            DefaultNewArchitectureEntryPoint.load(true, false, false);
        }
        return this.reactHost;
    }
}
