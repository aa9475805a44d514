/*
 * Stands in for a MobTech tools helper (obfuscated name): lets a window draw behind the system
 * bars, so the caller's insets listener pads the content instead.
 */
package cn.fly.tools.b;

import android.view.Window;

public class n {

    public static void b(Window window) {
        window.setDecorFitsSystemWindows(false);
    }
}
