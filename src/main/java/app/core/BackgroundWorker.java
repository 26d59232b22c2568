/*
 * Runs tasks on one shared background thread. start creates a HandlerThread and a Handler bound to
 * its looper, and post and postDelayed queue runnables on that handler, so start must run before
 * either of them.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

public class BackgroundWorker {

    public static BackgroundWorker instance = new BackgroundWorker();
    public HandlerThread thread;
    public Handler handler;
    public boolean started;

    public static BackgroundWorker getInstance() {
        return instance;
    }

    public void start(Context context) {
        // Repeated calls return here, so only one worker thread is created per instance.
        if (started) {
            return;
        }
        started = true;
        this.thread = new HandlerThread("worker");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    /**
     * delayMillis is the delay in milliseconds.
     */
    public void postDelayed(Runnable runnable, int delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }
}
