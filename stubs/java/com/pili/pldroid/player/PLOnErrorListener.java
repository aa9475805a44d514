/*
 * Stands in for PLDroidPlayer's PLOnErrorListener: playback failed; true when handled.
 */
package com.pili.pldroid.player;

public interface PLOnErrorListener {

    boolean onError(int errorCode);
}
