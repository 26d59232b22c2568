/*
 * Covers the launch path. The splash consent prompt, its two policy links and what declining does
 * come first. Then come start-up state (copied database, restored user), the storage request and
 * its folders, back-to-exit, and tab state across recreation. Last is the version check against
 * TestEnv's server. Update tests raise the server's newest version and set it back to 6 in
 * finally, so tests that run later see no update. Background work is awaited by polling with
 * TestEnv.waitFor instead of fixed sleeps.
 */
package com.sm.chinese.poetry.child;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.device.SharedPrefsHelper;
import app.poetry.loader.PoetryRepository;

import com.s.user.User;
import com.s.user.UserManager;
import com.sm.chinease.poetry.base.rview.RViewAdapter;
import com.sm.chinease.poetry.base.task.TaskManager;
import com.sm.chinease.poetry.base.view.bottombar.SliderBar;
import com.sm.chinese.poetry.child.aboutme.WebviewActivity;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

public class LaunchJobsTest extends AppTestCase {

    @Test
    public void decliningThePromptEndsTheAppAndAsksAgainNextTime() {
        // Declining must kill the process, start no activity and leave "init" false, so the prompt
        // appears again on the next launch.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.id_first_not_use).performClick();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(SharedPrefsHelper.getBoolean2(splash, "init"));
    }

