package com.sm.chinese.poetry.child;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sm.chinease.poetry.base.encrypt.MD5Util;
import com.sm.chinease.poetry.base.lunar.Lunar;
import com.sm.chinease.poetry.base.lunar.LunarSolarConverter;
import com.sm.chinease.poetry.base.lunar.Solar;
import com.sm.chinease.poetry.base.network2.Download;
import com.sm.chinease.poetry.base.rview.RViewAdapter;
import com.sm.chinease.poetry.base.rview.RViewHolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;

public class RulesTest extends AppTestCase {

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
        for (int[] c : cases) {
            Solar solar = new Solar();
            solar.solarYear = c[0];
            solar.solarMonth = c[1];
            solar.solarDay = c[2];
            Lunar lunar = LunarSolarConverter.SolarToLunar(solar);
            assertArrayEquals(Arrays.toString(c), new int[]{c[3], c[4], c[5], c[6]},
                    new int[]{lunar.lunarYear, lunar.lunarMonth, lunar.lunarDay, lunar.isLeap ? 1 : 0});
        }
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
    public void md5OfAFileIsItsLowerHexDigest() throws Exception {
        File small = tmp.newFile();
        Files.write(small.toPath(), "abc".getBytes(StandardCharsets.US_ASCII));
        File big = tmp.newFile();
        byte[] a = new byte[10000];
        Arrays.fill(a, (byte) 'a');
        Files.write(big.toPath(), a);
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Util.getFileMD5(small.getPath()));
        assertEquals("0d0c9c4db6953fee9e03f528cafd7d3e", MD5Util.getFileMD5(big.getPath()));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5Util.getFileMD5(tmp.newFile().getPath()));
        assertNull(MD5Util.getFileMD5(new File(tmp.getRoot(), "missing").getPath()));
    }

    @Test
    public void adapterInflatesEachTypeItsLayoutAndRoutesClicksByPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        RViewAdapter<String> adapter = new RViewAdapter<String>(activity, Arrays.asList("一", "二", "三")) {
            @Override
            public int getItemViewType(int position) {
                return position == 1 ? 1 : 0;
            }

            @Override
            public int getLayoutIdForType(int viewType) {
                return viewType == 1 ? android.R.layout.simple_list_item_1 : getLayoutId();
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_update;
            }

            @Override
            public void bindDataToView(RViewHolder holder, int position) {
                int id = getItemViewType(position) == 1 ? android.R.id.text1 : R.id.id_update_text;
                holder.setText(id, getDatas().get(position));
            }
        };
        List<String> clicks = new ArrayList<>();
        adapter.setOnItemClickListener((v, pos) -> clicks.add("click " + pos));
        adapter.setOnItemLongClickListener((v, pos) -> clicks.add("long " + pos));
        list.setAdapter(adapter);
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        assertEquals(3, list.getChildCount());
        assertEquals("一", ((TextView) list.getChildAt(0).findViewById(R.id.id_update_text)).getText().toString());
        assertNull(list.getChildAt(1).findViewById(R.id.id_update_text));
        assertEquals("二", ((TextView) list.getChildAt(1).findViewById(android.R.id.text1)).getText().toString());
        list.getChildAt(2).performClick();
        list.getChildAt(1).performLongClick();
        assertEquals(Arrays.asList("click 2", "long 1"), clicks);
    }

    @Test
    public void downloadWritesTheFileIntoANewFolderOrReportsTheFailure() throws Exception {
        File dir = new File(tmp.getRoot(), "new/dir");
        String base = "http://updates.example:10086/apk/";
        AtomicReference<String> ok = download(base + "poetry-6.apk", dir);
        File apk = new File(dir, "poetry-6.apk");
        assertEquals("100 success", ok.get());
        assertTrue(apk.length() > 0);
        assertEquals("failed", download(base + "missing.apk", dir).get());
        assertFalse(new File(dir, "missing.apk").exists());
    }

    private static AtomicReference<String> download(String url, File dir) {
        AtomicReference<String> result = new AtomicReference<>();
        StringBuilder progress = new StringBuilder();
        Download.get().download(url, dir.getPath(), new Download.OnDownloadListener() {
            public void onDownloadSuccess(Call call) {
                result.set(progress + " success");
            }

            public void onDownloading(Call call, int p) {
                progress.setLength(0);
                progress.append(p);
            }

            public void onDownloadFailed(Call call) {
                result.set("failed");
            }
        });
        TestEnv.waitFor(() -> result.get() != null);
        return result;
    }
}
