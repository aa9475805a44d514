package com.a.a.b.a;

/**
 * Stands in for Universal-Image-Loader's ImageSize under its obfuscated name: the size an image is wanted at.
 */
public final class e {
    public final int width;
    public final int height;

    public e(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
