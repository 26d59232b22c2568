package app.startup;

import android.content.Context;

/**
 * Last step of the background preload in App. The preload has already started every component,
 * so there is nothing left to do here.
 */
public class DeferredInitializer {

    public static DeferredInitializer instance = new DeferredInitializer();

    public static DeferredInitializer getInstance() {
        return instance;
    }

    public void init(Context context) {
    }
}
