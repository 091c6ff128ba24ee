/*
 * Runs the launcher through ARActivityTest.start at a position read from system properties, which
 * default to that test's coordinates. It then prints the listed places and each label's size and
 * position while drawing the labels onto a grey 1080 x 1920 bitmap, which it saves as a PNG.
 */
package com.torravia.ruin;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app's launcher in Robolectric as the host would and prints what its screen shows:
 * mvn test -Dtest=ARStart [-Dlatitude=..] [-Dlongitude=..] [-Dcollect=true]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ARStart {
    @Test
    public void start() throws IOException {
        // Boolean.getBoolean reads the collect system property and gives false when it is unset or
        // is anything other than "true".
        ARActivity activity = ARActivityTest.start(Boolean.getBoolean("collect"),
                Double.parseDouble(System.getProperty("latitude", "" + ARActivityTest.LATITUDE)),
                Double.parseDouble(System.getProperty("longitude", "" + ARActivityTest.LONGITUDE)));
        System.out.println("Places listed:\n" + ((TextView) activity.findViewById(R.id.tv_current_location)).getText());
        System.out.println("Labels drawn on a 1080 x 1920 screen:");
        Bitmap screen = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        screen.eraseColor(Color.DKGRAY);
        ARActivityTest.overlay(activity).draw(new Canvas(screen) {
            @Override
            public void drawBitmap(Bitmap label, float left, float top, Paint paint) {
                System.out.println(String.format("a %d x %d label at (%.0f, %.0f)", label.getWidth(), label.getHeight(), left, top));
                // Unlike the test helper, this also draws each label, which the native graphics
                // mode renders into the saved bitmap.
                super.drawBitmap(label, left, top, paint);
            }
        });
        // The path resolves against the working directory, where the target folder must already
        // exist.
        File file = new File("target/ar-start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("The overlay as drawn: " + file.getAbsolutePath());
    }
}
