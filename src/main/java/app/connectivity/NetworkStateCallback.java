/*
 * Keeps the last network and its capabilities in volatile fields, so any thread reads the latest
 * values. After a capability change, or after the tracked network is lost, every registered
 * listener is given the current capabilities. On loss that value is null.
 */
package app.connectivity;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import app.dispatch.ActionRunnable;

/**
 * Keeps the current network and its capabilities; listeners hear of every change.
 */
public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    public final ConnectivityManager connectivityManager;
    /**
     * A copy-on-write list lets listeners be added or removed while notifyListeners is iterating.
     */
    public final List<Consumer<NetworkCapabilities>> listeners = new CopyOnWriteArrayList<>();
    public volatile Network network;
    public volatile NetworkCapabilities capabilities;

    public NetworkStateCallback(ConnectivityManager connectivityManager) {
        this.connectivityManager = connectivityManager;
    }

    @Override
    public void onAvailable(Network network) {
        this.network = network;
        new ActionRunnable(this, 19).run();
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        this.network = network;
        this.capabilities = networkCapabilities;
        notifyListeners();
    }

    @Override
    public void onLost(Network network) {
        // Losing a different network leaves the tracked one and its capabilities in place.
        if (network.equals(this.network)) {
            this.network = null;
            this.capabilities = null;
            notifyListeners();
        }
    }

    public void notifyListeners() {
        // Reading the field once gives every listener in this round the same value, even if a
        // callback replaces it meanwhile.
        final NetworkCapabilities current = capabilities;
        for (Consumer<NetworkCapabilities> listener : listeners) {
            listener.accept(current);
        }
    }
}
