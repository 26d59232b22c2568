/*
 * Hosts three nested page fragments, for collections, quotes and authors, in a ViewPager linked to
 * a tab strip. It also shows a looping animated search icon that opens SearchActivity. The time
 * taken to set up the view is logged.
 */
package app.library;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.core.LoadingFragment;
import app.core.StorePagerAdapter;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.sm.chinease.poetry.base.LogImpl;
import com.sm.chinease.poetry.base.util.TimeUtil;
import com.sm.chinease.poetry.base.view.PagerSlidingTabStrip;
import com.sm.chinese.poetry.child.R;
import com.sm.chinese.poetry.child.search.SearchActivity;

import java.util.ArrayList;
import java.util.List;

public class StoreFragment extends LoadingFragment {

    public static final String TAG = "Store";
    public Fragment categoryFragment;
    public Fragment authorFragment;
    public Fragment quoteFragment;
    public FragmentManager fragmentManager;
    public ViewPager viewPager;
    public PagerSlidingTabStrip tabStrip;
    public PagerAdapter pagerAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_store, null);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Start time for the setup duration logged at the end of onViewCreated.
        long startMS = TimeUtil.currentMS();
        // The pages are nested fragments, so they are managed by this fragment's child manager.
        fragmentManager = getChildFragmentManager();
        viewPager = view.findViewById(R.id.pagers);
        tabStrip = view.findViewById(R.id.tabs);
        List<Fragment> fragments = new ArrayList<>();

        // Page order must match the title array below: 类别 (categories), 名句 (famous lines), 作者
        // (authors).
        fragments.add(new CollectionFragment());
        fragments.add(new QuoteListFragment());
        fragments.add(new AuthorListFragment());
        pagerAdapter = new StorePagerAdapter(fragmentManager, viewPager, fragments, new String[]{"类别", "名句", "作者"});
        viewPager.setAdapter(pagerAdapter);
        // The tab strip is linked only after the pager has its adapter, so it can read the pages
        // and their titles.
        tabStrip.setViewPager(viewPager);
        tabStrip.setTabsValue(getResources().getColor(com.s.ads.R.color.item_selected_color));
        LottieAnimationView searchIcon = view.findViewById(R.id.id_search);

        // The animation restarts from the beginning each time, loops without end and plays at 0.6
        // times normal speed.
        searchIcon.setRepeatMode(LottieDrawable.RESTART);
        searchIcon.setRepeatCount(LottieDrawable.INFINITE);
        searchIcon.setAnimation(R.raw.search);
        searchIcon.setSpeed(0.6f);
        searchIcon.playAnimation();
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSearch();
            }
        });
        LogImpl.d(TAG, "storage fragment : " + TimeUtil.gapTimeMS(startMS));
    }

    /**
     * Opens search with the "type" extra set to "normal".
     */
    private void openSearch() {
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        intent.putExtra("type", "normal");
        startActivity(intent);
    }

}
