/*
 * Starts the app the way the launcher would, checks the main menu, and saves a picture of the
 * screen. Media are added before the launch, so any work the start does against the media store
 * sees them. The launcher class comes from the package manager rather than a direct reference, so
 * the test also checks the manifest's launcher entry.
 */
package com.smart.hdvideo.videoplayer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * The app's start: sample media on the device, the media store stand-in registered, then the
 * launcher activity from the manifest's launcher intent. Writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Device.install();
        // Durations are in milliseconds: 95000 is 1:35 and 3725000 is 1:02:05; only Morning has
        // artist and album tags.
        Device.addMedia("Movies/Holiday/Beach.mp4", 95000, null, null);
        Device.addMedia("Movies/Trailer.mp4", 3725000, null, null);
        Device.addMedia("Music/Morning.mp3", 180000, "The Band", "First Light");
        Device.addMedia("Music/Evening.mp3", 200000, null, null);

        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // asSubclass throws if the manifest names a class that is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, post-create, resume and visible in turn.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs anything posted to the main looper during startup before the screen is checked.
        shadowOf(getMainLooper()).idle();

        assertEquals(MainActivity.class, activity.getClass());
        assertEquals("Video", ((Button) activity.findViewById(R.id.btnVideo)).getText().toString());
        assertEquals("Music", ((Button) activity.findViewById(R.id.btnMusic)).getText().toString());
        assertEquals("Artists", ((Button) activity.findViewById(R.id.btnArtists)).getText().toString());

        View screen = activity.getWindow().getDecorView();
        // setup has already laid out the decor view, so its width and height size the bitmap;
        // NATIVE graphics mode makes the drawing produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // FileOutputStream throws if the target directory does not exist; PNG is lossless, so the
        // quality value of 100 has no effect.
        try (FileOutputStream out = new FileOutputStream(new File("target", "start.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
