/*
 * Drives the Me tab end to end under Robolectric: each test starts the app through TestEnv, taps
 * through the header, login, register, profile, feedback, about and notice screens, then checks
 * toasts, view text, the image request Glide holds and the user UserManager reports. Each screen a
 * tap starts is picked up with TestEnv.follow. Robolectric does not hand activity results back by
 * itself, so returnResult passes each finished screen's result to its caller before the caller is
 * checked. Usernames carry System.nanoTime so runs against the same account store do not collide.
 * The avatar tests install a fake MediaStore provider, so the image picker finds exactly one
 * photo.
 */
package com.sm.chinese.poetry.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.PrivacyPolicyDialog;
import app.ui.profile.UserInfoFragment;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.qmuiteam.qmui.span.QMUITouchableSpan;
import com.s.user.QQInfo;
import com.s.user.User;
import com.s.user.UserManager;
import com.sm.chinese.poetry.child.aboutme.AboutUsActivity;
import com.sm.chinese.poetry.child.aboutme.OwnInfoActivity;
import com.umeng.socialize.UMShareAPI;
import com.zhihu.matisse.ui.MatisseActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Me: the header, logging in (account, QQ), registering, logging out, feedback, about, the notice. */
public class ProfileJobsTest extends AppTestCase {

    @Test
    public void headerShowsNicknameAndAvatar() {
        // The nanoTime suffix keeps the username unique across tests and runs, so register is not
        // refused for a taken name.
        String name = "u" + System.nanoTime();
        // Registers and logs in through UserManager before the app starts, so the header should
        // show the stored nickname on its first render.
        UserManager.getInstance().register(name, "secret1", "李白", "avatars/libai.png");
        UserManager.getInstance().login(name, "secret1");
        UserInfoFragment me = meTab(TestEnv.startApp());
        assertEquals("李白", me.nameView.getText().toString());
        // The full avatar URL is built from the relative path given to register, and the check
        // only needs it to appear somewhere in the request's string form.
        assertTrue(glideModel(me.iconView).contains("https://accounts.example:3344/avatars/libai.png"));
    }

    @Test
    public void loginFromTheHeaderRefusesAWrongPassword() {
        User user = TestEnv.signUp("杜甫");
        // signUp leaves the new user logged in. Logging out is what makes the header show the
        // logged-out label and makes a click on it open the login screen.
        UserManager.getInstance().logout();
        MainActivityV2 main = TestEnv.startApp();
        UserInfoFragment me = meTab(main);
        assertEquals("未登录", me.nameView.getText().toString());

        me.nameView.performClick();
        LoginActivity login = TestEnv.follow(main);
        // A login click with both fields empty is refused with a toast that is checked straight
        // away, without waiting.
        login.findViewById(R.id.id_login).performClick();
        assertEquals("请确认用户名,密码是否正确", ShadowToast.getTextOfLatestToast());
        type(login, R.id.id_input_name, user.username);
        type(login, R.id.id_input_password, "wrong1");
        login.findViewById(R.id.id_login).performClick();
        // The wrong-password answer arrives asynchronously, so the test polls for its toast
        // instead of asserting right after the click.
        TestEnv.waitFor(() -> "登录失败，请检查用户名和密码".equals(ShadowToast.getTextOfLatestToast()));
        // A failed login must keep the screen open and leave no current user.
        assertFalse(login.isFinishing());
        assertNull(UserManager.getInstance().currentUser());

        type(login, R.id.id_input_password, "secret1");
        login.findViewById(R.id.id_login).performClick();
        TestEnv.waitFor(login::isFinishing);
        // Hands the login result to main; the header then shows the logged-in nickname.
        returnResult(login, main);
        assertEquals("杜甫", me.nameView.getText().toString());
        assertEquals(user.uid, UserManager.getInstance().currentUser().uid);
    }

    @Test
    public void qqLoginRegistersTheQqProfile() {
        MainActivityV2 main = TestEnv.startApp();
        UserInfoFragment me = meTab(main);
        me.nameView.performClick();
        LoginActivity login = TestEnv.follow(main);
        login.findViewById(R.id.id_login_qq).performClick();
        // With no QQ profile stubbed, the QQ path is expected to fail and show its retry toast
        // within the idle time.
        TestEnv.idleFor(100);
        assertEquals("QQ登录失败，请重试", ShadowToast.getTextOfLatestToast());

        Map<String, String> profile = new HashMap<>();
        String openId = "qq" + System.nanoTime();
        profile.put(QQInfo.OPENID, openId);
        profile.put(QQInfo.NAME, "王维");
        profile.put(QQInfo.PROFILE_IMAGE_URL, "https://qq.example/wangwei.png");
        // Stubs the profile that the QQ login receives. The finally block clears it, so later
        // tests get the failure path again even if this wait fails.
        UMShareAPI.setProfileForTest(profile);
        try {
            login.findViewById(R.id.id_login_qq).performClick();
            TestEnv.waitFor(login::isFinishing);
        } finally {
            UMShareAPI.setProfileForTest(null);
        }
        returnResult(login, main);
        User user = UserManager.getInstance().currentUser();
        // The QQ openid becomes the account's username, while the QQ nickname and image URL feed
        // the header.
        assertEquals(openId, user.username);
        assertEquals("王维", me.nameView.getText().toString());
        assertTrue(glideModel(me.iconView).contains("https://qq.example/wangwei.png"));
    }

