package com.obmeno.EmojiArt;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.obmeno.EmojiArt.data.SharedState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start in its host (not one of the tests): Robolectric builds the launcher activity, waits
 * until its first screen has loaded, and writes a screenshot of it to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestSupport {

    @Test
    public void startAndScreenshot() throws Exception {
        MainActivity activity = start();
        waitFor(() -> SharedState.hasLoaded);
        View screen = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
