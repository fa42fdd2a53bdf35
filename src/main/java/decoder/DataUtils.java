/*
 * Decodes MaxiCode data held as one codeword per byte, each using its low six bits. getBits builds
 * a number from bit positions numbered across the whole codeword sequence. decodeString maps
 * codewords through the five code sets, tracking latch, shift and lock state and expanding numeric
 * runs into digits.
 */
package decoder;

import java.text.DecimalFormat;

/** Reads numbers and text out of MaxiCode codewords (six bits each). */
public final class DataUtils {
    /**
     * These are control marks placed inside CHARACTER_SETS. decodeString compares each looked-up
     * character against them instead of appending it.
     */
    private static final char SHIFTA = '\uFFF0';
    private static final char SHIFTB = '\uFFF1';
    private static final char SHIFTC = '\uFFF2';
    private static final char SHIFTD = '\uFFF3';
    private static final char SHIFTE = '\uFFF4';
    private static final char TWOSHIFTA = '\uFFF5';
    private static final char THREESHIFTA = '\uFFF6';
    private static final char LATCHA = '\uFFF7';
    private static final char LATCHB = '\uFFF8';
    private static final char LOCK = '\uFFF9';
    private static final char NS = '\uFFFB';
    private static final char PAD = '\uFFFC';

    /** The five code sets A to E: the character of each codeword value. */
    public static final String[] CHARACTER_SETS = {
            "\015ABCDEFGHIJKLMNOPQRSTUVWXYZ\uFFFA\034\035\036\uFFFB \uFFFC\"#$%&'()*+,-./0123456789:\uFFF1\uFFF2\uFFF3\uFFF4\uFFF8",
            "`abcdefghijklmnopqrstuvwxyz\uFFFA\034\035\036\uFFFB{\uFFFC}~\177;<=>?[\\]^_ ,./:@!|\uFFFC\uFFF5\uFFF6\uFFFC\uFFF0\uFFF2\uFFF3\uFFF4\uFFF7",
            "\u00C0\u00C1\u00C2\u00C3\u00C4\u00C5\u00C6\u00C7\u00C8\u00C9\u00CA\u00CB\u00CC\u00CD\u00CE\u00CF\u00D0\u00D1\u00D2\u00D3\u00D4\u00D5\u00D6\u00D7\u00D8\u00D9\u00DA\uFFFA\034\035\036\uFFFB\u00DB\u00DC\u00DD\u00DE\u00DF\u00AA\u00AC\u00B1\u00B2\u00B3\u00B5\u00B9\u00BA\u00BC\u00BD\u00BE\u0080\u0081\u0082\u0083\u0084\u0085\u0086\u0087\u0088\u0089\uFFF7 \uFFF9\uFFF3\uFFF4\uFFF8",
            "\u00E0\u00E1\u00E2\u00E3\u00E4\u00E5\u00E6\u00E7\u00E8\u00E9\u00EA\u00EB\u00EC\u00ED\u00EE\u00EF\u00F0\u00F1\u00F2\u00F3\u00F4\u00F5\u00F6\u00F7\u00F8\u00F9\u00FA\uFFFA\034\035\036\uFFFB\u00FB\u00FC\u00FD\u00FE\u00FF\u00A1\u00A8\u00AB\u00AF\u00B0\u00B4\u00B7\u00B8\u00BB\u00BF\u008A\u008B\u008C\u008D\u008E\u008F\u0090\u0091\u0092\u0093\u0094\uFFF7 \uFFF2\uFFF9\uFFF4\uFFF8",
            "\000\001\002\003\004\005\006\007\010\011\012\013\014\015\016\017\020\021\022\023\024\025\026\027\030\031\032\uFFFA\uFFFC\uFFFC\033\uFFFB\034\035\036\037\u009F\u00A0\u00A2\u00A3\u00A4\u00A5\u00A6\u00A7\u00A9\u00AD\u00AE\u00B6\u0095\u0096\u0097\u0098\u0099\u009A\u009B\u009C\u009D\u009E\uFFF7 \uFFF2\uFFF3\uFFF9\uFFF8",
    };

    private DataUtils() {
    }

    /** Bit number bit (counted from 1) of the codewords. */
    private static int getBit(int bit, byte[] bytes) {
        // Bit numbers start at 1. After this step, bit 0 is the most significant of codeword 0's
        // six bits. Example: bit 7 tests mask 32 of codeword 1.
        bit--;
        return (bytes[bit / 6] & (1 << (5 - (bit % 6)))) == 0 ? 0 : 1;
    }

    /** The number made of the given bits, the first one the most significant. */
    public static int getBits(byte[] bytes, byte[] bits) {
        int value = 0;
        for (int i = 0; i < bits.length; i++) {
            // Example: bits {1, 2} with codeword 0 equal to 32 gives (1 << 1) + 0, which is 2.
            value += getBit(bits[i], bytes) << (bits.length - i - 1);
        }
        return value;
    }

    /** The text of len codewords from start, following the latches and shifts between sets. */
    public static String decodeString(int start, int len, byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        // shift counts the codewords left in a temporary set and is negative when no return is
        // pending. set is the current code set, and lastset is the one to return to.
        int shift = -1;
        int set = 0;
        int lastset = 0;
        for (int i = start; i < start + len; i++) {
            // Each codeword indexes its set's string directly, so it must lie within that string's
            // range.
            char c = CHARACTER_SETS[set].charAt(bytes[i]);
            switch (c) {
                case LATCHA:
                    set = 0;
                    shift = -1;
                    break;
                case LATCHB:
                    set = 1;
                    shift = -1;
                    break;
                case SHIFTA:
                case SHIFTB:
                case SHIFTC:
                case SHIFTD:
                case SHIFTE:
                    lastset = set;
                    // The five shift marks are consecutive, so the difference selects sets 0 to 4.
                    set = c - SHIFTA;
                    shift = 1;
                    break;
                case TWOSHIFTA:
                    lastset = set;
                    set = 0;
                    shift = 2;
                    break;
                case THREESHIFTA:
                    lastset = set;
                    set = 0;
                    shift = 3;
                    break;
                case NS:
                    // Reads the next five codewords as one 30-bit number and moves i past them.
                    // Example: 0, 0, 0, 0, 5 gives 5, which is appended as 000000005.
                    int nsval = (bytes[++i] << 24) + (bytes[++i] << 18) + (bytes[++i] << 12) + (bytes[++i] << 6) + bytes[++i];
                    sb.append(new DecimalFormat("000000000").format(nsval));
                    break;
                case LOCK:
                    // Keeps the shifted set for good by cancelling the pending return.
                    shift = -1;
                    break;
                default:
                    sb.append(c);
            }
            // This is a post-decrement. A single shift sets shift to 1, so the next codeword is
            // read in the shifted set and set returns to lastset after it. TWOSHIFTA sets 2,
            // giving two codewords.
            if (shift-- == 0) {
                set = lastset;
            }
        }
        // Only trailing PAD marks are removed; PAD marks elsewhere stay in the text.
        while (sb.length() > 0 && sb.charAt(sb.length() - 1) == PAD) {
            sb.setLength(sb.length() - 1);
        }
        return sb.toString();
    }
}