    @Test
    public void registerRefusesATakenNameThenLogsIn() {
        User taken = TestEnv.signUp("白居易");
        UserManager.getInstance().logout();
        MainActivityV2 main = TestEnv.startApp();
        meTab(main).nameView.performClick();
        LoginActivity login = TestEnv.follow(main);
        login.findViewById(R.id.id_register).performClick();
        RegisterActivity register = TestEnv.follow(login);

        type(register, R.id.id_input_name, taken.username);
        type(register, R.id.id_input_password, "secret2");
        // A confirmation that differs from the password is refused at once with a toast, checked
        // without waiting.
        type(register, R.id.id_input_password_confirm, "secret3");
        register.findViewById(R.id.id_register).performClick();
        assertEquals("请确认用户名,密码是否正确", ShadowToast.getTextOfLatestToast());
        type(register, R.id.id_input_password_confirm, "secret2");
        register.findViewById(R.id.id_register).performClick();
        // With matching passwords the request goes out, and the name-taken answer arrives
        // asynchronously.
        TestEnv.waitFor(() -> "此名字已经被注册了呢，换一个试试吧".equals(ShadowToast.getTextOfLatestToast()));

        String name = "new" + System.nanoTime();
        type(register, R.id.id_input_name, name);
        register.findViewById(R.id.id_register).performClick();
        TestEnv.waitFor(register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // RegisterActivity finishes with its own request code as the result code. When
        // LoginActivity receives that result it finishes with RESULT_LOGIN, and the new user is
        // then current without a separate login.
        assertEquals(RegisterActivity.REQUEST_CODE_REGISTER, shadowOf(register).getResultCode());
        returnResult(register, login);
        assertTrue(login.isFinishing());
        assertEquals(LoginActivity.RESULT_LOGIN, shadowOf(login).getResultCode());
        assertEquals(name, UserManager.getInstance().currentUser().username);
    }

    @Test
    public void passwordAndNicknameWithQuerySeparatorsArriveWhole() {
        String name = "u" + System.nanoTime();
        // Password and nickname each contain '&', the query-string separator. The two logins show
        // that the whole password was stored: the part before '&' is refused and the full string
        // is accepted.
        UserManager.getInstance().register(name, "ab&c", "李&白", null);
        assertNull(UserManager.getInstance().login(name, "ab").user);
        assertEquals("李&白", UserManager.getInstance().login(name, "ab&c").user.nickname);
    }

    @Test
    public void logoutAfterTheConfirm() {
        TestEnv.signUp("孟浩然");
        UserInfoFragment me = meTab(TestEnv.startApp());
        assertEquals("孟浩然", me.nameView.getText().toString());
        // Logout asks for confirmation first. Only after the dialog's confirm button does the
        // current user clear and the header go back to the logged-out label.
        me.getView().findViewById(R.id.id_logout).performClick();
        TestEnv.clickInDialog("确定");
        assertNull(UserManager.getInstance().currentUser());
        assertEquals("未登录", me.nameView.getText().toString());

        // A second logout with nobody logged in is answered with a toast.
        me.getView().findViewById(R.id.id_logout).performClick();
        assertEquals("您还未登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void avatarPickedInThePickerIsUploadedAndServedBack() throws Exception {
        OwnInfoActivity own = pickAvatar(DeviceImages.class, "王昌龄");
        String avatar = UserManager.getInstance().currentUser().avatar;
        // The uploaded avatar is stored as a relative path. Passing the path as the assertion
        // message shows the actual value if the check fails.
        assertTrue(avatar, avatar.startsWith("avatars/"));
        String url = UserManager.getRealAvatar(avatar);
        assertTrue(glideModel(own.userIconView).contains(url));
        // Fetching the resolved URL checks that the server returns non-empty bytes for the upload,
        // not just that a path was saved.
        try (Response served = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, served.code());
            assertTrue(served.body().bytes().length > 0);
        }
    }

    @Test
    public void avatarFromAProviderThatGivesNoFilePathIsCopiedThenUploaded() throws Exception {
        // SharedImages lists the photo without a DATA column and serves its bytes through
        // openFile, so the app has only a content URI to read from.
        pickAvatar(SharedImages.class, "王维");
        assertTrue(UserManager.getInstance().currentUser().avatar.startsWith("avatars/"));
    }

    /**
     * Signs up, picks the device's one photo from the Me tab through the given media provider, and
     * waits for the upload.
     */
    private static OwnInfoActivity pickAvatar(Class<? extends DeviceImages> provider, String name) throws Exception {
        // Writes a real 64 by 48 JPEG into the cache so the provider points at a file that can be
        // decoded.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // Static because Robolectric builds the provider instance itself. The path must be set
        // before setupContentProvider, and both provider classes share it.
        DeviceImages.path = photo.getAbsolutePath();
        // Registers the fake provider under MediaStore's authority, so image queries get its
        // single row.
        Robolectric.setupContentProvider(provider, MediaStore.AUTHORITY);
        TestEnv.signUp(name);
        MainActivityV2 main = TestEnv.startApp();
        // The header's icon area opens the own-info screen, and that screen's icon area in turn
        // opens the picker.
        meTab(main).getView().findViewById(R.id.id_user_icon_parent).performClick();
        OwnInfoActivity own = TestEnv.follow(main);
        own.findViewById(R.id.id_user_icon_parent).performClick();
        MatisseActivity picker = TestEnv.follow(own);
        View screen = picker.getWindow().getDecorView();
        // Selecting the first and only grid cell makes the confirm button's label count the
        // selection as one of one.
        TestEnv.first(screen, GridView.class).performItemClick(null, 0, 0);
        TestEnv.findText(screen, "确定(1/1)").performClick();
        // The picker result goes to the own-info screen, and the success toast marks the end of
        // the upload.
        returnResult(picker, own);
        TestEnv.waitFor(() -> "头像更新成功".equals(ShadowToast.getTextOfLatestToast()));
        return own;
    }

    @Test
    public void nicknameAndSignatureAreChanged() {
        User user = TestEnv.signUp("岑参");
        MainActivityV2 main = TestEnv.startApp();
        meTab(main).getView().findViewById(R.id.id_user_icon_parent).performClick();
        OwnInfoActivity own = TestEnv.follow(main);
        assertEquals("岑参", own.nicknameView.getText().toString());
        // Before any edit, the signature shows the placeholder text.
        assertEquals("这家伙很懒～", own.signatureView.getText().toString());

        own.findViewById(R.id.id_nickname_parent).performClick();
        // Confirming the nickname dialog with an empty field is refused with the
        // please_input_content string from com.s.ads resources.
        TestEnv.clickInDialog("确定");
        assertEquals(own.getString(com.s.ads.R.string.please_input_content), ShadowToast.getTextOfLatestToast());
        own.findViewById(R.id.id_nickname_parent).performClick();
        // The new nickname contains '&' to check that it survives the update intact.
        enterInDialog("岑&嘉州");
        own.findViewById(R.id.id_sig_parent).performClick();
        enterInDialog("北风卷地白草折");
        // Both edits finish asynchronously, so a single wait covers the two fields together.
        TestEnv.waitFor(() -> "岑&嘉州".contentEquals(own.nicknameView.getText())
                && "北风卷地白草折".contentEquals(own.signatureView.getText()));
        // Logging in again with the signUp password reads the profile back from the store, which
        // shows the edits were saved and not just displayed.
        User stored = UserManager.getInstance().login(user.username, "secret1").user;
        assertEquals("岑&嘉州", stored.nickname);
        assertEquals("北风卷地白草折", stored.signature);
    }

    @Test
    public void feedbackIsSentUnlessEmpty() {
        MainActivityV2 main = TestEnv.startApp();
        meTab(main).getView().findViewById(R.id.id_feedback).performClick();
        FeedbackActivity feedback = TestEnv.follow(main);
        feedback.findViewById(R.id.id_submit_feedback).performClick();
        // Submitting empty feedback is refused at once with a toast.
        assertEquals("请填写您的建议～", ShadowToast.getTextOfLatestToast());
        // The content includes spaces and '&', characters that need encoding in a request body.
        type(feedback, R.id.id_feedback_content, "希望多收些宋词 & 元曲");
        feedback.findViewById(R.id.id_submit_feedback).performClick();
        // Waiting for the screen to finish covers the asynchronous send; the thank-you toast is
        // checked after it.
        TestEnv.waitFor(feedback::isFinishing);
        assertEquals("感谢您的反馈。我们将及时处理", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutUsShowsTheVersionAndOpensTheGuides() {
        MainActivityV2 main = TestEnv.startApp();
        meTab(main).getView().findViewById(R.id.id_about_us).performClick();
        AboutUsActivity about = TestEnv.follow(main);
        assertEquals("V 1.0.106", TestEnv.text(about, R.id.id_version));
        about.findViewById(R.id.id_privacy_guide).performClick();
        // The privacy guide opens a bundled asset page and the service agreement opens a hosted
        // page. Each passes its address as the url extra of the activity it starts.
        assertEquals("file:///android_asset/privacy/user_privacy.html",
                shadowOf(about).getNextStartedActivity().getStringExtra("url"));
        about.findViewById(R.id.id_service_agreement).performClick();
        assertEquals("https://app-host.example:4455/artwork/assets/service.html",
                shadowOf(about).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void permissionNoticeLinksToThePolicyAndCloses() {
        MainActivityV2 main = TestEnv.startApp();
        meTab(main).getView().findViewById(R.id.id_perm_info).performClick();
        // Idling lets the dialog show before the latest dialog is read.
        TestEnv.idleFor(50);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The message view is found by the text that PrivacyPolicyDialog builds, so the test
        // matches whatever the dialog shows without repeating the wording.
        TextView message = (TextView) TestEnv.findText(dialog.getWindow().getDecorView(),
                PrivacyPolicyDialog.getPrivacyText(main).toString());
        Spanned text = (Spanned) message.getText();
        QMUITouchableSpan[] links = text.getSpans(0, text.length(), QMUITouchableSpan.class);
        // Two touchable spans are expected. Each click starts an activity, and its url extra goes
        // into a set, so the check holds whatever order getSpans returns.
        assertEquals(2, links.length);
        Set<String> opened = new HashSet<>();
        for (QMUITouchableSpan link : links) {
            link.onClick(message);
            opened.add(shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        }
        assertEquals(new HashSet<>(Arrays.asList("https://app-host.example:4455/artwork/assets/privacy.html",
                "https://app-host.example:4455/artwork/assets/service.html")), opened);
        TestEnv.clickInDialog("确定");
        assertFalse(dialog.isShowing());
    }

    // ---- the ways through the screens ----

    static UserInfoFragment meTab(MainActivityV2 main) {
        ((ViewGroup) main.findViewById(R.id.id_bottom_bar)).getChildAt(4).performClick();
        // Bottom-bar child 4 and fragment 4 are both the Me tab, so the two indexes must change
        // together. The idle lets the tab switch settle before the fragment is used.
        TestEnv.idleFor(100);
        return (UserInfoFragment) main.fragments.get(4);
    }

    /**
     * Sets the text directly rather than through key events.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Hands a finished screen's result to the screen that started it, as the system does. */
    static void returnResult(Activity finished, Activity caller) {
        // No request code is passed: Robolectric's receiveResult finds it from the intent that
        // started the finished screen, so the caller must have started it for a result.
        Intent data = shadowOf(finished).getResultIntent();
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), data);
        // Lets work posted while the result is handled run before the test checks state.
        TestEnv.idleFor(100);
    }

    static String glideModel(ImageView view) {
        // Wrapping the view in a target reads back the request Glide attached to it. The tests
        // rely on its string form containing the loaded URL.
        return String.valueOf(new DrawableImageViewTarget(view).getRequest());
    }

    static void enterInDialog(String text) {
        // Idling first lets the dialog appear so getLatestDialog returns it; the first EditText in
        // its window takes the text.
        TestEnv.idleFor(50);
        TestEnv.first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class).setText(text);
        TestEnv.clickInDialog("确定");
    }

    /** The device's pictures as MediaStore lists them: one JPEG at {@link #path}. */
    public static class DeviceImages extends ContentProvider {
        /**
         * Static because Robolectric creates the provider; pickAvatar sets it before registering
         * the provider.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The columns are id, MIME type, file path and display name. Every query returns this
            // one row, whatever its selection or order.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME});
            cursor.addRow(new Object[]{1L, "image/jpeg", path, "photo.jpg"});
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        /**
         * Writes are not supported: insert returns null, and delete and update report zero rows.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** The same picture from a provider that gives its name and content but no file path. */
    public static class SharedImages extends DeviceImages {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Leaves out the DATA column, so no file path is offered; the row keeps id, type and
            // name.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DISPLAY_NAME});
            cursor.addRow(new Object[]{1L, "image/jpeg", "shared.jpg"});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Serves the file that pickAvatar wrote, opened read-only whatever mode is asked for.
            return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }
}
