/*
 * Consumer whose kind selects one action on the React Native host side of the runtime: storing a
 * result in a holder, installing a newly ready React context, logging a failure to resume from the
 * background, asking the JS side whether the user is registered, starting an activity, or failing
 * a transition. Kinds 0 and 1 each count down a latch, which lets code waiting for a result or a
 * context carry on.
 */
package app.auth;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.Dynamic;
import com.facebook.react.bridge.ReactContext;

import java.util.function.Consumer;

import app.veldatia.LogSink;
import app.veldatia.TransitionCompletion;
import jp.co.melnoria.priv.dzsdk.jsbridge.DZRuntimeControlModule;

public final class ReactHostCallback implements Consumer {

    public final int kind;

    public final Object target;

    public ReactHostCallback(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                DZAndroidRuntimeImpl.ResultHolder holder = (DZAndroidRuntimeImpl.ResultHolder) this.target;
                holder.done = true;
                // The result and done flag are written before countDown, so a waiter released by
                // the latch sees both of them.
                holder.result = obj;
                holder.latch.countDown();
                return;
            case 1:
                ReactContext context = (ReactContext) obj;
                DZAndroidRuntimeImpl.InitializerState state = (DZAndroidRuntimeImpl.InitializerState) this.target;
                // The context is stored before the host resume and before the latch opens, so
                // anything released by the latch finds it set.
                state.reactContext = context;
                new StringBuilder(" - ").append("rn-host initialized, react context available from now on");
                Activity activity = (Activity) state.activityRef.get();
                // If an activity is still remembered, the new context is resumed for it at once;
                // otherwise that step is skipped.
                if (activity != null) {
                    context.onHostResume(activity);
                }
                new StringBuilder(" - ").append("finished");
                state.contextLatch.countDown();
                return;
            case 2:
                Throwable th = (Throwable) obj;
                ((LogSink) ((BackgroundStateListener) this.target).engine.logger()).log(new StringBuilder().append("startEngineResumingFromBackground error: ").append(th.getLocalizedMessage()).toString(), new Object[0]);
                return;
            case 3:
                Dynamic dynamic = (Dynamic) obj;
                AuthEngineImpl.PreflightChecklist checklist = (AuthEngineImpl.PreflightChecklist) this.target;
                // The reply reaches onResult, which is a DispatchCallback of kind 2 that sets the
                // face registered flag; faceAuthErrorHandler goes into the dispatcher as its
                // second handler.
                DispatchCallback onResult = new DispatchCallback(checklist, 2);
                FaceAuthErrorHandler faceAuthErrorHandler = new FaceAuthErrorHandler(0);
                DZAndroidRuntimeImpl.SensoryRegistry registry = checklist.registry;
                CallbackDispatchConsumer dispatch = new CallbackDispatchConsumer(0, onResult, faceAuthErrorHandler);
                // Register the callback under a fresh id, then ask the JS side for the answer.
                int andIncrement = registry.callIdCounter.getAndIncrement();
                registry.pendingCalls.put(andIncrement, dispatch);
                AppReactApplication reactHost = registry.runtime.reactHost;
                // The call id sent here is the same key under which dispatch was just stored in
                // pendingCalls.
                DZRuntimeControlModule.invokeNativeInterfaceMethod((reactHost != null ? reactHost.getReactNativeHost() : null).getReactInstanceManager().getCurrentReactContext(), "isUserRegistered", andIncrement);
                return;
            case 4:
                ((Activity) obj).startActivity((Intent) this.target);
                return;
            default:
                // Any kind above 4 fails the stored transition with the throwable and FALSE.
                Throwable th2 = (Throwable) obj;
                Boolean bool = Boolean.FALSE;
                ((TransitionCompletion) this.target).accept(th2, bool);
                return;
        }
    }
}
