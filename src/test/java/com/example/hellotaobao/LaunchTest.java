/*
 * Runs the app's start path: it resolves the launcher intent, lets SplashAty's delay pass, follows
 * the intent it starts into MainActivity, and checks that the category list has one row per
 * category on the server. It then prints every visible text on the window and draws the window
 * into a PNG.
 */
package com.example.hellotaobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: the launcher intent opens SplashAty, which opens MainActivity with the categories of
 * the server replacement. README's start command runs this; it prints the screen and saves
 * target/screenshots/main.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchTest extends ShopTest {
    @Test
    public void launcherOpensMainWithTheCategories() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.example.hellotaobao");
        SplashAty splash = Robolectric.buildActivity(SplashAty.class, launcher).setup().get();
        // Advances the main looper's clock by two seconds so that the splash screen's delayed
        // start runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView list = main.findViewById(R.id.list_view5);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        // One row per category in the server data.
        assertEquals(server.data.getAsJsonArray("categories").size(), list.getAdapter().getItemCount());

        View screen = main.getWindow().getDecorView();
        System.out.println("== MainActivity shows ==\n" + texts(screen));
        // Native graphics mode makes draw produce real pixels. The qualifiers give a 720 by 1280
        // pixel screen (360dp by 640dp at xhdpi's 2x scale).
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // FileOutputStream fails if the directory does not exist.
        new File("target/screenshots").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screenshots/main.png")) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
