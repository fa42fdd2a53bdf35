/*
 * Runs the face SDK as the app wires it, under Robolectric with native graphics and a fixed screen
 * size. Most tests go through launchPrepared, which launches the app and prepares the SDK with
 * thresholds 0.5 and 0.56. It also gathers SDK errors into the shared list. Each test then drives
 * the SDK, its runtime, the call registry or the face-auth handler, and inspects the script side
 * through its state snapshot and the events it recorded. StartApp.settle follows each asynchronous
 * step so posted work runs before the assertions. Helpers draw synthetic pictures, register them
 * while waiting up to 20 seconds, and read the latest dialog's message.
 */
package jp.co.melnoria.dzsdk.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.TextView;

import app.auth.DZAndroidRuntimeImpl;
import com.facebook.react.bridge.ReadableMap;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import jp.co.melnoria.dzsdk.api.DZAuthEngine;
import jp.co.melnoria.dzsdk.api.DZEnginePreflightChecklist;
import jp.co.melnoria.priv.dzsdk.ui.onboarding.OnboardingActivity;
import jp.soltara.tixpluslib.di.handler.FaceAuthHandler;
import jp.soltara.tixpluslib.di.initializer.ServiceLocator;
import launcher.StartApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import rnscript.DzsdkScript;

/** The face SDK's jobs as the app joins them: installed at start, reached through the stand-in host. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class FaceSdkJobsTest {
    /**
     * Set by launchPrepared, or directly in the first test; the dialog, settle and
     * started-activity checks all use it.
     */
    private Activity activity;
    private SingleUserAuthDZSDK sdk;
    /**
     * Passed to the SDK's error callback, so any error it reports lands here; JUnit makes a new
     * instance per test, so the list starts empty.
     */
    private final List<Throwable> errors = new ArrayList<>();

    @Test
    public void startInstallsAndInitializesTheSdkAndOnReadyShowsTheLicenceNotice() throws Exception {
        // Plain launch without prepare, to show that start alone installs and initializes the
        // runtime.
        activity = StartApp.launch("", "push", false);
        assertTrue(DZAndroidRuntimeImpl.getInstance().isInitialized());
        assertEquals(true, script().snapshot().get("nativeInterfaceInitialized"));
        // The licence server stand-in refuses: the status stays false.
        assertFalse(activity.getSharedPreferences("DZSDK", 0).getBoolean("License Status", true));
        boolean[] ran = {false};
        // The callback runs only once settle has run the posted work.
        SingleUserAuthDZSDK.onReady(() -> ran[0] = true);
        StartApp.settle(activity);
        assertTrue(ran[0]);
        assertTrue(dialogText().contains("licence is not registered"));
    }

    @Test
    public void prepareSendsTheThresholdsAndTheChecksAskForTheCamera() throws Exception {
        launchPrepared();
        assertEquals("ready", script().snapshot().get("engineStatus"));
        // The last parameters event carries the thresholds given to prepare in FaceSdkHost.
        ReadableMap parameters = (ReadableMap) last(script().events("onPushInternalNeoseqEngineParameters"));
        assertEquals(0.5, parameters.getDouble("_INTERNAL_faceauth_clear_threshold"), 1e-9);
        assertEquals(0.56, parameters.getDouble("_INTERNAL_faceauth_gray_threshold"), 1e-9);
        // With no licence, no face and no camera permission yet, every check and their combination
        // report false.
        assertFalse(sdk.checkLicenseRegistered());
        assertFalse(sdk.checkFaceRegistered());
        assertFalse(sdk.checkRequiredPermissions());
        assertFalse(sdk.checkEverything());

        // The permission request completes on the main looper, hence the settle before
        // re-checking.
        sdk.requestRequiredPermissions(activity);
        StartApp.settle(activity);
        assertTrue(sdk.checkRequiredPermissions());
        assertTrue(errors.toString(), errors.isEmpty());
    }

    @Test
    public void facePicturesAreRegisteredDirectly() throws Exception {
        launchPrepared();
        Bitmap face = picture(true);
        Bitmap empty = picture(false);
        List<Bitmap> processed = new ArrayList<>();
        // One picture has a face oval and one is plain white; only the plain one should come back
        // failed.
        Map<Bitmap, DZEnginePreflightChecklist.DirectFaceRegistrationResult> failed = register(processed, face, empty);
        assertEquals(1, processed.size());
        assertEquals(Map.of(empty, DZEnginePreflightChecklist.DirectFaceRegistrationResult.FaceNotDetected), failed);
        // The snapshot counts chips per user slot: one chip in User1.
        assertEquals(Map.of("User1", 1), script().snapshot().get("registeredFaceChips"));
        ReadableMap chips = null;
        // Only the last addRegisteredUserFaceChips call is kept; its argument is an array whose
        // first element holds the chip maps.
        for (Object event : script().events("onNativeInterfaceMethodInvocation")) {
            if ("addRegisteredUserFaceChips".equals(((ReadableMap) event).getString("method"))) {
                chips = ((ReadableMap) event).getArray("arg").getArray(0).getMap(0);
            }
        }
        // The chip reaches the script side as a PNG data URL together with a non-empty feature
        // vector.
        assertTrue(chips.getString("imageDataUrl").startsWith("data:image/png;base64,"));
        assertTrue(chips.getArray("featureVector").size() > 0);
    }

    @Test
    public void userSlotsFollowTheScriptSideStartStopsAtTheLicenceAndEraseClearsAll() throws Exception {
        launchPrepared();
        register(new ArrayList<>(), picture(true));
        // Clearing another user's slot asks the script side again: User1's face stays registered.
        sdk.mPreflightChecklist.clearRegisteredUserFace(MultiUserAuthDZSDK.UserType.User3);
        StartApp.settle(activity);
        assertTrue(sdk.checkFaceRegistered());

        // Camera allowed and a face registered, but no licence: start shows the alert and stops.
        shadowOf(activity.getApplication()).grantPermissions("android.permission.CAMERA");
        boolean[] started = {false};
        sdk.start(() -> started[0] = true, errors::add);
        StartApp.settle(activity);
        assertTrue(dialogText().contains("licence is not registered"));
        assertFalse(started[0]);
        assertFalse(sdk.isEngineStarted());
        assertEquals("ready", script().snapshot().get("engineStatus"));

        // Erasing must empty the chip map and end with a fresh registration query.
        sdk.eraseAllDataAndReset();
        StartApp.settle(activity);
        assertEquals(Map.of(), script().snapshot().get("registeredFaceChips"));
        List<String> calls = new ArrayList<>();
        String slot = null;
        // Every recorded native invocation is scanned; slot keeps the argument of the last
        // clearRegisteredUserFace call.
        for (Object event : script().events("onNativeInterfaceMethodInvocation")) {
            ReadableMap call = (ReadableMap) event;
            calls.add(call.getString("method"));
            if ("clearRegisteredUserFace".equals(call.getString("method"))) {
                slot = call.getMap("arg").getString("registered_user_type");
            }
        }
        // User3 is still the last slot cleared, so the erase did not send a
        // clearRegisteredUserFace of its own.
        assertEquals("User3", slot);
        // isUserRegistered must appear at or after the last clearRegisteredUserData call, meaning
        // registration is re-read after the erase.
        int erase = calls.lastIndexOf("clearRegisteredUserData");
        assertTrue(calls.toString(), erase >= 0 && calls.subList(erase, calls.size()).contains("isUserRegistered"));
    }

    @Test
    public void theExclusiveCameraLockIsGivenOnce() throws Exception {
        launchPrepared();
        DZAndroidRuntimeImpl runtime = DZAndroidRuntimeImpl.getInstance();
        // The face tracker is not ready while the engine does not run: a lock without the queue
        // is refused and not kept, so the queue's first request gets it and the next one waits.
        List<Throwable> failures = new ArrayList<>();
        assertEquals("CameraSensoryManager.acquireExclusiveUsageLock failed - there is a instance of DZVeldatia that is not ready.",
                lockError(() -> runtime.acquireExclusiveUsageLock(false, null, failures::add)));
        assertEquals(1, failures.size());
        boolean[] queued = {false, false};
        // The first queued request is granted at once, without settle; the second stays pending
        // because the lock is taken.
        runtime.acquireExclusiveUsageLock(true, () -> queued[0] = true, null);
        runtime.acquireExclusiveUsageLock(true, () -> queued[1] = true, null);
        assertTrue(queued[0]);
        assertFalse(queued[1]);
    }

    @Test
    public void scriptSideModulesAnswerThroughTheHost() throws Exception {
        launchPrepared();
        // The module takes its input Base64-encoded, so the three bytes of "abc" are sent that
        // way; the expected reply is their SHA-256 digest in hex.
        String abc = Base64.getEncoder().encodeToString("abc".getBytes("UTF-8"));
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", FaceSdkHost.call("DZCryptoPrimitives", "sha256hex", abc));
        // The reply is a Base64 string that must decode to exactly the 16 bytes asked for.
        assertEquals(16, Base64.getDecoder().decode((String) FaceSdkHost.call("DZSecureRandom", "randomBytes", 16)).length);
    }

    @Test
    public void theHostAppsTouchAndKeyboardUseReachTheScriptSide() throws Exception {
        launchPrepared();
        DZAuthEngine.HostApplicationEventFeeder feeder = DZAndroidRuntimeImpl.getInstance()
                .getAuthEngineInstanceForSingleUser(null).getHostApplicationEventFeeder();
        // Each notification becomes one touch event on the script side, two in all, and the second
        // reports touching as true.
        feeder.notifyDeviceTouchDetected();
        feeder.notifyKeyboardUsageDetected();
        StartApp.settle(activity);
        List<Object> touches = script().events("onDeviceTouchEventDetected");
        assertEquals(2, touches.size());
        assertTrue(((ReadableMap) touches.get(1)).getBoolean("touching"));
        assertEquals(false, FaceSdkHost.call("DZDeviceUsageDetectorModule", "queryWhetherUserTouchingScreen"));
    }

    @Test
    public void theCallRegistryRoutesRepliesByIdAndReportsErrors() throws Exception {
        launchPrepared();
        DZAndroidRuntimeImpl.SensoryRegistry registry = DZAndroidRuntimeImpl.getInstance().sensoryRegistry;
        CompletableFuture<Object> status = new CompletableFuture<>();
        // 5 is sent as the argument; the success callback completes the future with the reply read
        // as a string.
        registry.dispatch("getEngineStatus", 5, reply -> status.complete(reply.asString()), status::completeExceptionally);
        assertEquals("ready", status.get(20, TimeUnit.SECONDS));
        CompletableFuture<Throwable> failure = new CompletableFuture<>();
        // An unknown method reaches the error callback, not the reply callback.
        registry.dispatch("noSuchMethod", null, reply -> failure.complete(null), failure::complete);
        assertEquals("Unknown native interface method: noSuchMethod", failure.get(20, TimeUnit.SECONDS).getMessage());
        // No user is registered after prepare alone, so the synchronous call answers false.
        assertFalse(registry.invokeNativeMethodSync("isUserRegistered", null).asBoolean());
        for (Object event : script().events("onNativeInterfaceMethodInvocation")) {
            ReadableMap call = (ReadableMap) event;
            if ("getEngineStatus".equals(call.getString("method")) && call.hasKey("arg")) {
                // Whole numbers cross as doubles.
                assertEquals(5.0, call.getDouble("arg"), 0);
            }
        }
        try {
            // No pending native callback has id 99999, so the promise is rejected.
            // FaceSdkHost.call then throws ExecutionException around the rejection's message.
            FaceSdkHost.call("DZRuntimeControlModule", "invokeNativeInterfaceMethodCallback", java.util.Arrays.asList(99999, true, null));
            // Reached only if the promise resolved.
            throw new AssertionError("an unknown call id was answered");
        } catch (java.util.concurrent.ExecutionException e) {
            assertEquals("Native callback with id 99999 cannot be found", e.getCause().getMessage());
        }
    }

    @Test
    public void theTicketHandlerRegistersAPhotoAndOpensFaceRegistration() throws Exception {
        launchPrepared();
        FaceAuthHandler handler = ServiceLocator.provideFaceAuthHandler();
        // The state callback only returns Kotlin's Unit, since the handler expects a function
        // value.
        handler.initialize(activity, state -> kotlin.Unit.INSTANCE);
        // A picture without a face registers nothing, and the user does not count as registered.
        handler.registerFacePicture(picture(false));
        StartApp.settle(activity);
        assertFalse(handler.isFaceRegistered());
        handler.registerFacePicture(picture(true));
        StartApp.settle(activity);
        assertEquals(Map.of("User1", 1), script().snapshot().get("registeredFaceChips"));
        assertTrue(handler.isFaceRegistered());

        handler.startFaceRegistration(activity);
        StartApp.settle(activity);
        // Started activities are drained until the onboarding one turns up; started is null if
        // none of them matches.
        Intent started;
        do {
            started = shadowOf(activity).getNextStartedActivity();
        } while (started != null && !OnboardingActivity.class.getName().equals(started.getComponent().getClassName()));
        assertNotNull(started);
        // The onboarding screen gets orientation 1 and the flow that registers an additional face
        // only.
        assertEquals(1, started.getIntExtra("orientation", 0));
        assertEquals("DzsdkOnboardingAdditionalFaceRegistrationOnly", OnboardingActivity.flowName);
    }

    /**
     * The SDK singleton is read after prepare, so the tests use the instance FaceSdkHost prepared.
     */
    private void launchPrepared() throws Exception {
        activity = FaceSdkHost.launchPrepared(errors);
        sdk = SingleUserAuthDZSDK.getInstance();
    }

    /** Registers the pictures directly and waits for the result; returns the failures. */
    private Map<Bitmap, DZEnginePreflightChecklist.DirectFaceRegistrationResult> register(List<Bitmap> processed, Bitmap... pictures) throws Exception {
        // Either callback settles this future. A processing failure becomes an AssertionError,
        // which get rethrows wrapped in ExecutionException.
        CompletableFuture<Map<Bitmap, DZEnginePreflightChecklist.DirectFaceRegistrationResult>> failures = new CompletableFuture<>();
        sdk.registerFaceDirectly(new DZEnginePreflightChecklist.DirectFaceRegistrationCallback() {
            @Override
            public void onAllPhotosProcessed(List<Bitmap> done, Map<Bitmap, DZEnginePreflightChecklist.DirectFaceRegistrationResult> failed) {
                processed.addAll(done);
                failures.complete(failed);
            }

            @Override
            public void onPhotoProcessingFailed(String reason, Throwable error) {
                failures.completeExceptionally(new AssertionError(reason, error));
            }
        }, pictures);
        Map<Bitmap, DZEnginePreflightChecklist.DirectFaceRegistrationResult> result = failures.get(20, TimeUnit.SECONDS);
        // Settling after the result lets follow-on script calls, such as the chip upload, finish
        // before the caller checks them.
        StartApp.settle(activity);
        return result;
    }

    /**
     * Returns null when acquiring does not throw. Only IllegalStateException is caught; anything
     * else still fails the test.
     */
    private static String lockError(Runnable acquire) {
        try {
            acquire.run();
            return null;
        } catch (IllegalStateException e) {
            return e.getMessage();
        }
    }

    private static DzsdkScript script() {
        return FaceSdkHost.script();
    }

    /** A white picture, with a skin-coloured oval where a face is. */
    private static Bitmap picture(boolean withFace) {
        // The canvas is 400 by 500. The oval is centred at (200, 250) with radii 120 and 150,
        // filling the box x 80 to 319 and y 100 to 399. For example, pixel (200, 100) has dx 0 and
        // dy -1, so it sits on the edge and is coloured.
        Bitmap bitmap = Bitmap.createBitmap(400, 500, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        if (withFace) {
            for (int y = 100; y < 400; y++) {
                for (int x = 80; x < 320; x++) {
                    double dx = (x - 200) / 120.0, dy = (y - 250) / 150.0;
                    if (dx * dx + dy * dy <= 1) {
                        bitmap.setPixel(x, y, Color.rgb(224, 172, 140));
                    }
                }
            }
        }
        return bitmap;
    }

    private static Object last(List<Object> list) {
        // An empty list fails here with a clear assertion rather than an index error.
        assertFalse(list.isEmpty());
        return list.get(list.size() - 1);
    }

    private static String dialogText() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog must exist and still be showing. Its text is read from the platform
        // message view used by alert dialogs.
        assertTrue(dialog != null && dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        return String.valueOf(message.getText());
    }
}
