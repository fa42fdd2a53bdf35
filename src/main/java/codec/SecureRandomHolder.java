package codec;

import java.security.SecureRandom;

/**
 * The source of random values of the JS bridge; DefaultHolder.INSTANCE holds one SecureRandom for
 * the whole process.
 */
public class SecureRandomHolder {
    public final SecureRandom secureRandom;

    public SecureRandomHolder(SecureRandom secureRandom) {
        this.secureRandom = secureRandom;
    }

    public static final class DefaultHolder {
        public static final SecureRandomHolder INSTANCE = new SecureRandomHolder(new SecureRandom());

        private DefaultHolder() {
        }
    }
}
