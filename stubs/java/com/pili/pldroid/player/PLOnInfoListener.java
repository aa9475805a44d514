/*
 * Stands in for PLDroidPlayer's PLOnInfoListener: an info event, such as buffering start (701) and end (702).
 */
package com.pili.pldroid.player;

public interface PLOnInfoListener {

    void onInfo(int what, int extra);
}
