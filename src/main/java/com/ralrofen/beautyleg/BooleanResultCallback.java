/*
 * Reads the "result" entry of a finished task's result map as a Boolean, taking the same step for
 * every result type.
 */
package com.ralrofen.beautyleg;

import android.app.Activity;

import callback.ResultCallback;

import java.util.Map;

public final class BooleanResultCallback extends ResultCallback {
    public final int resultType;

    public BooleanResultCallback(int resultType) {
        this.resultType = resultType;
    }

    @Override
    public final void onResult(Activity affectedUI, Map result) {
        switch (resultType) {
            case 0:
                // Unboxing throws if the entry is missing or null, and a value of another type
                // fails the cast.
                boolean v = (Boolean) result.get("result");
                break;
            case 1:
                v = (Boolean) result.get("result");
                break;
            case 2:
                v = (Boolean) result.get("result");
                break;
            default:
                v = (Boolean) result.get("result");
        }
    }
}
