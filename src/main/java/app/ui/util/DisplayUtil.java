package app.ui.util;

import android.content.Context;

public class DisplayUtil {

    /**
     * Rounds to the nearest pixel, e.g. 8 dp at density 2.75 gives 22.
     */
    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
