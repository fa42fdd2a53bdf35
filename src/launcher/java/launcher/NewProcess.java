package launcher;

import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import app.auth.DZAndroidRuntimeImpl;
import app.links.AppSettings;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.concurrent.atomic.AtomicBoolean;
import localserver.LocalServers;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric creates a new application for each test in the same JVM; this makes each one a new
 * start of the app's process, as on a phone: the local server replacements are up before the
 * application is created (EMTGApplication.onCreate builds its API clients from the settings that
 * LocalServers.start() sets), and the state the app keeps for the process in statics starts
 * afresh (AppSettings; the face SDK installed by the application, whose runtime accepts one
 * Application per process, and the process lifecycle it follows). The engine that AuthEngineImpl
 * creates once per process is made again by {@link #renewFaceEngine()}. Registered in
 * META-INF/services; loaded by Robolectric inside the test's sandbox.
 */
public final class NewProcess implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        try {
            LocalServers.start();
            Constructor<AppSettings> make = AppSettings.class.getDeclaredConstructor();
            make.setAccessible(true);
            AppSettings fresh = make.newInstance();
            for (Field field : AppSettings.class.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(AppSettings.instance, field.get(fresh));
                }
            }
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
            // the new application, whose face runtime then sees it created, not yet started.
            ProcessLifecycleOwner owner = (ProcessLifecycleOwner) ProcessLifecycleOwner.get();
            setOn(owner, "registry", new LifecycleRegistry(owner));
            setOn(owner, "startedCounter", 0);
            setOn(owner, "resumedCounter", 0);
            setOn(owner, "pauseSent", true);
            setOn(owner, "stopSent", true);
            ((AtomicBoolean) get("androidx.lifecycle.LifecycleDispatcher", "initialized")).set(false);
            set("androidx.startup.AppInitializer", "sInstance", null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        DZAndroidRuntimeImpl.instance = null;
    }

    /**
     * The engine of this process, made after the runtime has started: AuthEngineImpl makes its one
     * engine when the class is first used, which an earlier test of the JVM may have done.
     */
    public static void renewFaceEngine() {
        app.auth.AuthEngineImpl.OnboardingLauncher launcher = app.auth.AuthEngineImpl.launcher;
        if (launcher.engine.hostBridge != DZAndroidRuntimeImpl.getInstance()) {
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
