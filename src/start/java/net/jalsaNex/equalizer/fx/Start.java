/*
 * A runnable entry point: main has JUnit run the single Robolectric test below, prints each
 * failure's trace to stderr and exits with 0 or 1 by the result. The test starts MainActivity and
 * lets the main looper run three seconds of queued work. It then prints the info and volume texts
 * and which drawable each preset shows. Finally it draws the window into a bitmap and writes it
 * out as a PNG.
 */
package net.jalsaNex.equalizer.fx;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start: launches MainActivity in Robolectric as the launcher would, prints what the
 * screen shows and saves the window as target/main-screen.png.
 * Run it with: mvn -q test-compile exec:exec@start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The exit code lets a build script tell success from failure.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup runs create, start and resume and makes the window visible, so the views have
        // sizes when drawn.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // Robolectric's main looper waits for this call. Three seconds lets delayed start-up work,
        // such as setting the info text, run first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        System.out.println("Info text: " + ((TextView) activity.findViewById(R.id.infoTextView)).getText());
        System.out.println("Volume text: " + ((TextView) activity.findViewById(R.id.volTextView)).getText());
        int[] presets = {R.id.muteImageView, R.id.mute25ImageView, R.id.mute50ImageView, R.id.mute75ImageView, R.id.maxImageView};
        for (int id : presets) {
            // getCreatedFromResId names the resource the drawable was loaded from, which is
            // printed by its entry name.
            int shown = shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
            System.out.println(activity.getResources().getResourceEntryName(id) + ": "
                    + activity.getResources().getResourceEntryName(shown));
        }

        View window = activity.getWindow().getDecorView();
        // The NATIVE graphics mode on the class is what makes this draw real pixels into the
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The target directory must already exist. try-with-resources closes the stream even if
        // compress throws.
        try (FileOutputStream png = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("Window saved as target/main-screen.png");
    }
}
