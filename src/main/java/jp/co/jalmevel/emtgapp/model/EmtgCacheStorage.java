/*
 * Holds one shared in-memory store of top list responses, reached through getInstance.
 */
package jp.co.jalmevel.emtgapp.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Keeps the last top-list responses: the first view, and every other page under its key. */
public final class EmtgCacheStorage {
    private static final EmtgCacheStorage INSTANCE = new EmtgCacheStorage();

    private final List<Object> topFirstView = new ArrayList<>();
    private final Map<String, List<Object>> topRepeatView = new HashMap<>();

    private EmtgCacheStorage() {
    }

    public static EmtgCacheStorage getInstance() {
        return INSTANCE;
    }

    public synchronized void addTopFirstViewResponse(List responses) {
        // Replaces rather than appends: the list is cleared first, so it only holds the latest
        // first-view response.
        topFirstView.clear();
        topFirstView.addAll(responses);
    }

    public synchronized void addTopRepeatViewResponse(List responses, String page) {
        // Stores a copy, so later changes to the caller's list don't reach the store; a second
        // call with the same page replaces the earlier entry.
        topRepeatView.put(page, new ArrayList<Object>(responses));
    }
}
