package me.melvira.MusicRingTones;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start on this host, where Robolectric is the device: launches the app, prints the category
 * screen's title and labels, and writes its screenshot to target/screenshot.png. mvn test leaves
 * it out; run it with mvn test -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Device.prepare();
        RingListActivity screen = Device.launch().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(((TextView) screen.findViewById(R.id.title)).getText());
        for (int n = 1; n <= 17; n++) {
            int label = screen.getResources().getIdentifier("text" + n, "id", screen.getPackageName());
            System.out.println(((TextView) screen.findViewById(label)).getText());
        }
        View decor = screen.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screenshot.png");
    }
}
