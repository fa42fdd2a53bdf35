/*
 * Runs one JS onboarding flow inside a FrameLayout whose fresh view id also serves as the React
 * root tag. onCreate reads the static flowName, userType and additionalRegistration plus the
 * intent's orientation and publicConfig extras, starts the flow through AppRegistry at that root
 * tag, then sends a view-did-load event. onDestroy sends the matching disappear event and unmounts
 * the same root tag. The static fields must be set before the activity is created, since they are
 * read only there. Back presses go to JS while a React instance is active, and a device-credential
 * result runs whichever stored callback matches it.
 */
package jp.co.melnoria.priv.dzsdk.ui.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.appregistry.AppRegistry;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.logging.Logger;

import app.auth.AppReactApplication;
import app.auth.DZAndroidRuntimeImpl;
import jp.co.melnoria.dzsdk.wrapper.MultiUserAuthDZSDK;
import jp.co.melnoria.priv.dzsdk.jsbridge.DZViewEventModule;

/**
 * Hosts one of the SDK's JS onboarding flows (flowName) in a root view. The flow finishes this
 * activity through DZRuntimeControlModule; the device-credential screen it may start reports back
 * here with request code 9999.
 */
public class OnboardingActivity extends AppCompatActivity {
    private static final Logger log = Logger.getLogger(OnboardingActivity.class.getName());

    /** Request code of the device-credential screen started by DZRuntimeControlModule. */
    public static final int REQUEST_CODE_LOCAL_AUTHENTICATION = 9999;

    /** The flow to run; set by whoever starts this activity. */
    public static String flowName;
    /**
     * Read only in onCreate; a null userType is sent to JS as User1.
     */
    public static MultiUserAuthDZSDK.UserType userType;
    public static boolean additionalRegistration;

    /** Settle a pending device-credential request: success or failure. */
    public Runnable onSuccessCallback;
    /**
     * Set by whoever starts the credential screen; onActivityResult runs at most one of the pair
     * and clears both, so a repeated result runs nothing.
     */
    public Runnable onFailureCallback;

    private FrameLayout rootView;
    /**
     * Stays View.NO_ID until onCreate gives the frame an id, which then doubles as the React root
     * tag for run, events and unmount.
     */
    private int rootTag = View.NO_ID;
    /**
     * Stays null when the flow never started, so onDestroy and onBackPressed skip their JS calls.
     */
    private String runningFlow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        // 1 is portrait, 2 follows the user's choice (ActivityInfo screen orientations).
        setRequestedOrientation(intent.getIntExtra("orientation", 2));

        rootView = new FrameLayout(this);
        rootTag = View.generateViewId();
        rootView.setId(rootTag);
        setContentView(rootView);

        final ReactContext reactContext = currentReactContext();
        // Without a context or a flow name the activity just shows the empty frame, and
        // runningFlow stays null.
        if (reactContext == null || flowName == null) {
            log.warning("onboarding flow " + flowName + " cannot start: no React context");
            return;
        }
        // Copied so that a later start that changes the static flowName can't change what this
        // instance reports and unmounts.
        runningFlow = flowName;
        final WritableMap initialProps = new WritableNativeMap();
        initialProps.putString("flowName", runningFlow);
        initialProps.putString("registeredUserType", (userType != null ? userType : MultiUserAuthDZSDK.UserType.User1).name());
        initialProps.putBoolean("additionalRegistration", additionalRegistration);
        // A missing extra still puts the key, as null, so JS always receives publicConfig.
        final String publicConfig = intent.getStringExtra("publicConfig");
        if (publicConfig != null) {
            initialProps.putString("publicConfig", publicConfig);
        } else {
            initialProps.putNull("publicConfig");
        }
        final WritableMap appParameters = new WritableNativeMap();
        appParameters.putInt("rootTag", rootTag);
        appParameters.putMap("initialProps", initialProps);
        reactContext.getJSModule(AppRegistry.class).runApplication(runningFlow, appParameters);
        DZViewEventModule.sendViewDidLoadEvent(reactContext, runningFlow, rootTag);
    }

    @Override
    protected void onDestroy() {
        final ReactContext reactContext = currentReactContext();
        if (reactContext != null && runningFlow != null) {
            // The disappear event goes out before the unmount, while the flow's component still
            // exists.
            DZViewEventModule.sendViewDidDisappearEvent(reactContext, runningFlow, rootTag);
            reactContext.getJSModule(AppRegistry.class).unmountApplicationComponentAtRootTag(rootTag);
        }
        super.onDestroy();
    }

    /** The back button goes to the flow, which decides whether to leave it, as in React Native. */
    @Override
    public void onBackPressed() {
        final ReactContext reactContext = currentReactContext();
        // Without an active instance the default handling applies, which finishes the activity.
        if (reactContext != null && runningFlow != null && reactContext.hasActiveReactInstance()) {
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("hardwareBackPress", null);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_LOCAL_AUTHENTICATION) {
            return;
        }
        // RESULT_OK picks the success callback; any other code, RESULT_CANCELED included, picks
        // failure.
        final Runnable callback = resultCode == RESULT_OK ? onSuccessCallback : onFailureCallback;
        onSuccessCallback = null;
        onFailureCallback = null;
        if (callback != null) {
            callback.run();
        }
    }

    /**
     * Returns null if there is no runtime instance, no reactHost, or no current React context yet.
     */
    private static ReactContext currentReactContext() {
        final DZAndroidRuntimeImpl runtime = DZAndroidRuntimeImpl.getInstance();
        final AppReactApplication host = runtime == null ? null : runtime.reactHost;
        return host == null ? null : host.getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
    }
}
