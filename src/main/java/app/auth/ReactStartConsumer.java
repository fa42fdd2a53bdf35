/*
 * Runs after a start step finishes and asks the JavaScript side whether the user is registered. It
 * builds a reply chain: CallbackDispatchConsumer kind 0, which leads to ConfigConsumer kind 0 on
 * success and GuardedConsumer kind 0 on failure. The chain is stored in the registry's pending
 * calls under a new id, and the native interface method is invoked with that id.
 * NativeCallbackRunnable later finds the entry by id and runs it.
 */
package app.auth;

import com.facebook.react.bridge.Dynamic;

import java.util.function.Consumer;

import jp.co.melnoria.priv.dzsdk.jsbridge.DZRuntimeControlModule;

public final class ReactStartConsumer implements Consumer {
    public final AuthEngineImpl module;
    public final DZAndroidRuntimeImpl.SensoryRegistry registry;
    public final Consumer consumer;
    public final String methodName;
    public final Consumer errorConsumer;

    public ReactStartConsumer(AuthEngineImpl authEngineImpl, DZAndroidRuntimeImpl.SensoryRegistry sensoryRegistry, Consumer consumer, String methodName, Consumer errorConsumer) {
        this.module = authEngineImpl;
        this.registry = sensoryRegistry;
        this.consumer = consumer;
        this.methodName = methodName;
        this.errorConsumer = errorConsumer;
    }

    @Override
    public final void accept(Object obj) {
        Dynamic dynamic = (Dynamic) obj;
        AuthEngineImpl authEngineImpl = this.module;
        authEngineImpl.getClass();
        // The Dynamic from the finished step is kept and forwarded to consumer once the
        // registration flag is stored.
        ConfigConsumer configConsumer = new ConfigConsumer(authEngineImpl, this.consumer, dynamic, 0);
        // For methodName "startOnBoarding", the logged text reads "isUserRegistered failed after
        // executing startOnBoarding".
        String message = "isUserRegistered failed after executing ".concat(this.methodName);
        GuardedConsumer guardedConsumer = new GuardedConsumer(authEngineImpl, message, this.errorConsumer, 0);
        DZAndroidRuntimeImpl.SensoryRegistry sensoryRegistry = this.registry;
        sensoryRegistry.getClass();
        CallbackDispatchConsumer callbackDispatchConsumer = new CallbackDispatchConsumer(0, configConsumer, guardedConsumer);
        // Register the callback under a fresh id, then ask the JS side to answer it
        int andIncrement = sensoryRegistry.callIdCounter.getAndIncrement();
        // The entry is stored before the JavaScript call goes out, so even an immediate reply
        // finds it.
        sensoryRegistry.pendingCalls.put(andIncrement, callbackDispatchConsumer);
        AppReactApplication application = sensoryRegistry.runtime.reactHost;
        DZRuntimeControlModule.invokeNativeInterfaceMethod((application != null ? application.getReactNativeHost() : null)
                .getReactInstanceManager().getCurrentReactContext(), "isUserRegistered", andIncrement);
    }
}
