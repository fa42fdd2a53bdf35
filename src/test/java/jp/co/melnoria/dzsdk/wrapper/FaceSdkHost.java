package jp.co.melnoria.dzsdk.wrapper;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import app.auth.DZAndroidRuntimeImpl;
import com.facebook.react.bridge.CatalystInstanceImpl;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReadableMap;
import config.ThresholdConfiguration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import launcher.NewProcess;
import launcher.StartApp;
import rnscript.DzsdkScript;

/** The face tests' one helper: the app launched with its SDK prepared, and the stand-in host's script side. */
public final class FaceSdkHost {
    private FaceSdkHost() {
    }

    /** Launches the app; the SDK it installed at start is then prepared with the ticket's thresholds. */
    public static Activity launchPrepared(List<Throwable> errors) throws Exception {
        Activity activity = StartApp.launch("", "push", false);
        NewProcess.renewFaceEngine();
        SingleUserAuthDZSDK sdk = SingleUserAuthDZSDK.getInstance();
        sdk.setOnReceiveError(errors::add);
        boolean[] prepared = {false};
        sdk.prepare(null, new ThresholdConfiguration(0.5, 0.56));
        sdk.onPrepared(() -> prepared[0] = true);
        StartApp.settle(activity);
        assertTrue(errors.toString(), prepared[0]);
        return activity;
    }

    public static DzsdkScript script() {
        return (DzsdkScript) catalyst().getScriptBundle();
    }

    /** Calls a native module's method as the script side does and waits for its promise. */
    public static Object call(String module, String method, Object... args) throws Exception {
        CompletableFuture<Object> result = new CompletableFuture<>();
        Object[] all = Arrays.copyOf(args, args.length + 1);
        all[args.length] = new PromiseImpl(v -> result.complete(v[0]), e -> result.completeExceptionally(
                new IllegalStateException(((ReadableMap) e[0]).getString("message"))));
        catalyst().callNativeMethod(module, method, all);
        return result.get(20, TimeUnit.SECONDS);
    }

    private static CatalystInstanceImpl catalyst() {
        return (CatalystInstanceImpl) DZAndroidRuntimeImpl.getInstance().reactHost.getReactNativeHost()
                .getReactInstanceManager().getCurrentReactContext().getCatalystInstance();
    }
}
