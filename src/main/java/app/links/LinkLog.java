package app.links;

import app.logging.Logger2;

/** Debug log of deep-link routing. */
public final class LinkLog {
    private LinkLog() {
    }

    public static void write(Object value) {
        Logger2.instance.d("link: " + value);
    }
}
