/*
 * Immutable trace option flags kept in one byte, where bit 0 means sampled; equality compares the
 * byte.
 */
package app.tracing;

import app.text.Strings;

import java.util.Arrays;

public final class TraceOptions {

    /**
     * All flags clear, so not sampled.
     */
    public static final TraceOptions DEFAULT = new TraceOptions((byte) 0);

    public final byte flags;

    public TraceOptions(byte flags) {
        this.flags = flags;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof TraceOptions)) {
            return false;
        } else {
            TraceOptions other = (TraceOptions) o;
            return this.flags == other.flags;
        }
    }

    @Override
    public final int hashCode() {
        byte[] bytes = new byte[]{this.flags};
        // The hash of a one-byte array is 31 plus the byte, e.g. flags 1 hash to 32.
        return Arrays.hashCode(bytes);
    }

    @Override
    public final String toString() {
        // Only bit 0 is reported, as the sampled value; other bits do not appear.
        return Strings.withBoolean(new StringBuilder("TraceOptions{sampled="), (this.flags & 1) != 0, "}");
    }
}
