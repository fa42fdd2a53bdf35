package launcher;

import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Each Robolectric test is a new process of the app, but the tests share one JVM: before each
 * test's application is created, the process-wide singletons of the face SDK and of the process
 * lifecycle it follows are cleared, as a new process starts without them (the SDK's runtime accepts
 * one Application per process). The engine that AuthEngineImpl creates once per process is made
 * again by {@link #renewFaceEngine()}.
 * Registered in META-INF/services; loaded by Robolectric inside the test's sandbox.
 */
public final class NewProcess implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        try {
            set("app.auth.DZAndroidRuntimeImpl", "instance", null);
            set("jp.co.melnoria.dzsdk.wrapper.SingleUserAuthDZSDK", "instance", null);
            set("jp.co.melnoria.dzsdk.wrapper.SingleUserAuthDZSDK", "runtimeInitialized", false);
            set("jp.co.melnoria.dzsdk.wrapper.MultiUserAuthDZSDK", "instance", null);
            set("app.auth.AppReactApplication", "instance", null);
            set("app.motion.MotionSensorController", "instance", null);
            ((java.util.Collection<?>) get("app.motion.StationaryDetector", "recentPoints")).clear();
            for (String activity : new String[] {"lastActivity", "currentActivity", "foregroundActivity"}) {
                set("camera.analysis.CameraRuntime", activity, null);
            }
            set("jp.soltara.tixpluslib.di.initializer.ServiceLocator", "faceAuthHandler", null);
            // The process lifecycle starts again: the manifest's start-up provider attaches it to
            // the new application, whose runtime then sees it created, not yet started.
            ProcessLifecycleOwner owner = (ProcessLifecycleOwner) ProcessLifecycleOwner.get();
            setOn(owner, "registry", new LifecycleRegistry(owner));
            setOn(owner, "startedCounter", 0);
            setOn(owner, "resumedCounter", 0);
            setOn(owner, "pauseSent", true);
            setOn(owner, "stopSent", true);
            ((AtomicBoolean) get("androidx.lifecycle.LifecycleDispatcher", "initialized")).set(false);
            set("androidx.startup.AppInitializer", "sInstance", null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The engine of this process, made after the runtime has started: AuthEngineImpl makes its one
     * engine when the class is first used, which an earlier test of the JVM may have done.
     */
    public static void renewFaceEngine() {
        app.auth.AuthEngineImpl.OnboardingLauncher launcher = app.auth.AuthEngineImpl.launcher;
        if (launcher.engine.hostBridge != app.auth.DZAndroidRuntimeImpl.getInstance()) {
            launcher.engine = new app.auth.AuthEngineImpl();
        }
    }

    private static Object get(String className, String field) throws ReflectiveOperationException {
        Field f = Class.forName(className, false, NewProcess.class.getClassLoader()).getDeclaredField(field);
        f.setAccessible(true);
        return f.get(null);
    }

    private static void setOn(Object target, String field, Object value) throws ReflectiveOperationException {
        Field f = target.getClass().getDeclaredField(field);
        f.setAccessible(true);
        f.set(target, value);
    }

    private static void set(String className, String field, Object value) throws ReflectiveOperationException {
        Class<?> type = Class.forName(className, false, NewProcess.class.getClassLoader());
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }
}
