/*
 * Drives the art-work screens end to end under Robolectric. It seeds works straight through the
 * ArtWorkManager singleton, then checks what the feed, detail, image preview, composer and
 * my-works screens show. The helpers are used in a fixed order. post writes small PNGs and uploads
 * them, openTab starts the app on a bottom-bar tab, feedOf moves the explore pager to its art-work
 * page, and openFeed waits for that page's first rows. Data is seeded before a screen opens,
 * because tests compare row positions. Anything posted later only appears after a pull-to-refresh.
 */
package com.sm.chinese.poetry.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import app.artwork.list.ArtWorkListFragment;
import app.core.StorePagerAdapter;
import app.preview.PhotoPreviewFragment;
import app.ui.explore.ExploreFragment;
import app.ui.profile.ArtWorkCreatedFragment;

import com.s.poetry.artwork.ArtWork;
import com.s.poetry.artwork.ArtWorkManager;
import com.s.user.User;
import com.s.user.UserManager;
import com.sm.chinease.poetry.base.view.bottombar.SliderBar;
import com.sm.chinese.poetry.child.aboutme.MyCreatedArtWorkActivity;
import com.sm.chinese.poetry.child.explore.artwork.ArtWorkActivity;
import com.sm.chinese.poetry.child.explore.artwork.ArtWorkCommentActivity;
import com.sm.chinese.poetry.child.preview.ImagePreviewActivity;
import com.zhihu.matisse.ui.MatisseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.FakeMediaProvider;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The art-work feed, likes, comments, images full-screen, posting, editing, deleting. */
public class ArtWorkJobsTest extends AppTestCase {

    /**
     * One colour per image index, read as COLORS[i] for each image post writes, so a post of more
     * than nine images would run past the end.
     */
    private static final int[] COLORS = {0xFFFF0000, 0xFF00FF00, 0xFF0000FF, 0xFFFFFF00, 0xFF00FFFF,
            0xFFFF00FF, 0xFF808080, 0xFF800000, 0xFF008000};
    /**
     * The nine cell ids of the multi-image grid, passed to shown to count how many cells a
     * nine-image work makes visible.
     */
    private static final int[] NINE = {R.id.id_m_1, R.id.id_m_2, R.id.id_m_3, R.id.id_m_4, R.id.id_m_5,
            R.id.id_m_6, R.id.id_m_7, R.id.id_m_8, R.id.id_m_9};
    /**
     * The same singleton the app uses, so works posted here are what the screens load.
     */
    private final ArtWorkManager manager = ArtWorkManager.getInstance();

