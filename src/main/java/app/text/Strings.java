package app.text;

/** String building helpers (outlined concatenations). */
public final class Strings {
    private Strings() {
    }

    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder startBuilder(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    /** Returns prefix followed by the number, e.g. (3, "id=") gives "id=3". */
    public static String concat(int value, String prefix) {
        return prefix + value;
    }

    /** Returns prefix followed by the number, e.g. (3, "id=") gives "id=3". */
    public static String format(int value, String prefix) {
        return prefix + value;
    }

    /** Appends the flag and the suffix and returns the whole text. */
    public static String withBoolean(StringBuilder sb, boolean value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }
}
