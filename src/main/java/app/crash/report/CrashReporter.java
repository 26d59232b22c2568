package app.crash.report;

import android.content.Context;
import android.util.Log;

import com.sm.chinease.poetry.base.LogImpl;

/**
 * Logs each uncaught exception, then hands it to the handler that was installed before, so the
 * process still ends the usual way.
 */
public class CrashReporter implements Thread.UncaughtExceptionHandler {

    public static final CrashReporter instance = new CrashReporter();

    public static CrashReporter getInstance() {
        return instance;
    }

    public Thread.UncaughtExceptionHandler previousHandler;
    public boolean installed;

    /**
     * Installs the handler once.
     */
    public void init(Context appCtx, String appId) {
        if (installed) {
            return;
        }
        installed = true;
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        LogImpl.e("CrashReporter", thread.getName() + ": " + Log.getStackTraceString(throwable));
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }
}
