/*
 * Holds one Handler bound to the main looper, so any thread can queue Runnables onto the UI
 * thread. init must run before post or postDelayed, since handler stays null until then.
 */
package app.core;

import android.content.Context;
import android.os.Handler;

public class MainThread {

    public static MainThread INSTANCE = new MainThread();

    public static MainThread getInstance() {
        return INSTANCE;
    }

    public Handler handler;

    public void init(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public void postDelayed(Runnable runnable, int time) {
        handler.postDelayed(runnable, time);
    }

}
