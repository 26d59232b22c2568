package com.sm.chinese.poetry.child;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.net.BindException;
import java.util.function.BooleanSupplier;

import server.PoetryServer;

/**
 * What the tests share: the server replacement, started once in this JVM on loopback (the JVM's
 * hosts file points the app's host names at it), a fresh install, and waiting in real time for the
 * app's background threads while the main looper runs.
 */
public final class TestEnv {

    private static PoetryServer server;

    private TestEnv() {
    }

    public static synchronized PoetryServer server() {
        if (server == null && !"external".equals(System.getProperty("net.server"))) {
            try {
                server = PoetryServer.start(System.getProperty("netDir"), org.conscrypt.Conscrypt.newProvider());
            } catch (BindException e) {
                // Another sandbox of this JVM already serves the ports.
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /** Removes what the app writes to its fixed device paths, as an uninstall does. */
    public static void freshInstall() {
        delete(new File("/data/data/com.sm.chinese.poetry.child"));
        delete(new File("/mnt/sdcard/Poetry"));
    }

    private static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                delete(c);
            }
        }
        f.delete();
    }

    /** Waits until the app's worker thread has run everything posted to it so far. */
    public static void drainWorker() {
        java.util.concurrent.atomic.AtomicBoolean done = new java.util.concurrent.atomic.AtomicBoolean();
        app.core.BackgroundWorker.getInstance().post(() -> done.set(true));
        waitFor(done::get);
    }

    /** Runs the main looper until the condition holds, waiting in real time for other threads. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.nanoTime() + 15_000_000_000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.nanoTime() > end) {
                throw new AssertionError("condition not met in 15 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper for a while in real time. */
    public static void idleFor(long millis) {
        long end = System.nanoTime() + millis * 1_000_000L;
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
