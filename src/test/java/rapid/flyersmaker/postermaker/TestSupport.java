package rapid.flyersmaker.postermaker;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.function.BooleanSupplier;

import posterserver.PosterServer;

/**
 * Starts the poster server stand-in where the app looks for it, and lets the main looper run
 * until the app's network and image results have arrived.
 */
public class TestSupport {
    public static PosterServer server;

    public static void startServer() throws Exception {
        server = new PosterServer(PosterServer.DEFAULT_PORT, new File("stubs/posterserver"));
        server.start();
    }

    public static void stopServer() {
        server.stop();
        Glide.tearDown();
    }

    public static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
