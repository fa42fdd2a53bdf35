package jp.co.jalmevel.emtgapp;

/**
 * Where the app's servers are. Every URL the code names keeps its own host as the default; the
 * setting {@code server.<host>} (a system property, e.g.
 * {@code server.api.ticketing.example=http://127.0.0.1:8081}) points that host at another server.
 * The start command and the tests use it for the local replacements in stubs/.
 */
public final class ServerSettings {

    private ServerSettings() {
    }

    /** The URL with its scheme and host replaced by the setting for that host, if there is one. */
    public static String resolve(String url) {
        if (url == null) {
            return null;
        }
        int start = url.indexOf("://");
        if (start < 0) {
            return url;
        }
        start += 3;
        int end = start;
        while (end < url.length() && "/:?#".indexOf(url.charAt(end)) < 0) {
            end++;
        }
        String server = System.getProperty("server." + url.substring(start, end));
        if (server == null) {
            return url;
        }
        int rest = end;
        if (rest < url.length() && url.charAt(rest) == ':') {
            while (rest < url.length() && "/?#".indexOf(url.charAt(rest)) < 0) {
                rest++;
            }
        }
        return server + url.substring(rest);
    }
}
