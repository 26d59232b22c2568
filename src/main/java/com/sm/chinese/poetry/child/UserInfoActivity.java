package com.sm.chinese.poetry.child;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.ui.profile.UserInfoFragment;

/**
 * The "self" page opened from Home: the profile tab's UserInfoFragment under a title bar.
 */
public class UserInfoActivity extends FullScreenActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_host);
        initTitleBar();
        setTitleText(getString(R.string.tab_me));

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, new UserInfoFragment())
                    .commit();
        }
    }
}
