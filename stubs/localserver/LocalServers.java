package localserver;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Starts the local replacements of the app's backends and points the app's settings at them
 * (system property server.&lt;host&gt;, read by jp.co.jalmevel.emtgapp.ServerSettings).
 */
public final class LocalServers {

    private static final Map<String, LocalServer> SERVERS = new LinkedHashMap<>();

    private LocalServers() {
    }

    /** Starts every server once, and sets the settings; returns the servers by the host they replace. */
    public static synchronized Map<String, LocalServer> start() throws IOException {
        if (SERVERS.isEmpty()) {
            SERVERS.put("api.fanclub.example", new FanClubApi());
            SERVERS.put("cdn.example", new StaticFiles("cdn"));
            SERVERS.put("sp.fanclub.example", new StaticFiles("web"));
            SERVERS.put("img.fanclub.example", new StaticFiles("img"));
            SERVERS.put("api.ticketing.example", new TicketApi());
            SERVERS.put("shop.example", new ShopApi());
        }
        for (Map.Entry<String, LocalServer> e : SERVERS.entrySet()) {
            System.setProperty("server." + e.getKey(), e.getValue().start());
        }
        return SERVERS;
    }

    @SuppressWarnings("unchecked")
    public static <T extends LocalServer> T get(String host) {
        return (T) SERVERS.get(host);
    }
}
