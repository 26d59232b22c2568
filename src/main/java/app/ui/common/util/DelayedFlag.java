/*
 * A boolean gate that can be shut at once and reopened 500 ms later on the main thread. It posts
 * through MainThread, so that handler must be set up first.
 */
package app.ui.common.util;

import app.core.MainThread;

public class DelayedFlag {

    public boolean enabled = true;

    public void enableDelayed(){
        MainThread.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                enabled = true;
            }
        }, 500);
    }

    public void disable() {
        this.enabled = false;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
