/*
 * Checks small helpers one by one: Gregorian to lunar conversion, including leap months and the
 * lower limit of its table, file name trimming, bitmap alpha, a particle emitter's first frame,
 * and a download that fails. Each test builds its input directly and asserts one outcome. The
 * download test waits on a listener callback that may run off the test thread.
 */
package com.sm.chinese.poetry.child;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import app.effect.image.ImageUtils;
import app.effect.particle.EmitterFactory;
import app.effect.particle.ParticleEmitter;
import app.effect.particle.Position;

import com.sm.chinease.poetry.base.FileUtil;
import com.sm.chinease.poetry.base.lunar.Lunar;
import com.sm.chinease.poetry.base.lunar.LunarSolarConverter;
import com.sm.chinease.poetry.base.lunar.Solar;
import com.sm.chinease.poetry.base.network2.Download;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

public class RulesTest extends AppTestCase {

    /**
     * TemporaryFolder gives each test a fresh directory and removes it afterwards, so a download
     * target never survives between runs.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void gregorianDatesConvertToTheirLunarDays() {
        // {year, month, day} -> {lunar year, month, day, leap}: new years, a leap month and the
        // day before it, the last day of a lunar year, mid-autumn and the table's first day.
        int[][] cases = {
                {2024, 2, 10, 2024, 1, 1, 0}, {2000, 2, 5, 2000, 1, 1, 0}, {2023, 3, 21, 2023, 2, 30, 0},
                {2023, 3, 22, 2023, 2, 1, 1}, {2020, 6, 20, 2020, 4, 29, 1}, {2025, 1, 28, 2024, 12, 29, 0},
                {2024, 9, 17, 2024, 8, 15, 0}, {1900, 1, 31, 1900, 1, 1, 0}};
        // Each row holds the input in columns 0 to 2 and the expected lunar year, month, day and
        // leap flag in columns 3 to 6. The leap flag is compared as 0 or 1 so the whole result
        // fits one int array, and a failing row prints itself as the message.
        for (int[] c : cases) {
            Solar solar = new Solar();
            solar.solarYear = c[0];
            solar.solarMonth = c[1];
            solar.solarDay = c[2];
            Lunar lunar = LunarSolarConverter.SolarToLunar(solar);
            assertArrayEquals(Arrays.toString(c), new int[]{c[3], c[4], c[5], c[6]},
                    new int[]{lunar.lunarYear, lunar.lunarMonth, lunar.lunarDay, lunar.isLeap ? 1 : 0});
        }
        // The day just before the first case row lies outside the conversion table and must be
        // rejected with IllegalArgumentException. fail() catches the case where conversion returns
        // anyway.
        Solar early = new Solar();
        early.solarYear = 1900;
        early.solarMonth = 1;
        early.solarDay = 30;
        try {
            LunarSolarConverter.SolarToLunar(early);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void fileNamesWithoutADotOfTheirOwnAreKeptWhole() {
        // A name with no dot comes back unchanged. The next path has dots only in a directory name
        // and must still give "photo". Only a dot in the last segment, as in "photo.jpg", is cut
        // off.
        assertEquals("README", FileUtil.getFileNameNoSuffix("README"));
        assertEquals("photo", FileUtil.getFileNameNoSuffix("/data/com.sm.chinese.poetry.child/cache/photo"));
        assertEquals("photo", FileUtil.getFileNameNoSuffix("/data/cache/photo.jpg"));
    }

    @Test
    public void aBitmapFadedToAlphaZeroIsClear() {
        // A 2 by 2 opaque red bitmap is faded to alpha 0. Any pixel of the result, here (1, 1),
        // must then have alpha 0.
        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        assertEquals(0, Color.alpha(ImageUtils.setBitmapAlpha(bitmap, 0).getPixel(1, 1)));
    }

    @Test
    public void aPointEmittersFirstDrawTurnsItsParticleByAFiniteAngle() {
        // One particle drawable inside a 100 by 100 bounds rect. The test only needs the first
        // draw to give particle 0 a rotation.
        ParticleEmitter emitter = EmitterFactory.createPoint(RuntimeEnvironment.getApplication(), Position.of(50, 50),
                new int[]{R.drawable.effect_tao}, new Rect(0, 0, 100, 100), 0, 270, 10, 0.8f);
        emitter.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        // Float.isFinite rejects NaN as well as both infinities.
        assertTrue(Float.isFinite(emitter.particles.get(0).rotation));
    }

    @Test
    public void downloadOfAMissingFileReportsTheFailureAndLeavesNoFile() {
        // The nested "new/dir" folder does not exist yet, so the download has to cope with a
        // target folder that isn't there.
        File dir = new File(tmp.getRoot(), "new/dir");
        AtomicReference<String> result = new AtomicReference<>();
        // The listener may be called on another thread, so it stores its outcome in an
        // AtomicReference that the test thread polls.
        Download.get().download("https://updates.example:10086/apk/missing.apk", dir.getPath(), new Download.OnDownloadListener() {
            public void onDownloadSuccess(Call call) {
                result.set("success");
            }

            public void onDownloading(Call call, int p) {
            }

            public void onDownloadFailed(Call call) {
                result.set("failed");
            }
        });
        // onDownloading leaves the result null, so progress alone never ends the wait; only
        // success or failure does.
        TestEnv.waitFor(() -> result.get() != null);
        assertEquals("failed", result.get());
        // After a failure, no file named after the URL's last path segment may remain in the
        // target folder.
        assertFalse(new File(dir, "missing.apk").exists());
    }
}
