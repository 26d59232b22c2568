/*
 * Callback interface with a single method that reports a true or false outcome.
 */
package com.sm.chinease.poetry.base.network2;

public interface IBoolCallback {
    void onBoolCallback(boolean result);
}
