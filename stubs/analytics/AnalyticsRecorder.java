/*
 * Stand-in for the analytics service (Firebase Analytics) that the shop module reports its events
 * to; no analytics service is reachable here. It records each event, with its parameters, in the
 * order logged, so that the start command and tests can read what was reported.
 */
package analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AnalyticsRecorder {

    /** One logged event: its name and a copy of its parameters. */
    public static final class Event {
        public final String name;
        public final Map<String, Object> params;

        Event(String name, Map<String, Object> params) {
            this.name = name;
            this.params = params;
        }

        @Override
        public String toString() {
            return name + params;
        }
    }

    private static final List<Event> EVENTS = new ArrayList<>();

    private AnalyticsRecorder() {
    }

    public static synchronized void logEvent(String name, Map<String, ?> params) {
        Map<String, Object> copy = new LinkedHashMap<>();
        if (params != null) {
            copy.putAll(params);
        }
        EVENTS.add(new Event(name, Collections.unmodifiableMap(copy)));
    }

    public static synchronized List<Event> events() {
        return new ArrayList<>(EVENTS);
    }

    public static synchronized void clear() {
        EVENTS.clear();
    }
}