    /**
     * Writes a 48x32 single-colour PNG and closes the stream itself, because callers pass a fresh
     * FileOutputStream and keep no reference to it. The 48 and 32 are what the preview and
     * download tests later assert.
     */
    private static void writeImage(OutputStream out, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(48, 32, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    /** Posts a work with n images through the app's ArtWorkManager; answers its id. */
    private String post(User user, String content, int n) throws Exception {
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            // The names p0.png, p1.png and so on repeat on every call in the same cache folder, so
            // each post overwrites the previous post's files before uploading.
            File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p" + i + ".png");
            writeImage(new FileOutputStream(f), COLORS[i]);
            paths.add(f.getPath());
        }
        assertTrue(manager.postArtWorkWithImages(user.uid, content, paths));
        // Index 0 is taken as the work just posted, so this relies on the self-created query
        // listing newest first.
        return mine(user).get(0)._id;
    }

    /**
     * First page, of at most ten, of the user's own works. The raw data list can be read before
     * any post lands, which is why a polling caller checks it for null.
     */
    private List<ArtWork> mine(User user) {
        return manager.querySelfCreatedArtWork(user.uid, 0, 10).data;
    }

    /**
     * Clicks the bottom bar's child at index and idles 100 ms so the tab is shown before callers
     * use main.fragments. Tab 3 is used for explore and tab 4 for the profile.
     */
    private static MainActivityV2 openTab(int index) {
        MainActivityV2 main = TestEnv.startApp();
        ((SliderBar) main.findViewById(R.id.id_bottom_bar)).getChildAt(index).performClick();
        TestEnv.idleFor(100);
        return main;
    }

    /**
     * Moves the explore pager to page 1 first, so that page is the current one before its fragment
     * is taken from the adapter's list.
     */
    private static ArtWorkListFragment feedOf(MainActivityV2 main) {
        ExploreFragment explore = (ExploreFragment) main.fragments.get(3);
        explore.mViewPager.setCurrentItem(1);
        return (ArtWorkListFragment) ((StorePagerAdapter) explore.mPagerAdapter).fragments.get(1);
    }

    /**
     * Returns only once at least one row has loaded, so callers must post a work before opening
     * the feed.
     */
    private static ArtWorkListFragment openFeed() {
        ArtWorkListFragment feed = feedOf(openTab(3));
        TestEnv.waitFor(() -> feed.artWorks.size() > 0);
        return feed;
    }

    /**
     * Counts how many of the given ids are VISIBLE in a row, for example 0 for a text-only work
     * checked against the three image containers. Each id must exist in the row, since the view
     * found is used without a null check.
     */
    private static int shown(View row, int... ids) {
        int n = 0;
        for (int id : ids) {
            n += row.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return n;
    }

    /**
     * Clicks the explore fragment's search icon, chooses 创作 in the dialog and returns the started
     * composer. main must already have shown tab 3 so that fragment has a view.
     */
    private static ArtWorkActivity openComposer(MainActivityV2 main) {
        main.fragments.get(3).getView().findViewById(R.id.id_search).performClick();
        TestEnv.clickInDialog("创作");
        return TestEnv.follow(main);
    }

    @Test
    public void feedLoadsNewestFirstThenOlderAndNewerWithOneTwoAndNineImages() throws Exception {
        User user = TestEnv.signUp("画家");
        // Nine works are posted, oldest first. The text-only 最早 goes first so it is the one left
        // over when the first page holds eight.
        post(user, "最早", 0);
        post(user, "九图", 9);
        post(user, "两图", 2);
        post(user, "一图", 1);
        for (int i = 1; i <= 5; i++) {
            post(user, "文" + i, 0);
        }
        // Newest first, the first page holds 文5 to 文1 at rows 0 to 4, then 一图 at 5, 两图 at 6 and 九图
        // at 7.
        ArtWorkListFragment feed = openFeed();
        RecyclerView list = TestEnv.laidOut(feed.getView(), R.id.id_poetry_list);
        assertEquals(8, list.getAdapter().getItemCount());
        assertEquals("文5", TestEnv.text(list.getChildAt(0), R.id.id_content));
        assertEquals("画家", TestEnv.text(list.getChildAt(0), R.id.id_user_name));
        // A text-only work shows none of the single, two-image and multi-image containers.
        assertEquals(0, shown(list.getChildAt(0), R.id.id_single_image, R.id.id_2_image_parent, R.id.id_multi_image_parent));
        View one = list.getChildAt(5);
        assertEquals("一图", TestEnv.text(one, R.id.id_content));
        assertEquals(View.VISIBLE, one.findViewById(R.id.id_single_image).getVisibility());
        assertEquals(2, shown(list.getChildAt(6), R.id.id_2_1, R.id.id_2_2));
        assertEquals(9, shown(list.getChildAt(7), NINE));

        // Load-more appends the ninth and oldest work, 最早, at index 8.
        TestEnv.pullToLoadMore(feed.getView());
        TestEnv.waitFor(() -> feed.artWorks.size() > 8);
        assertEquals("最早", feed.artWorks.get(8).content);

        // Two new posts and a refresh put 新2 at row 0 and 新1 at row 1, pushing 文5 down to row 2.
        // The list is laid out again before its rows are read.
        post(user, "新1", 0);
        post(user, "新2", 0);
        TestEnv.pullToRefresh(feed.getView());
        TestEnv.waitFor(() -> "新2".equals(feed.artWorks.get(0).content));
        list = TestEnv.laidOut(feed.getView(), R.id.id_poetry_list);
        assertEquals("新1", TestEnv.text(list.getChildAt(1), R.id.id_content));
        assertEquals("文5", TestEnv.text(list.getChildAt(2), R.id.id_content));
    }

    @Test
    public void likeThenUnlike() throws Exception {
        User user = TestEnv.signUp("赞者");
        String aid = post(user, "点个赞", 0);
        ArtWorkListFragment feed = openFeed();
        ArtWork work = feed.artWorks.get(0);
        assertEquals(aid, work._id);

        // The heart click flips isLiked on the same ArtWork object held in feed.artWorks, and the
        // manager is asked directly to confirm the like was stored.
        TestEnv.laidOut(feed.getView(), R.id.id_poetry_list).getChildAt(0).findViewById(R.id.id_like_it).performClick();
        TestEnv.waitFor(() -> work.isLiked);
        assertTrue(manager.isArtWorkLiked(user.uid, aid));
        assertEquals(aid, manager.queryLikedArtWork(user.uid, 0, 10).data.get(0)._id);

        // A second click unlikes. The liked query is then expected to answer code 600 instead of a
        // page of data.
        TestEnv.laidOut(feed.getView(), R.id.id_poetry_list).getChildAt(0).findViewById(R.id.id_like_it).performClick();
        TestEnv.waitFor(() -> !work.isLiked);
        assertFalse(manager.isArtWorkLiked(user.uid, aid));
        assertEquals(600, manager.queryLikedArtWork(user.uid, 0, 10).code);
    }

    @Test
    public void openWorkWithItsComments() throws Exception {
        User author = TestEnv.signUp("作者");
        String aid = post(author, "有评论", 1);
        // One comment comes from the author and one from a reader signed up afterwards, and both
        // are stored before the screen opens.
        assertTrue(manager.commentArtWork(author.uid, aid, "自评"));
        User reader = TestEnv.signUp("读者");
        assertTrue(manager.commentArtWork(reader.uid, aid, "妙"));

        ArtWorkListFragment feed = openFeed();
        TestEnv.laidOut(feed.getView(), R.id.id_poetry_list).getChildAt(0).findViewById(R.id.id_content).performClick();
        ArtWorkCommentActivity detail = TestEnv.follow(feed.getActivity());
        // The detail list holds four entries: the work at row 0, a row 1 expected GONE here, then
        // the two comments in posting order at rows 2 and 3.
        TestEnv.waitFor(() -> detail.details.size() == 4);
        RecyclerView list = TestEnv.laidOut(detail.getWindow().getDecorView(), R.id.id_poetry_list);
        assertEquals("有评论", TestEnv.text(list.getChildAt(0), R.id.id_content));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.id_single_image).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).getVisibility());
        assertEquals("作者", TestEnv.text(list.getChildAt(2), R.id.id_user_name));
        assertEquals("自评", TestEnv.text(list.getChildAt(2), R.id.id_comment_content));
        assertEquals("读者", TestEnv.text(list.getChildAt(3), R.id.id_user_name));
        assertEquals("妙", TestEnv.text(list.getChildAt(3), R.id.id_comment_content));
    }

    @Test
    public void commentOnWork() throws Exception {
        User user = TestEnv.signUp("评者");
        String aid = post(user, "求评", 0);
        ArtWorkListFragment feed = openFeed();
        // Entering through the comment button on a work with no comments shows the empty_text
        // toast.
        TestEnv.laidOut(feed.getView(), R.id.id_poetry_list).getChildAt(0).findViewById(R.id.id_comment).performClick();
        ArtWorkCommentActivity detail = TestEnv.follow(feed.getActivity());
        TestEnv.waitForToast(R.string.empty_text);

        // With no comments, row 1 is the entry clicked to open the input dialog. Its first
        // EditText takes the text and 确定 submits it.
        TestEnv.laidOut(detail.getWindow().getDecorView(), R.id.id_poetry_list).getChildAt(1).performClick();
        TestEnv.first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class).setText("好作品");
        TestEnv.clickInDialog("确定");
        TestEnv.waitForToast(R.string.summit_success);
        // The new comment must be first in the manager's first page of eight comments.
        assertEquals("好作品", manager.queryCommentForArtWork(aid, 0, 8).data.get(0).content);
    }

    @Test
    public void viewImagesFullScreenAndSaveOne() throws Exception {
        User user = TestEnv.signUp("摄影");
        post(user, "三图", 3);
        ArtWorkListFragment feed = openFeed();
        // Clicking the second grid cell opens the preview at page index 1. The indicator's private
        // selection field, read by reflection, must match.
        TestEnv.laidOut(feed.getView(), R.id.id_poetry_list).getChildAt(0).findViewById(R.id.id_m_2).performClick();
        ImagePreviewActivity preview = TestEnv.follow(feed.getActivity());
        assertEquals(1, preview.viewPager.getCurrentItem());
        assertEquals(1, (int) ReflectionHelpers.getField(preview.pageIndicator, "selection"));

        preview.viewPager.setCurrentItem(2);
        TestEnv.idleFor(50);
        assertEquals(2, (int) ReflectionHelpers.getField(preview.pageIndicator, "selection"));
        // After paging to index 2, saving writes the third URL's image into the sdcard
        // Poetry/images folder. The file is named after the URL's last path segment, so a URL
        // ending in /abc.png gives /mnt/sdcard/Poetry/images/abc.png.
        preview.findViewById(R.id.id_download_preview).performClick();
        String url = feed.artWorks.get(0).parsedUrls.get(2);
        File saved = new File("/mnt/sdcard/Poetry/images", url.substring(url.lastIndexOf('/') + 1));
        TestEnv.waitForToast("请在sdcard/Poetry/images中查看");
        // Decoding the saved file back to 48x32 shows that the downloaded bytes are the posted
        // image.
        Bitmap image = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(48, image.getWidth());
        assertEquals(32, image.getHeight());
    }

    @Test
    public void anImageStaysShownWhenItsScreenIsRecreated() {
        String url = "https://images.example:4455/art/one.png";
        // Starts the preview directly with a one-URL list under the data extra, then recreates the
        // activity.
        ActivityController<ImagePreviewActivity> preview = Robolectric.buildActivity(ImagePreviewActivity.class,
                new Intent().putStringArrayListExtra("data", new ArrayList<>(List.of(url)))).setup();
        preview.recreate();
        // The tag follows FragmentPagerAdapter's android:switcher:<pager id>:<position> form, so
        // this finds the page restored at position 0.
        PhotoPreviewFragment page = (PhotoPreviewFragment) preview.get().getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":0");
        assertEquals(url, page.getImageUrl());
    }

    @Test
    public void postWithPickedImagesAndWithTextOnly() throws Exception {
        User user = TestEnv.signUp("新人");
        // Registers Robolectric's fake media provider so the picker's MediaStore query sees the
        // three images inserted below.
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        for (int i = 0; i < 3; i++) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "photo" + i + ".png");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // The DATA column gives the path the provider assigned to each entry. Its folder is
            // created and a PNG written there so the picker can load it.
            Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            cursor.moveToFirst();
            File file = new File(cursor.getString(0));
            cursor.close();
            file.getParentFile().mkdirs();
            writeImage(new FileOutputStream(file), COLORS[i]);
        }
        MainActivityV2 main = openTab(3);
        ArtWorkActivity composer = openComposer(main);
        composer.findViewById(R.id.id_search_poetry).performClick();
        // The picking intent is read before following the picker, because under Robolectric the
        // result must be handed back by hand with receiveResult.
        Intent pick = shadowOf(composer).peekNextStartedActivityForResult().intent;
        MatisseActivity picker = TestEnv.follow(composer);
        GridView grid = TestEnv.first(picker.getWindow().getDecorView(), GridView.class);
        assertEquals(3, grid.getAdapter().getCount());
        // Items 0 and 2 are chosen, so the confirm label reads the count out of nine as 确定(2/9).
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 2, 2);
        TestEnv.findText(picker.getWindow().getDecorView(), "确定(2/9)").performClick();
        shadowOf(composer).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Two selected images fill the composer's list and hide its placeholder.
        assertEquals(2, composer.selectedImages.getAdapter().getItemCount());
        assertEquals(View.GONE, composer.placeholderView.getVisibility());

        ((EditText) composer.findViewById(R.id.id_appreciate_content)).setText("有图有诗");
        composer.findViewById(R.id.id_summit).performClick();
        TestEnv.waitForToast(R.string.summit_success);
        // The composer must be finishing 500 ms after the success toast.
        TestEnv.idleFor(500);
        assertTrue(composer.isFinishing());

        composer = openComposer(main);
        ((EditText) composer.findViewById(R.id.id_appreciate_content)).setText("只有诗");
        composer.findViewById(R.id.id_summit).performClick();
        // Polls the manager until two works exist. The null check keeps the poll from failing on a
        // null data list.
        TestEnv.waitFor(() -> mine(user) != null && mine(user).size() == 2);

        ArtWorkListFragment feed = feedOf(main);
        // The feed has not been refreshed since the two posts, so it is pulled and awaited until
        // the text-only work is first and the picked-images work second.
        TestEnv.pullToRefresh(feed.getView());
        TestEnv.waitFor(() -> feed.artWorks.size() > 1 && "只有诗".equals(feed.artWorks.get(0).content));
        RecyclerView list = TestEnv.laidOut(feed.getView(), R.id.id_poetry_list);
        assertEquals(0, shown(list.getChildAt(0), R.id.id_single_image, R.id.id_2_image_parent, R.id.id_multi_image_parent));
        assertEquals("有图有诗", TestEnv.text(list.getChildAt(1), R.id.id_content));
        assertEquals(2, shown(list.getChildAt(1), R.id.id_2_1, R.id.id_2_2));
        // Fetches the picked-images work's second image from its URL. The first two bytes must
        // form the JPEG start marker 0xFFD8 even though PNGs were picked, and the image must still
        // decode to 48x32.
        byte[] served = new URL(feed.artWorks.get(1).parsedUrls.get(1)).openStream().readAllBytes();
        assertEquals(0xFFD8, ((served[0] & 0xFF) << 8) | (served[1] & 0xFF));
        Bitmap shown = BitmapFactory.decodeByteArray(served, 0, served.length);
        assertEquals(48, shown.getWidth());
        assertEquals(32, shown.getHeight());
    }

    /**
     * Opens profile tab 4, then the created-works screen, moves its pager to page 1, waits for
     * rows, and clicks row 0's operator button. The menu dialog is left open for the caller to
     * choose 编辑 or 删除.
     */
    private static ArtWorkCreatedFragment openMyWorks() {
        MainActivityV2 main = openTab(4);
        main.fragments.get(4).getView().findViewById(R.id.id_created_works).performClick();
        MyCreatedArtWorkActivity mine = TestEnv.follow(main);
        mine.viewPager.setCurrentItem(1);
        ArtWorkCreatedFragment created = (ArtWorkCreatedFragment) ((StorePagerAdapter) mine.pagerAdapter).fragments.get(1);
        TestEnv.waitFor(() -> created.artWorks.size() > 0);
        TestEnv.laidOut(created.getView(), R.id.id_poetry_list).getChildAt(0).findViewById(R.id.id_right_top_operator).performClick();
        return created;
    }

    @Test
    public void editMyWorkText() throws Exception {
        User user = TestEnv.signUp("改者");
        post(user, "初稿", 0);
        ArtWorkCreatedFragment created = openMyWorks();
        // The editor opened from 编辑 is prefilled with the stored text and hides the image
        // placeholder. Submitting shows operate_success and changes the stored content.
        TestEnv.clickInDialog("编辑");
        ArtWorkActivity editor = TestEnv.follow(created.getActivity());
        assertEquals(View.GONE, editor.placeholderView.getVisibility());
        EditText input = editor.findViewById(R.id.id_appreciate_content);
        assertEquals("初稿", input.getText().toString());
        input.setText("定稿");
        editor.findViewById(R.id.id_summit).performClick();
        TestEnv.waitForToast(R.string.operate_success);
        assertEquals("定稿", mine(user).get(0).content);
    }

    @Test
    public void deleteMyWork() throws Exception {
        User user = TestEnv.signUp("删者");
        post(user, "留下", 0);
        post(user, "删掉", 0);
        // Row 0 is the newest work, 删掉, so deleting it leaves 留下 as the only row, both on screen
        // and in the store.
        ArtWorkCreatedFragment created = openMyWorks();
        TestEnv.clickInDialog("删除");
        TestEnv.clickInDialog("确定");
        TestEnv.waitForToast(R.string.operate_success);
        assertEquals(1, created.artWorks.size());
        assertEquals("留下", TestEnv.text(TestEnv.laidOut(created.getView(), R.id.id_poetry_list).getChildAt(0), R.id.id_content));
        assertEquals(1, mine(user).size());
    }

    @Test
    public void emptyTextNoLoginAndNoNetworkAreCaught() throws Exception {
        // One work is posted while signed in so the feed has a row. The logout that follows means
        // the composer and the like are tried anonymously.
        post(TestEnv.signUp("某人"), "有人", 0);
        UserManager.getInstance().logout();
        MainActivityV2 main = openTab(3);
        ArtWorkActivity composer = openComposer(main);
        // Checks run in order: empty text is refused with please_input_content, and then, with
        // text but no user, please_login is shown.
        composer.findViewById(R.id.id_summit).performClick();
        assertEquals(composer.getString(R.string.please_input_content), ShadowToast.getTextOfLatestToast());
        ((EditText) composer.findViewById(R.id.id_appreciate_content)).setText("无名诗");
        composer.findViewById(R.id.id_summit).performClick();
        assertEquals(composer.getString(R.string.please_login), ShadowToast.getTextOfLatestToast());

        ArtWorkListFragment feed = feedOf(main);
        TestEnv.waitFor(() -> feed.artWorks.size() > 0);
        // Liking while logged out starts LoginActivity instead.
        TestEnv.laidOut(feed.getView(), R.id.id_poetry_list).getChildAt(0).findViewById(R.id.id_like_it).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // After signing up again, a disconnected Wi-Fi network is made the active one, so the like
        // click only shows the connect-to-network toast.
        TestEnv.signUp("又来");
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        TestEnv.laidOut(feed.getView(), R.id.id_poetry_list).getChildAt(0).findViewById(R.id.id_like_it).performClick();
        assertEquals("请先连接网络", ShadowToast.getTextOfLatestToast());
    }
}
