package app.network;

import app.connectivity.ConnectivityMonitor;

/**
 * The runtime's network module; its monitor follows the device's networks while the runtime's
 * sensors are enabled.
 */
public final class NetworkModule {
    public ConnectivityMonitor monitor;
}
