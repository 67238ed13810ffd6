package com.control.matrix;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.AppServer;

/**
 * The server stand-in on the port of the matrix.server setting, and a main looper that runs until
 * a condition holds while real background work (the network) goes on.
 */
public final class TestSupport {

    private static AppServer server;

    public static synchronized AppServer server() throws IOException {
        if (server == null) {
            server = AppServer.start(URI.create(System.getProperty("matrix.server")).getPort());
        }
        return server;
    }

    public static synchronized void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
