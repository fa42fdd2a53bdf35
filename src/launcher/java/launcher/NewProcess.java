package launcher;

import app.auth.DZAndroidRuntimeImpl;
import app.links.AppSettings;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import localserver.LocalServers;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric creates a new application for each test in the same JVM; this makes each one a new
 * start of the app's process, as on a phone: the local server replacements are up before the
 * application is created (EMTGApplication.onCreate builds its API clients from the settings that
 * LocalServers.start() sets), and the state the app keeps for the process in statics starts
 * afresh (AppSettings, the face runtime installed by the application). Registered in
 * META-INF/services.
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
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        DZAndroidRuntimeImpl.instance = null;
    }
}
