/*
 * Receives one batch of appreciations from AppreciateRepository's newer and older loads.
 */
package app.appreciate;

import com.s.poetry.appreciate.AppreciateResult;

public interface AppreciatesLoadedCallback {

    void onAppreciatesLoaded(AppreciateResult result);
}
