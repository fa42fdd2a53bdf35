package primitives;

/**
 * Hash functions of the SDK's crypto, with their HMAC and output length in bytes.
 */
public enum HashAlgorithm {
    SHA_256("SHA-256", "HmacSHA256", 32),
    SHA_512("SHA-512", "HmacSHA512", 64);

    public final String digestName;
    public final String macName;
    public final int length;

    HashAlgorithm(String digestName, String macName, int length) {
        this.digestName = digestName;
        this.macName = macName;
        this.length = length;
    }
}
