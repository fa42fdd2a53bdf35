package app.sensory;

import app.auth.DZAndroidRuntimeImpl;

/**
 * Base of the runtime's sensory managers, which the runtime keeps by class.
 */
public abstract class SensoryManager {
    public final DZAndroidRuntimeImpl host;

    protected SensoryManager(DZAndroidRuntimeImpl host) {
        this.host = host;
    }
}
