/*
 * Shows one author in two swipeable tabs, an introduction and the author's works. onCreate reads a
 * SqlAuthor from the launching intent and hands it to both fragments. It then builds the pager
 * adapter from those fragments and binds the tab strip to the pager.
 */
package com.sm.chinese.poetry.child;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.core.StorePagerAdapter;
import app.ui.author.AuthorInfoFragment;
import app.ui.author.AuthorWorkFragment;

import com.s.poetry.sqlbean.SqlAuthor;
import com.sm.chinease.poetry.base.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * 作者信息界面
 */
public class AuthorInfoActivity extends FullScreenActivity {
  public FragmentManager fragmentManager;
  public ViewPager viewPager;
  public PagerSlidingTabStrip tabStrip;
  public StorePagerAdapter pagerAdapter;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_author_info);
    initStatusBar();

    fragmentManager = this.getSupportFragmentManager();
    viewPager = findViewById(R.id.pagers);
    tabStrip = findViewById(R.id.tabs);

    List<Fragment> fragments = new ArrayList<>();
    fragments.add(new AuthorInfoFragment());
    fragments.add(new AuthorWorkFragment());

    // The extra named "authorObjId" carries the whole serialized SqlAuthor, not an id, and is cast
    // directly. Both fragments receive the same object before the adapter is created.
    SqlAuthor author = (SqlAuthor)getIntent().getSerializableExtra("authorObjId");
    ((AuthorInfoFragment)fragments.get(0)).setAuthor(author);
    ((AuthorWorkFragment)fragments.get(1)).setAuthor(author);

    // Titles pair with fragments by index: "简介" (introduction) is slot 0 and "作品" (works) is slot
    // 1. Reordering one list means reordering the other.
    pagerAdapter = new StorePagerAdapter(fragmentManager, viewPager, fragments, new String[]{"简介", "作品"});
    viewPager.setAdapter(pagerAdapter);

    // The strip is bound only after the pager has its adapter.
    tabStrip.setViewPager(viewPager);
    tabStrip.setTabsValue(getResources().getColor(R.color.item_selected_color));

    TextView title = findViewById(R.id.id_toolbar_title);
    title.setText("作者信息");
  }
}
