/*
 * Hosts three tabbed pages in a ViewPager linked to a tab strip: appreciations, artworks and
 * poetry clusters. onViewCreated builds the page fragments in a fixed order that must line up with
 * the titles array. It then attaches them through StorePagerAdapter on the child fragment manager
 * and logs how long setup took. The search icon does not search; it opens a chooser that launches
 * the standalone activity for the picked section.
 */
package app.ui.explore;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.core.LoadingFragment;
import app.core.StorePagerAdapter;
import app.ui.common.util.DialogUtils;
import app.appreciate.AppreciateFragment;
import app.artwork.list.ArtWorkListFragment;
import app.net.cluster.ClusterListFragment;

import com.sm.chinease.poetry.base.LogImpl;
import com.sm.chinease.poetry.base.util.TimeUtil;
import com.sm.chinease.poetry.base.view.PagerSlidingTabStrip;
import com.sm.chinese.poetry.child.R;
import com.sm.chinese.poetry.child.explore.appreciate.AppreciateActivity;
import com.sm.chinese.poetry.child.explore.artwork.ArtWorkActivity;
import com.sm.chinese.poetry.child.explore.cluster.PoetryClusterActivity;

import java.util.ArrayList;
import java.util.List;

public class ExploreFragment extends LoadingFragment {

    public static final String TAG = "explore";

    public FragmentManager mFragmentManager;

    public ViewPager mViewPager;
    public PagerAdapter mPagerAdapter;
    public PagerSlidingTabStrip mTabStrip;

    public ImageView mSearchIcon;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params declared on the layout's root are not
        // resolved against the container; the fragment attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_explore,null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Start timestamp for the setup-time log at the end of this method.
        long ms = TimeUtil.currentMS();
        // The page fragments are nested inside this fragment, so they are managed by its child
        // fragment manager.
        mFragmentManager = getChildFragmentManager();
        mViewPager = view.findViewById(R.id.pagers);
        mTabStrip = view.findViewById(R.id.tabs);
        mSearchIcon = view.findViewById(R.id.id_search);

        mSearchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The search icon opens the section chooser instead of a search screen.
                showTabChooser();
            }
        });


        List<Fragment> fragments = new ArrayList<>();

        AppreciateFragment appreciateFragment = new AppreciateFragment();
        fragments.add(appreciateFragment);

        ArtWorkListFragment artWorkFragment = new ArtWorkListFragment();
        fragments.add(artWorkFragment);

        ClusterListFragment clusterListFragment = new ClusterListFragment();
        fragments.add(clusterListFragment);

        // Titles are matched to pages by index: 0 appreciations, 1 artworks, 2 clusters, in the
        // same order the fragments were added.
        String[] TITLES = {"赏析","创作","诗集"};

        mPagerAdapter = new StorePagerAdapter(mFragmentManager, mViewPager, fragments, TITLES);
        mViewPager.setAdapter(mPagerAdapter);
        // The tab strip is linked after the pager has its adapter; the selected-tab color comes
        // from item_selected_color.
        mTabStrip.setViewPager(mViewPager);
        mTabStrip.setTabsValue(getResources().getColor(com.s.ads.R.color.item_selected_color));

        LogImpl.d(TAG,"explore fragment : " + TimeUtil.gapTimeMS(ms));
    }

    private void openAppreciate() {
        Intent appreciateIntent = new Intent(getActivity(), AppreciateActivity.class);
        appreciateIntent.putExtra("appreciate_type",1);
        getActivity().startActivity(appreciateIntent);
    }

    private void openArtWork() {
        Intent artWorkIntent = new Intent(getActivity(), ArtWorkActivity.class);
        getActivity().startActivity(artWorkIntent);
    }

    private void openPoetryCluster() {
        Intent clusterIntent = new Intent(getActivity(), PoetryClusterActivity.class);
        getActivity().startActivity(clusterIntent);
    }

    private void showTabChooser() {

        // Index order matches the tabs. Picks 0, 1 and 2 launch the appreciation, artwork and
        // cluster activities, and any other index does nothing.
        String[] CHOICES = {"赏析","创作","诗集"};

        DialogUtils.showListDialog(getActivity(), CHOICES, new DialogUtils.IndexCallback() {
            @Override
            public void onSelect(int which) {
                if(which == 0) {
                    openAppreciate();
                } else if(which == 1) {
                    openArtWork();
                } else if(which == 2) {
                    openPoetryCluster();
                }
            }
        });

    }

}
