package jp.co.melnoria.dzsdk.common;

import java.util.function.Function;

/**
 * How bytes travel as text across the JS bridge: encoder gives the text of bytes, decoder the bytes
 * of a text.
 */
public final class StringCodec {
    public final Function<byte[], String> encoder;
    public final Function<String, byte[]> decoder;

    public StringCodec(Function<byte[], String> encoder, Function<String, byte[]> decoder) {
        this.encoder = encoder;
        this.decoder = decoder;
    }
}
