package rapid.flyersmaker.postermaker;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bumptech.glide.Glide;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.util.function.BooleanSupplier;

import posterserver.PosterServer;

/**
 * Starts the poster server stand-in where the app looks for it, and lets the main looper run
 * until the app's network and image results have arrived.
 */
public class TestSupport {
    public static PosterServer server;

    /**
     * Runs the poster server for each test of the class that holds it as a rule.
     */
    public static class Server extends ExternalResource {
        @Override
        protected void before() throws Exception {
            startServer();
        }

        @Override
        protected void after() {
            stopServer();
        }
    }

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
