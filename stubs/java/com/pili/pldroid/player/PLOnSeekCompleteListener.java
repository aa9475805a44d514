/*
 * Stands in for PLDroidPlayer's PLOnSeekCompleteListener: a seek finished.
 */
package com.pili.pldroid.player;

public interface PLOnSeekCompleteListener {

    void onSeekComplete();
}
