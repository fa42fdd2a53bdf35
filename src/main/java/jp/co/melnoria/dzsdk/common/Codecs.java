package jp.co.melnoria.dzsdk.common;

import java.util.Base64;
import java.util.function.Function;

/**
 * Text encodings of bytes used by the SDK. Bytes cross the JS bridge as standard Base64 (with
 * padding); hashes may also be given as lower-case hex.
 */
public final class Codecs {

    public static final Codecs INSTANCE = new Codecs();

    /** Standard Base64 with padding, both ways; the bridge's form of bytes. */
    public static final StringCodec stringCodec = new StringCodec(
            bytes -> Base64.getEncoder().encodeToString(bytes),
            text -> Base64.getDecoder().decode(text));

    public static final Encoding.Hex hexEncoder = new Encoding.Hex("0123456789abcdef".toCharArray());

    /** Standard Base64 with padding (as used for data URLs). */
    public final Function<byte[], String> base64Encoder = bytes -> Base64.getEncoder().encodeToString(bytes);

    private Codecs() {
    }

    /** The bridge's text form of bytes. */
    public static String encode(byte[] bytes) {
        return stringCodec.encoder.apply(bytes);
    }

    public static final class Encoding {
        private Encoding() {
        }

        /** Hex digits by value: alphabet[n] is the digit of the nibble n. */
        public static final class Hex {
            public final char[] alphabet;

            public Hex(char[] alphabet) {
                this.alphabet = alphabet;
            }
        }
    }
}
