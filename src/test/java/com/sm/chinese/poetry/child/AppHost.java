package com.sm.chinese.poetry.child;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.sm.chinease.poetry.base.view.bottombar.SliderBar;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start in its host (not a test): App, the splash screen on first run, the privacy
 * prompt confirmed, the main screen, then each of the five tabs in turn, each screen written to a
 * PNG. Run by build-tools/start.sh.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppHost {

    @Test
    public void run() throws Exception {
        TestEnv.freshInstall();
        TestEnv.server();
        TestEnv.drainWorker();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shoot(splash, "0-splash");
        splash.findViewById(R.id.id_first_confirm).performClick();
        MainActivityV2 main = TestEnv.follow(splash);
        SliderBar bar = main.findViewById(R.id.id_bottom_bar);
        for (int i = 0; i < 5; i++) {
            bar.getChildAt(i).performClick();
            TestEnv.idleFor(2000);
            shoot(main, (i + 1) + "-tab");
        }
    }

    private static void shoot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.WHITE);
        decor.draw(new Canvas(bmp));
        File file = new File(System.getProperty("screenshotDir"), name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }
}
