package launcher;

import java.io.IOException;
import java.io.UncheckedIOException;
import localserver.LocalServers;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Starts the local server replacements before Robolectric creates the application, as the servers
 * are up before the app starts on a phone: EMTGApplication.onCreate builds its API clients from
 * the settings that LocalServers.start() sets. Registered in META-INF/services.
 */
public final class ServersFirst implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        try {
            LocalServers.start();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
