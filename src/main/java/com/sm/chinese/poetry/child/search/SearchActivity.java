/*
 * Searches poems for one keyword in three ways at once, by content, title and author, and shows
 * each result set in its own tab. onCreate builds the three tab fragments, keeps each one as a
 * result listener, and routes their load-more requests and poem clicks back to this activity. The
 * search button shows a loading dialog, clears every tab, then issues the three first-page
 * searches; the repository callbacks hand each page index and list to the matching tab. Clicking a
 * poem returns it to the caller under RESULT_POETRY and closes the activity.
 */
package com.sm.chinese.poetry.child.search;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.core.StorePagerAdapter;
import app.search.AuthorSearchFragment;
import app.search.ContentSearchFragment;
import app.search.LoadMoreRequestListener;
import app.search.PoetryClickListener;
import app.search.PoetryListListener;
import app.search.PoetrySearchRepository;
import app.search.SearchFragment;
import app.search.SearchFragmentBase;
import app.search.SearchResultCallback;
import app.search.SearchType;
import app.ui.common.util.DialogUtils;

import com.s.poetry.sqlbean.SqlPoetry;
import com.sm.chinease.poetry.base.Tips;
import com.sm.chinease.poetry.base.view.PagerSlidingTabStrip;
import com.sm.chinese.poetry.child.FullScreenActivity;
import com.sm.chinese.poetry.child.R;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class SearchActivity extends FullScreenActivity implements LoadMoreRequestListener, PoetryClickListener {
	/**
	 * onPoetryClicked sets this result code together with the chosen poem in the "poetry" extra.
	 */
	public static final int RESULT_POETRY = 1010;

	public ViewPager viewPager;
	public PagerSlidingTabStrip tabStrip;
	public FragmentManager fragmentManager;
	public StorePagerAdapter pagerAdapter;
	public List<Fragment> fragments;
	public EditText inputEdit;
	public Dialog dialog;

	public PoetrySearchRepository searchRepository = PoetrySearchRepository.getInstance();

	/**
	 * These three hold the fragments by tab position, content at 0, title at 1 and author at 2;
	 * each search callback delivers its rows through one of them.
	 */
	public PoetryListListener contentFragment;
	public PoetryListListener titleFragment;
	public PoetryListListener authorFragment;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		initTitleBar();

		inputEdit = findViewById(R.id.id_input_search_content);
		// The hint gets a span of size 13 with the dip flag true, so it is measured in
		// density-independent pixels and covers the whole hint text.
		final SpannableString hint = new SpannableString("内容/题目/作者");
		AbsoluteSizeSpan hintSize = new AbsoluteSizeSpan(13, true);
		hint.setSpan(hintSize, 0, hint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		inputEdit.setHint(new SpannedString(hint));
		fragmentManager = getSupportFragmentManager();

		viewPager = findViewById(R.id.pagers);
		tabStrip = findViewById(R.id.tabs);
		fragments = new ArrayList<>();
		fragments.add(new ContentSearchFragment());
		fragments.add(new SearchFragment());
		fragments.add(new AuthorSearchFragment());
		pagerAdapter = new StorePagerAdapter(fragmentManager, viewPager, fragments, new String[]{"内容", "题目", "作者"});
		// With three tabs, a limit of 3 keeps every tab's fragment alive, so results already shown
		// in a tab are not dropped when another tab is selected.
		viewPager.setOffscreenPageLimit(3);
		for (int i = 0; i < 3; i++) {
			// Every entry added above must extend SearchFragmentBase or this cast fails, and the
			// order of the adds decides which field gets which fragment.
			SearchFragmentBase fragment = (SearchFragmentBase) fragments.get(i);
			fragment.setLoadMoreListener(this);
			if (i == 0) {
				contentFragment = fragment;
			} else if (i == 1) {
				titleFragment = fragment;
			} else if (i == 2) {
				authorFragment = fragment;
			}
			fragment.setClickListener(this);
			// Every tab gets the same "type" extra from the launching intent, which is null when
			// the extra is absent.
			fragment.setType(getIntent().getStringExtra("type"));
		}
		viewPager.setAdapter(pagerAdapter);
		tabStrip.setViewPager(viewPager);
		tabStrip.setTabsValue(getResources().getColor(R.color.item_selected_color));

		findViewById(R.id.id_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog = DialogUtils.showLoading(SearchActivity.this);

				// Runs before the new searches so that rows from a previous keyword do not mix
				// with the new first pages.
				clearResults();

				// Each search reads the box text itself and starts at index 0; an empty box makes
				// all three show the input tip.
				searchContent(inputEdit.getText().toString(), 0);
				searchTitle(inputEdit.getText().toString(), 0);
				searchAuthor(inputEdit.getText().toString(), 0);
			}
		});
	}

	private void clearResults() {
		// Calls onSearchResult with index -1 and a null list on every tab; the cast needs every
		// fragment to implement PoetryListListener.
		for (int i = 0, fragmentsSize = fragments.size(); i < fragmentsSize; i++) {
			PoetryListListener fragment = (PoetryListListener) fragments.get(i);
			fragment.onSearchResult(-1, null);
		}
	}

	/**
	 * An empty key shows a tip instead of searching. Only this first search dismisses the dialog on
	 * that path.
	 */
	private void searchContent(final String key, int index) {
		if (TextUtils.isEmpty(key)) {
			Tips.tipShort(SearchActivity.this, getString(R.string.please_input_content));
			if (dialog != null) {
				dialog.dismiss();
			}
			return;
		}

		// index is 0 from the search button or the value from a tab's load-more request; the
		// callback hands the index and rows back to the content tab.
		searchRepository.searchByContent(this, key, index, PoetrySearchRepository.PAGE_SIZE, new SearchResultCallback() {
			@Override
			public void onResult(int index, List<SqlPoetry> poetries) {
				contentFragment.onSearchResult(index, poetries);
			}
		});
	}

	private void searchTitle(final String key, int index) {
		if (TextUtils.isEmpty(key)) {
			Tips.tipShort(SearchActivity.this, getString(R.string.please_input_content));
			return;
		}

		searchRepository.searchByTitle(this, key, index, PoetrySearchRepository.PAGE_SIZE, new SearchResultCallback() {
			@Override
			public void onResult(int index, List<SqlPoetry> poetries) {
				titleFragment.onSearchResult(index, poetries);
			}
		});
	}

	private void searchAuthor(final String key, int index) {
		if (TextUtils.isEmpty(key)) {
			Tips.tipShort(SearchActivity.this, getString(R.string.please_input_content));
			return;
		}

		searchRepository.searchByAuthor(this, key, index, PoetrySearchRepository.PAGE_SIZE, new SearchResultCallback() {
			@Override
			public void onResult(int index, List<SqlPoetry> poetries) {
				authorFragment.onSearchResult(index, poetries);
			}
		});

		// The dialog is dismissed here because the author search is the last of the three issued by
		// the search button.
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	public void onLoadMoreRequested(SearchType type, int index) {
		// The keyword is read again from the box, so text edited after the last search is sent
		// with the old tab's index; a type outside the three cases does nothing.
		String keyword = inputEdit.getText().toString();
		if (type == SearchType.CONTENT) {
			searchContent(keyword, index);

		} else if (type == SearchType.TITLE) {
			searchTitle(keyword, index);

		} else if (type == SearchType.AUTHOR) {
			searchAuthor(keyword, index);
		}
	}

	@Override
	public void onPoetryClicked(SqlPoetry data) {
		// The chosen poem goes into the result intent under "poetry", and finish then returns it
		// to the activity that started this one.
		Intent intent = new Intent();
		intent.putExtra("poetry", data);
		setResult(RESULT_POETRY, intent);
		finish();
	}
}
