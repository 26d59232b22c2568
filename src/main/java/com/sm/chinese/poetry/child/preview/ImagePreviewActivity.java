/*
 * Shows a swipeable, full-screen gallery of the image URLs passed in the intent's "data" string
 * list, starting at its "index" extra, and lets the user download the image on screen. Each URL
 * becomes one preview fragment in a pager, and the page indicator gets the same count.
 * currentIndex is the state shared by the page listener and the download button: the listener
 * updates it on each page change, and the click handler reads it to pick a URL. The download runs
 * as a light background task, and its success or failure tip is posted back through MainThread.
 */
package com.sm.chinese.poetry.child.preview;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.core.MainThread;
import app.core.StorePagerAdapter;
import app.preview.PhotoPreviewFragment;

import com.rd.PageIndicatorView;
import com.rd.animation.type.AnimationType;
import com.sm.chinease.poetry.base.Tips;
import com.sm.chinease.poetry.base.network2.Download;
import com.sm.chinease.poetry.base.task.Task;
import com.sm.chinease.poetry.base.task.TaskManager;
import com.sm.chinese.poetry.child.FullScreenActivity;
import com.sm.chinese.poetry.child.R;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.List;

public class ImagePreviewActivity extends FullScreenActivity {
	public PageIndicatorView pageIndicator;
	public ViewPager viewPager;


	public int currentIndex;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_preview);

		viewPager = findViewById(R.id.viewPager);
		pageIndicator = findViewById(R.id.pageIndicatorView);
		List<String> data = getIntent().getStringArrayListExtra("data");
		int index = getIntent().getIntExtra("index", 0);
		// A null or empty list closes the activity before any view is wired, so the pager,
		// indicator and button are only set up when there is at least one URL.
		if (data == null || data.size() <= 0) {
			finish();
			return;
		}
		// One fragment per URL, in list order, so pager position i shows data.get(i); the download
		// handler relies on this to map currentIndex to a URL.
		final List<Fragment> fragments = new ArrayList<>();
		for (String url : data) {
			fragments.add(new PhotoPreviewFragment(url));
		}
		StorePagerAdapter pagerAdapter;
		// The indicator count comes from the same list size as the fragment count, so dots and
		// pages stay equal.
		pageIndicator.setCount(data.size());
		pageIndicator.setAnimationType(AnimationType.DROP);

		pagerAdapter = new StorePagerAdapter(getSupportFragmentManager(), viewPager, fragments, null);
		pagerAdapter.setOnPageChangeListener(new StorePagerAdapter.PageListener() {
			@Override
			public void onPageSelected(int position) {
				super.onPageSelected(position);
				// Keeps currentIndex in step with swipes, so a later click downloads the page now
				// on screen.
				currentIndex = position;
			}
		});
		viewPager.setAdapter(pagerAdapter);

		viewPager.setCurrentItem(index);
		// Set directly as well, so currentIndex holds the starting page even if no page-change
		// callback has fired yet.
		currentIndex = index;

		findViewById(R.id.id_download_preview).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The URL is captured as a final local at click time, so a swipe made while the
				// task runs does not change which image is downloaded.
				final String url = data.get(currentIndex);
				Download.get().getNameFromUrl(url);
				TaskManager.getInstance().postLight(new Task() {
					@Override
					public void run() {
						Download.get().download(url, "/mnt/sdcard/Poetry/images", new Download.OnDownloadListener() {
							@Override
							public void onDownloadSuccess(Call call) {
								MainThread.getInstance().post(new Runnable() {
									@Override
									public void run() {
										Tips.tipLong(ImagePreviewActivity.this, "请在sdcard/Poetry/images中查看");
									}
								});
							}

							// Progress is ignored; only the final success or failure produces a
							// tip.
							@Override
							public void onDownloading(Call call, int progress) {
							}

							@Override
							public void onDownloadFailed(Call call) {
								MainThread.getInstance().post(new Runnable() {
									@Override
									public void run() {
										Tips.tipShort(ImagePreviewActivity.this, R.string.load_failed);
									}
								});
							}
						});
					}
				});
			}
		});
	}
}
