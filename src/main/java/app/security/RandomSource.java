package app.security;

import java.security.SecureRandom;

/**
 * The shared source of random bytes.
 */
public final class RandomSource {
    public static final SecureRandom random = new SecureRandom();

    public static SecureRandom getRandom() {
        return random;
    }
}
