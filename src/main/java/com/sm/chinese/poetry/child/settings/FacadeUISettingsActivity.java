/*
 * Shows the facade settings menu with two entries: one opens the main-page header effect chooser
 * and the other opens the poetry reading background settings. Each click starts its target on top
 * of this screen, which stays in the back stack.
 */
package com.sm.chinese.poetry.child.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sm.chinese.poetry.child.FullScreenActivity;
import com.sm.chinese.poetry.child.R;

public class FacadeUISettingsActivity extends FullScreenActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_uisettings);
		initTitleBar();
		setTitleText(getString(R.string.facade_ui_settings));

		findViewById(R.id.id_main_page_header).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(FacadeUISettingsActivity.this, MainPageHeaderSettingActivity.class));
			}
		});

		findViewById(R.id.id_poetry_read).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(FacadeUISettingsActivity.this, PoetryReadSettingActivity.class));
			}
		});
	}
}
