package com.sm.chinease.poetry.base.date;

import android.content.Context;
import android.text.TextUtils;

import app.device.SharedPrefsHelper;

import com.sm.chinease.poetry.base.LogImpl;
import com.sm.chinease.poetry.base.task.TaskManager;

import java.util.Calendar;
import java.util.Locale;

/**
 * 学习 新的一天到来
 */

public class DaysManager {

    public static final DaysManager sInstance = new DaysManager();

    public static final String LEARN_DAYS = "learn_days";
    public static final String TOTAL_DAYS = "total_days";

    public static DaysManager me() {
        return sInstance;
    }

    public void updateDays(Context context, IOnNewDayCallback callback) {
        // The check and the callback run inside the task given to postLight, not directly in this
        // call.
        TaskManager.getInstance().postLight(() -> {
            Calendar calendar = Calendar.getInstance();
            // Month is zero-based, so 1 is added. Earlier versions stored this form, with no
            // padding or separator, so a stored one still counts as today.
            String unpadded = "" + calendar.get(Calendar.YEAR) + (calendar.get(Calendar.MONTH) + 1) + calendar.get(Calendar.DATE);
            // Month and day take two digits, so January 11 and November 1 differ.
            String time = String.format(Locale.ROOT, "%tY%<tm%<td", calendar);
            LogImpl.d("DAY", time);

            String saved = SharedPrefsHelper.getString2(context, LEARN_DAYS);
            boolean localEq = TextUtils.equals(saved, time) || TextUtils.equals(saved, unpadded);
            if (localEq) {
                return;
            }

            int day = SharedPrefsHelper.getInt2(context, TOTAL_DAYS);
            boolean newDay = callback != null && callback.onNewDay(day + 1);
            // Only a true return moves both keys forward. A null callback or a false return leaves
            // them as they are.
            if (newDay) {
                SharedPrefsHelper.putString2(context, LEARN_DAYS, time);
                SharedPrefsHelper.putInt2(context, TOTAL_DAYS, day + 1);
            }
        });
    }
}
