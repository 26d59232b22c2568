/*
 * Hosts the app's five main screens as fragments that share one container and are switched by a
 * bottom bar. onCreate builds the fragment list, adds it to the container, or reclaims the copies
 * restored after recreation, and shows slot 0. It then wires bar clicks through switchTab into
 * showFragment. showFragment records currentIndex, which onActivityResult later reads to decide
 * whether to forward a result to the user-info screen. Leaving the screen takes two back presses
 * within two seconds. Permission results go only to the MainFragment.
 */
package com.sm.chinese.poetry.child;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.core.BackgroundWorker;
import app.core.LoadingFragment;
import app.core.MainFragment;
import app.ui.explore.ExploreFragment;
import app.net.cluster.PoetryClusterOperator;
import app.learn.LearnFragment;
import app.learn.LearnStatsHelper;
import app.library.StoreFragment;
import app.ui.profile.UserInfoFragment;
import app.ui.profile.VersionChecker;

import com.chaychan.library.BottomBarItem;
import com.s.poetry.poetrycluster.PoetryClusterCommentResult;
import com.sm.chinease.poetry.base.DrawableUtil;
import com.sm.chinease.poetry.base.LogImpl;
import com.sm.chinease.poetry.base.Tips;
import com.sm.chinease.poetry.base.network2.IGeneralLoadedCallback;
import com.sm.chinease.poetry.base.network2.MessageResult;
import com.sm.chinease.poetry.base.view.bottombar.OnBarClickListener;
import com.sm.chinease.poetry.base.view.bottombar.SliderBar;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MainActivityV2 extends FullScreenActivity {

    public static final String TAG = "Main";
    /**
     * Static entry point that simply calls showFragment. The bottom-bar listener uses it to switch
     * tabs.
     */
    public static void switchTab(MainActivityV2 activity, int selectedIndex) {
        activity.showFragment(selectedIndex);
    }

    /**
     * The order comes from initFragments and is load-bearing. A fragment's index is its bar
     * position, its tag suffix and the value compared in onActivityResult.
     */
    public List<LoadingFragment> fragments = new ArrayList<>();

    /**
     * Set by every showFragment call, including the initial call with 0.
     */
    public int currentIndex;

    private void postTestComment() {
        PoetryClusterOperator.getInstance().commentCluster("00000000-0000-0000-0000-000000000000",
                "test comment", "5e91a373dcf99f22b71a85a6", new IGeneralLoadedCallback<MessageResult>() {
                    @Override
                    public void onLoaded(MessageResult result) {
                        LogImpl.d(TAG, "comment result : " + result);
                    }
                });
    }

    private void queryComments() {
        PoetryClusterOperator.getInstance().queryClusterComments("5e91a373dcf99f22b71a85a6",
                0, 10, new IGeneralLoadedCallback<PoetryClusterCommentResult>() {
                    @Override
                    public void onLoaded(PoetryClusterCommentResult result) {
                        LogImpl.d(TAG, "query comment result : " + result);
                    }
                });
    }

    /**
     * A single transaction shows the fragment at index and hides every other one. An index outside
     * 0 to size-1 hides all of them, yet currentIndex still takes that value.
     */
    private void showFragment(int index) {
        currentIndex = index;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            if (index == i) {
                transaction.show(fragments.get(index));
            } else {
                transaction.hide(fragments.get(i));
            }
        }
        transaction.commit();
    }

    /**
     * Every fragment is added once to the same container and then switched with show and hide, so
     * hidden tabs are not recreated when switching. After a recreation the fragments the manager
     * restored under their tags take their places in the list instead of being added again.
     */
    private void addFragments() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            // The tag is "Main" plus the index; for example, LearnFragment at slot 2 is tagged
            // "Main2". This tag is how a restored fragment is matched back to its slot.
            Fragment restored = getSupportFragmentManager().findFragmentByTag(TAG + i);
            if (restored != null) {
                // The new instance from initFragments is dropped in favour of the restored one.
                // This keeps later show and hide calls aimed at the fragment the manager actually
                // holds.
                fragments.set(i, (LoadingFragment) restored);
            } else {
                ft.add(R.id.fl_content, fragments.get(i), TAG + i);
            }
        }
        ft.commit();
    }

    /**
     * Defines the tab positions: 0 main, 1 store, 2 learn, 3 explore and 4 user info. It must run
     * before addFragments, which walks this list.
     */
    private void initFragments() {
        fragments.add(new MainFragment());
        fragments.add(new StoreFragment());
        fragments.add(new LearnFragment());
        fragments.add(new ExploreFragment());
        fragments.add(new UserInfoFragment());
    }

    private void initStartupTasks() {
        VersionChecker checker = new VersionChecker();

        // 检查版本升级
        checker.checkNewVersion2(this);
    }

    private void exportTintedIcon() {
        int sourceResId = R.drawable.round_favorite_black_36;
        BitmapDrawable drawable = (BitmapDrawable)getResources().getDrawable(sourceResId);
        Bitmap bitmap = DrawableUtil.dupBitmap(drawable.getBitmap());

        int color = getResources().getColor(R.color.icon_light_color);
        DrawableUtil.tintBitmap(bitmap, color);

        FileOutputStream out = null;
        try {
            out = new FileOutputStream("/sdcard/round_favorite_black_36_light.png");
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * 两次点击返回才退出
     */
    @Override
    public void handleBack() {
        long time = System.currentTimeMillis();
        // lastBackPressTime starts at 0, so the first press always shows the tip. For example, a
        // press at 10000 ms records 10000. A press at 11500 ms (a gap of 1500) exits, while a
        // press at 12500 ms (a gap of 2500) shows the tip again and restarts the window.
        if (time - lastBackPressTime > 2000) {
            Tips.tipShort(this, "再次点击返回退出");
            lastBackPressTime = time;
            return;
        }

        super.handleBack();
    }

    /**
     * Time of the last press that showed the exit tip, used only by handleBack.
     */
    public long lastBackPressTime;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result is forwarded only while slot 4, the user-info screen, is showing. Results that
        // arrive while another tab is current are not passed to any fragment.
        if (currentIndex == 4) {
            // 转发给 UserInfoFragment 处理
            fragments.get(currentIndex).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_v2);
        initFragments();
        // addFragments must follow initFragments, because it walks the list that initFragments
        // fills. showFragment(0) then makes the first tab visible.
        addFragments();
        showFragment(0);

        final SliderBar bottomBar = findViewById(R.id.id_bottom_bar);
        bottomBar.setOnBarClickListener(new OnBarClickListener() {
            @Override
            public void onBarClicked(int position) {
            }

            // Only the overload that receives the view switches tabs; the single-argument overload
            // above is left empty.
            @Override
            public void onBarClicked(int position, @NotNull View view) {
                switchTab(MainActivityV2.this, position);
            }
        });

        // Highlights the first bar item, matching showFragment(0) above.
        bottomBar.select(0);

        BackgroundWorker.getInstance().post(new Runnable() {
            @Override
            public void run() {
            }
        });

        // Runs on every creation of this activity, including recreations.
        LearnStatsHelper.getInstance().recordLearnDay(this);

        initStartupTasks();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only MainFragment instances receive permission results.
        for (Fragment fragment : fragments) {
            if (fragment instanceof MainFragment) {
                // Dispatch permissions to MainFragment
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    // 取消底部按钮图标上的动画
    private void cancelBarAnimation(BottomBarItem bar) {
        Animation animation = bar.getImageView().getAnimation();
        if (animation != null) {
            animation.cancel();
        }
    }
}
