package com.ralrofen.beautyleg;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, not a test (README): runs the app as Android does, against the backend stand-in, from the
 * manifest's launcher to the main screen, and prints what the screen shows; it asserts nothing.
 * Run it with: mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.startBackend();
    }

    @Test
    public void start() throws Exception {
        Activity main = AppHost.launch();
        if (main == null) {
            System.out.println("== the launcher opened nothing");
            return;
        }
        AppHost.waitFor(() -> false, 8);
        System.out.println("== " + main.getLocalClassName() + "\n" + AppHost.screenText(root(main)));
        View root = root(main);
        Bitmap shot = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot target/start.png");
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }
}
