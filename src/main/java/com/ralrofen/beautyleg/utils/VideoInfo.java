/*
 * Mutable state for one video load; length starts at -1 and the other numbers at 0.
 */
package com.ralrofen.beautyleg.utils;

public final class VideoInfo {
    public String url = null;
    public long length = -1L;
    public long offset = 0L;
    public int segmentCount = 0;
    public int segmentIndex = 0;
}
