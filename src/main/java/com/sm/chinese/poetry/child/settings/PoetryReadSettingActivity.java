/*
 * Shows a tabbed preview of the reading background choices: one static page and four effect pages,
 * each built from a ThemeManager constant. The fragment list and the title array go to
 * StorePagerAdapter together, so their order must match one to one. The tab strip is then bound to
 * the pager and tinted with the selected-item color.
 */
package com.sm.chinese.poetry.child.settings;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.core.StorePagerAdapter;
import app.theme.ThemeManager;
import app.theme.effect.EffectPreviewFragment;
import app.theme.effect.StaticEffectFragment;

import com.sm.chinease.poetry.base.view.PagerSlidingTabStrip;
import com.sm.chinese.poetry.child.FullScreenActivity;
import com.sm.chinese.poetry.child.R;

import java.util.ArrayList;
import java.util.List;

public class PoetryReadSettingActivity extends FullScreenActivity {
	public ViewPager viewPager;
	public PagerSlidingTabStrip tabStrip;
	public FragmentManager fragmentManager;
	public PagerAdapter pagerAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_poetry_read_setting);
		initTitleBar();
		setTitleText(getString(R.string.ui_setting_read_bg));

		fragmentManager = getSupportFragmentManager();

		viewPager = findViewById(R.id.pagers);
		tabStrip = findViewById(R.id.tabs);
		final List<Fragment> fragments = new ArrayList<>();
		fragments.add(new StaticEffectFragment(""));
		fragments.add(new EffectPreviewFragment(ThemeManager.LUO_XUE));
		fragments.add(new EffectPreviewFragment(ThemeManager.PGY));
		fragments.add(new EffectPreviewFragment(ThemeManager.TAO_YAO));
		fragments.add(new EffectPreviewFragment(ThemeManager.LIUXU));
		// Five titles for five fragments in the same order; a new page needs a title at the same
		// position.
		pagerAdapter = new StorePagerAdapter(fragmentManager, viewPager, fragments, new String[]{"静态", "落雪", "飘舞", "桃夭", "絮飞"});
		viewPager.setAdapter(pagerAdapter);
		// Runs after setAdapter so the pager already has its adapter when the strip is attached.
		tabStrip.setViewPager(viewPager);
		tabStrip.setTabsValue(getResources().getColor(R.color.item_selected_color));
	}
}
