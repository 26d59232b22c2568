/*
 * Loads two drawables into static fields, either directly or on a heavy background task through
 * loadAsync. Readers see null until loadDrawables has run.
 */
package app.resource;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.s.ads.R;
import com.sm.chinease.poetry.base.task.Task;
import com.sm.chinease.poetry.base.task.TaskManager;

public class ResourceLoader {

    public static Drawable sentimentDrawable;
    public static Drawable faceDrawable;

    public static void loadAsync(final Context context) {
        TaskManager.getInstance().postHeavy(new Task() {
            @Override
            public void run() {
                loadDrawables(context);
            }
        });
    }

    public static void loadDrawables(Context context) {
        int colorAccent = context.getResources().getColor(R.color.colorAccent);
        int colorLight = context.getResources().getColor(R.color.icon_light_color);
        sentimentDrawable = context.getResources().getDrawable(R.drawable.round_sentiment_very_satisfied_black_36);
        // The sentiment icon is tinted with the light icon color before it is shared.
        sentimentDrawable.setTint(colorLight);
        faceDrawable = context.getResources().getDrawable(com.sm.chinese.poetry.child.R.drawable.tint_face);

    }
}