    @Test
    public void privacyLinksOpenThePolicyAndTheAgreement() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView text = splash.findViewById(R.id.perm_description);
        Spanned spanned = (Spanned) text.getText();
        // Each row holds the link text inside the description, the toolbar title the web page must
        // show, and the page file appended to the asset base URL.
        String[][] pages = {{"《隐私政策》", "隐私政策", "privacy.html"}, {"《服务协议》", "服务协议", "service.html"}};
        for (String[] page : pages) {
            int at = spanned.toString().indexOf(page[0]);
            // indexOf gives where the link text starts, and getSpans over that first character
            // must find exactly one clickable span.
            ClickableSpan[] spans = spanned.getSpans(at, at + 1, ClickableSpan.class);
            assertEquals(1, spans.length);
            spans[0].onClick(text);
            WebviewActivity web = TestEnv.follow(splash);
            assertEquals(page[1], TestEnv.text(web, R.id.id_toolbar_title));
            assertEquals("https://app-host.example:4455/artwork/assets/" + page[2],
                    shadowOf((android.webkit.WebView) web.findViewById(R.id.id_webview)).getLastLoadedUrl());
            // Confirm closes only the web page. The splash stays open after both links, as the
            // final check shows.
            web.findViewById(R.id.id_confirm).performClick();
            assertTrue(web.isFinishing());
        }
        assertFalse(splash.isFinishing());
    }

    @Test
    public void startUpPreparesTheDatabaseAndRestoresTheSignedInUser() {
        // By the time a test body runs, poetry.db already has data and the copy_db flag is set.
        // The collection lookups prove rows are readable, e.g. id 101 and id 2011.
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("poetry.db").length() > 0);
        assertTrue(SharedPrefsHelper.getBoolean2(RuntimeEnvironment.getApplication(), "copy_db"));
        PoetryRepository repository = PoetryRepository.getInstance();
        assertEquals("唐诗三百首", repository.findCollection(101).name);
        assertEquals("小学古诗", repository.findCollection(2011).name);

        User user = TestEnv.signUp("启动");
        // Clearing the cached user forces init to rebuild it from storage, so the matching uid and
        // nickname prove the sign-up was persisted.
        UserManager.getInstance().mCurrentUser = null;
        UserManager.getInstance().init(RuntimeEnvironment.getApplication());
        assertEquals(user.uid, UserManager.getInstance().currentUser().uid);
        assertEquals("启动", UserManager.getInstance().currentUser().nickname);
    }

    @Test
    public void grantingStorageCreatesTheFoldersAndTheShareImage() {
        MainActivityV2 main = TestEnv.startApp();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(1000, request.requestCode);
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        assertArrayEquals(storage, request.requestedPermissions);
        // The Poetry folder is absent before the grant, so its subfolders below must have been
        // created because of the grant.
        assertFalse(new File("/mnt/sdcard/Poetry").exists());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});
        // drainWorker runs the queued background work that makes the folders and writes the share
        // picture.
        TestEnv.drainWorker();
        for (String dir : new String[]{"images", "audio", "download"}) {
            assertTrue(dir, new File("/mnt/sdcard/Poetry/" + dir).isDirectory());
        }
        assertTrue(new File("/mnt/sdcard/Poetry/images/share_image.jpg").length() > 0);
    }

    @Test
    public void backTwiceExitsTheMainScreen() {
        MainActivityV2 main = TestEnv.startApp();
        // The first back press only shows the exit toast. The second one finishes the activity.
        main.onBackPressed();
        assertEquals("再次点击返回退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /**
     * Tab 2 is chosen before recreate and tab 1 after it. Every fragment the manager holds,
     * including any restored from the first instance, must be hidden except fragments.get(1).
     */
    @Test
    public void recreatedMainScreenShowsOnlyTheSelectedTab() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.id_first_confirm).performClick();
        ActivityController<MainActivityV2> controller =
                Robolectric.buildActivity(MainActivityV2.class, shadowOf(splash).getNextStartedActivity()).setup();
        ((SliderBar) controller.get().findViewById(R.id.id_bottom_bar)).getChildAt(2).performClick();
        MainActivityV2 main = controller.recreate().get();
        ((SliderBar) main.findViewById(R.id.id_bottom_bar)).getChildAt(1).performClick();
        TestEnv.idleFor(100);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            assertEquals(f == main.fragments.get(1), f.isVisible());
        }
    }

    @Test
    public void newerVersionShowsTheUpdateDialogAndTheCurrentOneNothing() {
        TestEnv.startApp();
        // With the server at its default of 6, the check finishes without showing any dialog.
        awaitVersionCheck();
        assertNull(ShadowDialog.getLatestDialog());
        try {
            Dialog dialog = openUpdateDialog();
            assertEquals("发现最新版", ShadowToast.getTextOfLatestToast());
            RecyclerView intro = dialog.findViewById(R.id.id_update_intro);
            // The release notes "修复问题,新增功能" are split at the comma into two intro rows, in order.
            assertEquals(Arrays.asList("修复问题", "新增功能"), ((RViewAdapter<?>) intro.getAdapter()).getDatas());
        } finally {
            // Resetting to 6 keeps later tests from seeing an update, even if an assertion above
            // fails.
            TestEnv.server().setNewestVersion(6, "V 1.0.106", "");
        }
    }

    @Test
    public void downloadingTheUpdateHandsItToTheInstaller() {
        try {
            Dialog dialog = openUpdateDialog();
            dialog.findViewById(R.id.id_download_new_version).performClick();
            // The dialog closes when the download ends. Progress then reads 100, and the file is
            // named after version code 7 inside the download folder.
            TestEnv.waitFor(() -> !dialog.isShowing());
            assertEquals("下载成功", ShadowToast.getTextOfLatestToast());
            assertEquals(100, ((ProgressBar) dialog.findViewById(R.id.id_download_progress)).getProgress());
            File apk = new File("/mnt/sdcard/Poetry/download/poetry-7.apk");
            assertTrue(apk.length() > 0);
            // The installer intent is started from the application context and points at the apk
            // through the app's provider authority with the package-archive MIME type.
            Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("com.sm.chinese.poetry.child.provider", install.getData().getAuthority());
        } finally {
            TestEnv.server().setNewestVersion(6, "V 1.0.106", "");
        }
    }

    /** Offers version 7 on the server, starts the app and waits for the filled update dialog. */
    private static Dialog openUpdateDialog() {
        TestEnv.server().setNewestVersion(7, "V 1.0.107", "修复问题,新增功能");
        // Clearing earlier dialogs ensures getLatestDialog can only return the one this start
        // shows.
        ShadowDialog.reset();
        TestEnv.startApp();
        // The dialog shows before the background thread fills it; its last step is the button.
        TestEnv.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.id_download_new_version).hasOnClickListeners());
        return ShadowDialog.getLatestDialog();
    }

    /** Waits until the version check, posted to the light task lane, has ended. */
    private static void awaitVersionCheck() {
        // A marker task is posted to the light lane after start-up. Its flag can only be set after
        // the lane reaches it, which covers the earlier check when that lane runs tasks in order.
        AtomicBoolean done = new AtomicBoolean();
        TaskManager.getInstance().postLight(() -> done.set(true));
        TestEnv.waitFor(done::get);
    }
}
