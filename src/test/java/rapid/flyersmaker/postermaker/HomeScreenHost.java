/*
 * Launches the home activity with Robolectric's native graphics, draws its whole window into a
 * bitmap, writes that bitmap as a PNG and prints the text of every label. The drawing and the
 * label walk both start from the window's decor view, so they cover the same view tree.
 */
package rapid.flyersmaker.postermaker;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import rapid.flyersmaker.postermaker.postermaker.main.MainActivity;

/**
 * Plays the phone's part: starts the app's launcher screen, saves what it shows as
 * target/home-screen.png and prints its labels. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreenHost {
    @Test
    public void start() throws Exception {
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = home.getWindow().getDecorView();
        // The bitmap is sized to the laid-out decor view. The target folder must already exist, or
        // the FileOutputStream throws.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        printLabels(screen);
    }

    public static void printLabels(View view) {
        // Checked before ViewGroup so that buttons, which are TextViews, print their text; views
        // that are neither a TextView nor a ViewGroup print nothing.
        if (view instanceof TextView) {
            System.out.println("label: " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printLabels(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
