package com.sm.chinease.poetry.base.task;

/**
 * A unit of work for TaskManager or the main thread.
 */
public abstract class Task implements Runnable {

    @Override
    public abstract void run();
}
