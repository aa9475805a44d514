/*
 * Stands in for PLDroidPlayer's AVOptions: named integer options for the player. Android's own
 * player, which PLVideoView hands on to, takes none of them.
 */
package com.pili.pldroid.player;

import java.util.HashMap;

public class AVOptions {

    final HashMap<String, Integer> values = new HashMap<>();

    public void setInteger(String key, int value) {
        values.put(key, value);
    }
}
