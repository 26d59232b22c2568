/*
 * Lists the header effects that can be chosen for the main page and applies the one the user taps.
 * onCreate attaches an adapter over the empty effects list, then loadEffects builds the five
 * options on a heavy background task and adds them to that list on the main thread before
 * notifying the adapter. Each row shows the effect's drawable, or a fixed image for the static
 * option, with its name. Tapping a row maps the effect's class to a ThemeManager header constant,
 * shows a success tip and closes the screen.
 */
package com.sm.chinese.poetry.child.settings;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.MainThread;
import app.theme.ThemeManager;
import app.theme.ThemeOption;
import app.effect.scene.EffectInfo;
import app.effect.scene.LiuxuEffect;
import app.effect.scene.PgyEffect;
import app.effect.scene.SnowEffect;
import app.effect.scene.TaoEffect;

import com.sm.chinease.poetry.base.Tips;
import com.sm.chinease.poetry.base.rview.RViewAdapter;
import com.sm.chinease.poetry.base.rview.RViewHolder;
import com.sm.chinease.poetry.base.task.Task;
import com.sm.chinease.poetry.base.task.TaskManager;
import com.sm.chinese.poetry.child.FullScreenActivity;
import com.sm.chinese.poetry.child.R;

import java.util.ArrayList;
import java.util.List;

public class MainPageHeaderSettingActivity extends FullScreenActivity {
	/**
	 * This list is shared with the adapter and filled by loadEffects, on the main thread, after the
	 * adapter is attached.
	 */
	public List<ThemeOption> effects = new ArrayList<>();
	public HeaderEffectAdapter headerAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_page_header);
		initTitleBar();
		setTitleText(getString(R.string.ui_setting_main_page));

		RecyclerView effectList = findViewById(R.id.id_header_effects);
		effectList.setLayoutManager(new LinearLayoutManager(this));
		headerAdapter = new HeaderEffectAdapter(this, effects);
		effectList.setAdapter(headerAdapter);

		// Called after headerAdapter is set, because the update that loadEffects posts notifies
		// it.
		loadEffects();
	}

	private void loadEffects() {
		TaskManager.getInstance().postHeavy(new Task() {
			@Override
			public void run() {
				// Effects are sized to the screen width minus a 30dp margin and a height of 250dp
				final float density = Resources.getSystem().getDisplayMetrics().density;
				// For example, at density 3 on a 1080-pixel-wide display this gives 1080 - 90 =
				// 990 by 750 pixels; the int cast drops any fraction.
				final int screenWidth = (int) (Resources.getSystem().getDisplayMetrics().widthPixels - density * 30);
				final int screenHeight = (int) (density * 250);

				// The order of these adds is the order shown in the list, with the static option
				// first. They go to a list of their own; the adapter's list only changes on the main
				// thread.
				final List<ThemeOption> loaded = new ArrayList<>();
				StaticHeaderEffect defaultEffect = new StaticHeaderEffect();
				loaded.add(ThemeOption.of(defaultEffect.getName(), defaultEffect));
				SnowEffect snowEffect = new SnowEffect(MainPageHeaderSettingActivity.this, screenWidth, screenHeight);
				loaded.add(ThemeOption.of(snowEffect.getName(), snowEffect));
				PgyEffect pgyEffect = new PgyEffect(MainPageHeaderSettingActivity.this, screenWidth, screenHeight);
				loaded.add(ThemeOption.of(pgyEffect.getName(), pgyEffect));
				TaoEffect taoEffect = new TaoEffect(MainPageHeaderSettingActivity.this, screenWidth, screenHeight);
				loaded.add(ThemeOption.of(taoEffect.getName(), taoEffect));
				LiuxuEffect liuxuEffect = new LiuxuEffect(MainPageHeaderSettingActivity.this, screenWidth, screenHeight);
				loaded.add(ThemeOption.of(liuxuEffect.getName(), liuxuEffect));

				// The five effects join the adapter's list on the main thread, and it is notified
				// there.
				MainThread.getInstance().post(new Runnable() {
					@Override
					public void run() {
						effects.addAll(loaded);
						headerAdapter.notifyDataSetChanged();
					}
				});
			}
		});
	}

	/**
	 * RViewAdapter supplies mData and mContext; this subclass only sets the row layout and binds
	 * each ThemeOption.
	 */
	public class HeaderEffectAdapter extends RViewAdapter<ThemeOption> {
		public HeaderEffectAdapter(Context context, List<ThemeOption> data) {
			super(context, data);
		}

		@Override
		public int getLayoutId() {
			return R.layout.item_facade;
		}

		@Override
		public void bindDataToView(RViewHolder holder, int position) {
			final ImageView ivEffect = holder.itemView.findViewById(R.id.id_header_effect);
			// theme is the EffectInfo passed to ThemeOption.of in loadEffects.
			final EffectInfo effectInfo = mData.get(position).theme;
			// Only the static option gets a fixed image; every other EffectInfo is cast to
			// Drawable, so any new non-static option added to the list must also be a Drawable.
			if (effectInfo instanceof StaticHeaderEffect) {
				ivEffect.setImageResource(R.drawable.shui_xian_scale);
			} else {
				ivEffect.setImageDrawable((Drawable) effectInfo);
			}
			holder.setText(R.id.id_effect_name, effectInfo.getName());

			// The class match picks the header constant; an EffectInfo that matches none of these
			// classes sets nothing but still shows the success tip and finishes.
			ivEffect.setOnClickListener(view -> {
				if (effectInfo instanceof TaoEffect) {
					ThemeManager.getInstance().setHeaderBackground(ThemeManager.TAO_YAO);
				} else if (effectInfo instanceof SnowEffect) {
					ThemeManager.getInstance().setHeaderBackground(ThemeManager.LUO_XUE);
				} else if (effectInfo instanceof StaticHeaderEffect) {
					ThemeManager.getInstance().setHeaderBackground(ThemeManager.STATIC);
				} else if (effectInfo instanceof LiuxuEffect) {
					ThemeManager.getInstance().setHeaderBackground(ThemeManager.LIUXU);
				} else if (effectInfo instanceof PgyEffect) {
					ThemeManager.getInstance().setHeaderBackground(ThemeManager.PGY);
				}
				Tips.tipShort(mContext, R.string.operate_success);
				// finish closes the enclosing activity, which this inner class can reach directly.
				finish();
			});
		}
	}

	/**
	 * Option for the static header, found by type in bindDataToView and in the click handler; it
	 * returns color 0 and a fixed name.
	 */
	public class StaticHeaderEffect implements EffectInfo {
		@Override
		public int getColor() {
			return 0;
		}

		@Override
		public String getName() {
			return "跟随诗词变化";
		}
	}
}
