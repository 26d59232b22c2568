package app.resource;

import android.content.Context;
import android.widget.Toast;

/**
 * setAppContext must be called before showToast or getString, or appContext is null.
 */
public class ToastHelper {
    public static Context appContext;

    public static void setAppContext(Context context) {
        appContext = context;
    }

    public static void showToast(int resId) {
        Toast.makeText(appContext, getString(resId), Toast.LENGTH_SHORT).show();
    }

    public static String getString(int resId) {
        return appContext.getResources().getString(resId);
    }
}
