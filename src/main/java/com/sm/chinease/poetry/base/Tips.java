/*
 * Shows short and long Toast messages and swallows any exception raised while building or showing
 * them. tipInBGThread wraps tipShort in a Task and posts it through MainThread instead of showing
 * the toast directly.
 */
package com.sm.chinease.poetry.base;

import android.content.Context;
import android.widget.Toast;

import app.core.MainThread;

import com.sm.chinease.poetry.base.task.Task;

/**
 * 显示一个短消息
 */

public class Tips {

    public static void tipShort(final Context ctx, final String tip) {
        try {
            Toast.makeText(ctx, tip, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }

    public static void tipInBGThread(final Context ctx, final String tip) {
        MainThread.getInstance().post(new Task() {
            @Override
            public void run() {
                Tips.tipShort(ctx, tip);
            }
        });
    }

    public static void tipShort(Context ctx, int id) {
        // This lookup sits outside the try, so an unknown id throws Resources.NotFoundException to
        // the caller instead of being swallowed.
        String msg = ctx.getResources().getString(id);
        try {
            Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }

    public static void tipLong(Context ctx, String tip) {
        try {
            Toast.makeText(ctx, tip, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
        }
    }
}
