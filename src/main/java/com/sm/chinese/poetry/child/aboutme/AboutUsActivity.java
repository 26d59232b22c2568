/*
 * Sets up a static screen in onCreate: after the base class runs, the layout is set and the title
 * bar prepared and titled, the version label is filled, and three rows get click listeners that
 * each pass this activity to one AgreementLinks method.
 */
package com.sm.chinese.poetry.child.aboutme;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.core.BuildConfig;
import app.ui.profile.AgreementLinks;

import com.sm.chinese.poetry.child.FullScreenActivity;
import com.sm.chinese.poetry.child.R;

/**
 * Shows the app's version and opens the privacy guide, the privacy policy and the service
 * agreement.
 */
public class AboutUsActivity extends FullScreenActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        initTitleBar();
        setTitleText(getString(R.string.about_us));

        TextView version = findViewById(R.id.id_version);
        // The text comes from app.core's BuildConfig, not from this package's own.
        version.setText(BuildConfig.VERSION_NAME);

        findViewById(R.id.id_privacy_guide).setOnClickListener(v -> AgreementLinks.openPrivacyGuide(this));
        findViewById(R.id.id_privacy_policy).setOnClickListener(v -> AgreementLinks.openPrivacyPolicy(this));
        findViewById(R.id.id_service_agreement).setOnClickListener(v -> AgreementLinks.openServiceAgreement(this));
    }
}
