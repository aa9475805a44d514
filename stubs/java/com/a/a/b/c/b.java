package com.a.a.b.c;

/**
 * Stands in for Universal-Image-Loader's SimpleBitmapDisplayer under its obfuscated name: the image is shown
 * as it is, which is what the listener that receives it does.
 */
public final class b {
}
