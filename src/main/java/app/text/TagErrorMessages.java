package app.text;

/** String helpers for messages and paths. */
public final class TagErrorMessages {
    private TagErrorMessages() {
    }

    /** Joins the parts in order. */
    public static String concat(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    /** A StringBuilder capacity: base plus the length of the text as String.valueOf prints it. */
    public static int expectedLength(int base, String text) {
        return base + String.valueOf(text).length();
    }

    /** Joins a base path (ending in "/") and a relative path. */
    public static String resolvePath(String base, String relative) {
        return base + relative;
    }
}
