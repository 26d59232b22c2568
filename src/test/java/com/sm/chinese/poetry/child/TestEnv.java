package com.sm.chinese.poetry.child;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.s.user.User;
import com.s.user.UserManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.sm.chinease.poetry.base.lunar.LunarSolarConverter;
import com.sm.chinease.poetry.base.lunar.Solar;

import java.io.File;
import java.net.BindException;
import java.time.Duration;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.PoetryServer;

/**
 * What the tests share: the server replacement, started once in this JVM on loopback (the JVM's
 * hosts file points the app's host names at it), a fresh install, and waiting in real time for the
 * app's background threads while the main looper runs.
 */
public final class TestEnv {

    private static PoetryServer server;

    private TestEnv() {
    }

    /** Starts the server replacement anew, with none of the state earlier test classes left. */
    public static synchronized void freshServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
        server();
    }

    public static synchronized PoetryServer server() {
        if (server == null && !"external".equals(System.getProperty("net.server"))) {
            try {
                server = PoetryServer.start(System.getProperty("netDir"), org.conscrypt.Conscrypt.newProvider());
            } catch (BindException e) {
                // Another sandbox of this JVM already serves the ports.
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /**
     * Removes what the app writes to its fixed device paths, and the signed-in user it keeps in
     * memory, as an uninstall does.
     */
    public static void freshInstall() {
        UserManager.sInstance = new UserManager();
        delete(new File("/data/data/com.sm.chinese.poetry.child"));
        delete(new File("/mnt/sdcard/Poetry"));
        new File("/mnt/sdcard").mkdirs(); // the device's storage root, which AppDirs expects
    }

    private static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                delete(c);
            }
        }
        f.delete();
    }

    /** The lunar day of today, as Home keys its daily quote. */
    public static int todayLunarDay() {
        Calendar c = Calendar.getInstance();
        Solar solar = new Solar();
        solar.solarYear = c.get(Calendar.YEAR);
        solar.solarMonth = c.get(Calendar.MONTH) + 1;
        solar.solarDay = c.get(Calendar.DAY_OF_MONTH);
        return LunarSolarConverter.SolarToLunar(solar).lunarDay;
    }

    /**
     * Starts the app as a user does on first run: the splash screen, the privacy prompt confirmed,
     * then the main screen with its five tabs.
     */
    public static MainActivityV2 startApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.id_first_confirm).performClick();
        MainActivityV2 main = follow(splash);
        idleFor(200);
        return main;
    }

    /** Opens, as the system does, the Activity that the given one started last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no Activity was started from " + from);
        }
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T next = Robolectric.buildActivity(cls, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return next;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The view under root that shows the given text, or null. */
    public static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view under root (root included) of the given type, or null. */
    public static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = first(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The text of the TextView with the given id under parent. */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The text of the TextView with the given id on the activity's screen. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The row at the given adapter position of the list (R.id.id_poetry_list) under root, scrolled
     * to and laid out.
     */
    public static View row(View root, int position) {
        RecyclerView list = root.findViewById(R.id.id_poetry_list);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no row " + position);
        }
        return holder.itemView;
    }

    /**
     * The list with the given id under root, measured and laid out 1080 px wide and so tall that
     * every row is a child: child i shows position i.
     */
    public static RecyclerView laidOut(View root, int listId) {
        RecyclerView list = root.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
        return list;
    }

    /** Pulls the list under root (R.id.refreshLayout) up past its end, as SmartRefreshLayout calls back. */
    public static void pullToLoadMore(View root) {
        SmartRefreshLayout layout = root.findViewById(R.id.refreshLayout);
        ((OnLoadMoreListener) ReflectionHelpers.getField(layout, "mLoadMoreListener")).onLoadMore(layout);
    }

    /** Pulls the list under root (R.id.refreshLayout) down from its top, as SmartRefreshLayout calls back. */
    public static void pullToRefresh(View root) {
        SmartRefreshLayout layout = root.findViewById(R.id.refreshLayout);
        ((OnRefreshListener) ReflectionHelpers.getField(layout, "mRefreshListener")).onRefresh(layout);
    }

    /** Taps the action or item with the given text in the dialog shown last. */
    public static void clickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View v = findText(dialog.getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" in the dialog");
        }
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int users;

    /** Registers a new user on the server replacement and logs in, as the account screens do. */
    public static User signUp(String nick) {
        String name = "u" + System.nanoTime() + "_" + (++users);
        UserManager.getInstance().register(name, "secret1", nick, null);
        return UserManager.getInstance().login(name, "secret1").user;
    }

    /** Waits until the app's worker thread has run everything posted to it so far. */
    public static void drainWorker() {
        java.util.concurrent.atomic.AtomicBoolean done = new java.util.concurrent.atomic.AtomicBoolean();
        app.core.BackgroundWorker.getInstance().post(() -> done.set(true));
        waitFor(done::get);
    }

    /** Waits for the worker thread, then runs the main looper a second on, for delays and animations. */
    public static void settle() {
        drainWorker();
        idleFor(1000);
    }

    /** Waits until the latest toast shows the given text. */
    public static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits until the latest toast shows the given string resource. */
    public static void waitForToast(int stringId) {
        waitForToast(RuntimeEnvironment.getApplication().getString(stringId));
    }

    /**
     * Runs the main looper until the condition holds, waiting in real time for other threads; the
     * looper's clock moves on with real time, so delayed posts run too.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.nanoTime() + 15_000_000_000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.nanoTime() > end) {
                throw new AssertionError("condition not met in 15 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper for a while in real time, its clock moving on with it. */
    public static void idleFor(long millis) {
        long end = System.nanoTime() + millis * 1_000_000L;
        long clock = 0;
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            clock += 20;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // On a busy machine fewer steps fit in the real time; the main looper's clock still moves on
        // the whole time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, millis - clock)));
    }
}
