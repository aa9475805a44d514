package app.cache;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.gateway.GatewayHandler;

/**
 * A small value of one kind: kinds 3 to 7 name what a TimedCache entry holds, kind 11 is the
 * storage helper built on the shared GatewayHandler, kinds 20 and 21 name image cache files (by
 * hash code, by MD5).
 */
public final class CacheNameGenerator {
    public static CacheNameGenerator helper;
    public static GatewayHandler gatewayHandler;

    public final int kind;

    public CacheNameGenerator(int kind) {
        this.kind = kind;
    }

    /**
     * The cache file name of an image uri.
     */
    public final String generate(String imageUri) {
        if (this.kind == 21) {
            try {
                byte[] digest = MessageDigest.getInstance("MD5").digest(imageUri.getBytes());
                return new BigInteger(1, digest).toString(36);
            } catch (NoSuchAlgorithmException e) {
                // falls back to the hash code name below
            }
        }
        return String.valueOf(imageUri.hashCode());
    }
}
