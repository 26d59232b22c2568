/*
 * Generic one-method callback that hands a loaded result of type T to its caller.
 */
package com.sm.chinease.poetry.base.network2;

public interface IGeneralLoadedCallback<T> {
    void onLoaded(T result);
}
