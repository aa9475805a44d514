/*
 * Callback that stores a level given at construction; its onCallback reads that value and returns.
 */
package com.ralrofen.beautyleg;

import listener.BaseCallback;

public final class CountedTask extends BaseCallback {
    public final int level;

    public CountedTask(int level) {
        this.level = level;
    }

    private final void clearState() {
    }

    private final void resetState() {
    }

    @Override
    public final void onCallback() {
        int level = this.level;
    }
}
