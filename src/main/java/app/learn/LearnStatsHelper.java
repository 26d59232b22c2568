/*
 * Tracks two learning figures. The read count is queried from the database on BackgroundWorker and
 * delivered on the main thread. The learn-day total lives in shared preferences: recordLearnDay
 * compares today's date with the stored day and, when they differ, stores today and adds one to
 * the total. getTotalDays reads that total back synchronously.
 */
package app.learn;

import android.content.Context;
import android.text.TextUtils;

import app.core.BackgroundWorker;
import app.core.MainThread;
import app.device.SharedPrefsHelper;

import com.s.poetry.PoetryDatabase;
import com.sm.chinease.poetry.base.LogImpl;

import java.util.Calendar;
import java.util.Locale;

public class LearnStatsHelper {

    /**
     * A single shared instance, created when the class loads.
     */
    public static LearnStatsHelper INSTANCE = new LearnStatsHelper();

    public static LearnStatsHelper getInstance() {
        return INSTANCE;
    }

    public static final String LEARN_DAYS_KEY = "learn_days";
    public static final String TOTAL_DAYS_KEY = "total_days";

    public static class LearnStats {
        public int totalDays;
        public int readCount;
    }

    /**
     * The callback always runs on the main thread, so it may update views.
     */
    public void loadReadCount(ReadCountCallback callback) {
        BackgroundWorker.getInstance().post(() -> {
            int count = PoetryDatabase.getInstance().countReadHistory();
            MainThread.getInstance().post(() -> {
                callback.onReadCount(count);
            });
        });
    }

    // Counts a learn day once per calendar day.
    public void recordLearnDay(Context context) {
        BackgroundWorker.getInstance().post(() -> {
            Calendar calendar = Calendar.getInstance();
            // Calendar.MONTH is zero-based, hence the +1. Earlier versions stored this unpadded
            // form, so a stored one still counts as today.
            String unpadded = new StringBuilder()
                    .append(calendar.get(Calendar.YEAR))
                    .append((calendar.get(Calendar.MONTH) + 1))
                    .append(calendar.get(Calendar.DAY_OF_MONTH))
                    .toString();
            // Month and day take two digits, so January 11 and November 1 differ.
            String day = String.format(Locale.ROOT, "%tY%<tm%<td", calendar);
            LogImpl.d("DAY", day);
            String savedDay = SharedPrefsHelper.getString2(context, LEARN_DAYS_KEY);
            // Either stored form skips the increment. A new day rewrites the key in padded form,
            // so only the first call of each day adds one to the total.
            if (!TextUtils.equals(savedDay, day) && !TextUtils.equals(savedDay, unpadded)) {
                SharedPrefsHelper.putString2(context, LEARN_DAYS_KEY, day);
                // The read and the write of the total happen in one background task, so the whole
                // update runs on the worker and not on the calling thread.
                int days = SharedPrefsHelper.getInt2(context, TOTAL_DAYS_KEY);
                SharedPrefsHelper.putInt2(context, TOTAL_DAYS_KEY, (days + 1));
            }
        });
    }

    /**
     * Reads preferences on the caller's thread; LearnFragment calls it from a main-thread
     * callback.
     */
    public int getTotalDays(Context cxt) {
        return SharedPrefsHelper.getInt2(cxt, TOTAL_DAYS_KEY);
    }


    public interface ReadCountCallback {
        void onReadCount(int count);
    }
}
