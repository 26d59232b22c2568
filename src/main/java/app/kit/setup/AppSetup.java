package app.kit.setup;

import android.content.Context;

/**
 * Main-thread set-up step of App.onCreate. Every component is already started by App itself, so
 * there is nothing left to do here.
 */
public class AppSetup {

    public static void init(Context context) {
    }
}
