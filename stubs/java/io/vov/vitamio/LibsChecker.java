/*
 * Stands in for Vitamio's LibsChecker: Vitamio's VideoView hands on to Android's own player here,
 * so there are no native libraries to check.
 */
package io.vov.vitamio;

import android.app.Activity;

public class LibsChecker {

    public static boolean checkVitamioLibs(Activity activity) {
        return true;
    }
}
