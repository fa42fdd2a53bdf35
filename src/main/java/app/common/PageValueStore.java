package app.common;

import java.util.HashMap;

/** Values a web page keeps while the user stays in its stack of pages. */
public final class PageValueStore {
    public static final PageValueStore instance = new PageValueStore();

    public final HashMap<String, String> pageValues = new HashMap<>();

    private PageValueStore() {
    }

    /** Forgets every value, when the first page of the stack goes away. */
    public synchronized void clearPageValue() {
        pageValues.clear();
    }
}
