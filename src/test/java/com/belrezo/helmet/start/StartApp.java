package com.belrezo.helmet.start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.backend.HelmetBackend;

/**
 * The start command (README): starts the app from its manifest (AIHelmetApplication, then the
 * launcher activity) with the backend stand-in, follows the activities it starts until the screen
 * settles, prints the activity reached and its visible texts and saves target/start.png.
 * -Dstart.flags=main stores privacy accepted and the guide seen first, so the start reaches the
 * main screen; -Dstart.flags=guide stores privacy accepted only.
 * Run: mvn -o -B -ntp test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        try (HelmetBackend backend = HelmetBackend.start().pointAppHere()) {
            String flags = System.getProperty("start.flags", "");
            if (flags.equals("main") || flags.equals("guide")) Launch.flags(true, flags.equals("guide"));

            Intent intent = Launch.launcher();
            Activity current = Launch.open(intent);
            System.out.println("start: " + current.getClass().getName());
            // Settled: nothing new started for three seconds of app time.
            for (int quiet = 0; quiet < 6; ) {
                Launch.run(500);
                Intent next = Launch.next();
                if (next == null) {
                    quiet++;
                    continue;
                }
                quiet = 0;
                current = Launch.open(next);
                System.out.println("start: -> " + current.getClass().getName());
            }
            View root = current.getWindow().getDecorView();
            System.out.println("start: reached " + current.getClass().getName());
            System.out.println("start: texts " + Launch.texts(root));

            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            root.draw(canvas);
            File png = new File("target/start.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("start: screenshot " + png.getAbsolutePath() + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
        }
    }
}
