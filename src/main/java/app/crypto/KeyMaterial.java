package app.crypto;

import app.security.RandomSource;

/**
 * A key of a handshake: a prefix and a suffix byte around its data, renewed by refresh.
 */
public final class KeyMaterial {
    public byte prefix;
    public byte suffix;
    public byte[] data = new byte[16];

    public final void refresh() {
        byte[] bytes = new byte[2];
        RandomSource.getRandom().nextBytes(bytes);
        this.prefix = bytes[0];
        this.suffix = bytes[1];
        RandomSource.getRandom().nextBytes(this.data);
    }
}
