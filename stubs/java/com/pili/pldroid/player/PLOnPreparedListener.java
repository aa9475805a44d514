/*
 * Stands in for PLDroidPlayer's PLOnPreparedListener: prepared to play, after preparedTime milliseconds.
 */
package com.pili.pldroid.player;

public interface PLOnPreparedListener {

    void onPrepared(int preparedTime);
}
