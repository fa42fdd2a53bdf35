package app.connectivity;

import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.net.wifi.WifiManager;

/**
 * What the runtime registers with the ConnectivityManager while its sensors are enabled: a request
 * for every network with internet and the callback that keeps its state.
 */
public final class ConnectivityMonitor {
    public final ConnectivityManager connectivityManager;
    public final WifiManager wifiManager;
    public final NetworkRequest networkRequest;
    public final NetworkStateCallback networkCallback;

    public ConnectivityMonitor(ConnectivityManager connectivityManager, WifiManager wifiManager) {
        this.connectivityManager = connectivityManager;
        this.wifiManager = wifiManager;
        this.networkRequest = new NetworkRequest.Builder().addCapability(12).build();
        this.networkCallback = new NetworkStateCallback(connectivityManager);
    }
}
