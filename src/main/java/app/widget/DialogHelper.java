package app.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

public class DialogHelper {

    /**
     * Shows a dialog without a title whose window is widthPx by heightPx with the given background
     * drawable, and returns it so the caller can dismiss it.
     */
    public static Dialog createDialog(Context context, View content, int widthPx, int heightPx, int bgDrawableRes) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(bgDrawableRes);
            window.setLayout(widthPx, heightPx);
        }
        dialog.show();
        return dialog;
    }
}
