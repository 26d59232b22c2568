package com.sm.chinease.poetry.base.task;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Two background lanes, so that long work posted with postHeavy never delays the short requests
 * posted with postLight. Each lane runs its tasks one at a time, in posting order.
 */
public class TaskManager {

    public static TaskManager instance = new TaskManager();

    public HandlerThread lightThread;
    public HandlerThread heavyThread;
    public Handler lightHandler;
    public Handler heavyHandler;

    public static TaskManager getInstance() {
        return instance;
    }

    /**
     * Starts both lanes once; later calls return early. Must run before postLight or postHeavy.
     */
    public synchronized void init() {
        if (lightHandler != null) {
            return;
        }
        lightThread = new HandlerThread("task-light");
        lightThread.start();
        lightHandler = new Handler(lightThread.getLooper());
        heavyThread = new HandlerThread("task-heavy");
        heavyThread.start();
        heavyHandler = new Handler(heavyThread.getLooper());
    }

    public void postLight(Runnable task) {
        lightHandler.post(task);
    }

    public void postHeavy(Runnable task) {
        heavyHandler.post(task);
    }
}
