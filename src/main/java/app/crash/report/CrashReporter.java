package app.crash.report;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes each uncaught exception to a file under files/crash, then hands it to the handler that
 * was installed before, so the process still ends the usual way.
 */
public class CrashReporter implements Thread.UncaughtExceptionHandler {

    public static final CrashReporter instance = new CrashReporter();

    public static CrashReporter getInstance() {
        return instance;
    }

    public File crashDir;
    public String appId;
    public Thread.UncaughtExceptionHandler previousHandler;
    public boolean installed;

    /**
     * Installs the handler once. A later call only updates the folder and the app id.
     */
    public void init(Context appCtx, String appId) {
        this.crashDir = new File(appCtx.getFilesDir(), "crash");
        this.appId = appId;
        if (installed) {
            return;
        }
        installed = true;
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            writeReport(thread, throwable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }

    private void writeReport(Thread thread, Throwable throwable) throws Exception {
        //noinspection ResultOfMethodCallIgnored
        crashDir.mkdirs();
        Date now = new Date();
        String name = "crash_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(now) + ".txt";
        PrintWriter writer = new PrintWriter(new FileWriter(new File(crashDir, name)));
        try {
            writer.println("app: " + appId);
            writer.println("time: " + now);
            writer.println("thread: " + thread.getName());
            throwable.printStackTrace(writer);
        } finally {
            writer.close();
        }
    }
}
