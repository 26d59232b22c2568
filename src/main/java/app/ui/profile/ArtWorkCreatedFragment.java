/*
 * Shows the current user's own art works as a list that grows only through load-more, with
 * pull-down refresh off. onViewCreated sets up the footer, adapter and empty view and loads the
 * first page at once. Later pages and retries from tapping the empty view go through loadArtWorks,
 * which uses the count already held as the offset. Each page has its image URLs parsed first, then
 * is appended to the shared artWorks list before the adapter is told to redraw.
 */
package app.ui.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.artwork.list.ArtWorkAdapter;
import app.artwork.list.ArtWorkListFragment;
import app.artwork.list.ArtWorkRepository;
import app.core.LoadingFragment;

import com.s.poetry.artwork.ArtWork;
import com.s.poetry.artwork.ArtWorkResult;
import com.s.user.User;
import com.s.user.UserManager;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.sm.chinease.poetry.base.Tips;
import com.sm.chinease.poetry.base.network.NetworkUtil;
import com.sm.chinease.poetry.base.network2.IGeneralLoadedCallback;
import com.sm.chinese.poetry.child.R;

import java.util.ArrayList;
import java.util.List;

public class ArtWorkCreatedFragment extends LoadingFragment {
    /**
     * Appended to in place after each successful page; its size is the next request's offset.
     */
    public List<ArtWork> artWorks = new ArrayList<>();
    public ArtWorkAdapter adapter;

    public ArtWorkCreatedFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_created_art_work, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        SmartRefreshLayout refreshLayout = view.findViewById(R.id.refreshLayout);
        // Refresh is disabled and no header is set; only the ball-pulse footer is used, for
        // load-more.
        refreshLayout.setEnableRefresh(false);
        BallPulseFooter ballPulseFooter = new BallPulseFooter(getActivity());
        ballPulseFooter.setNormalColor(getResources().getColor(com.s.ads.R.color.stamp_color));
        ballPulseFooter.setAnimatingColor(getResources().getColor(com.s.ads.R.color.stamp_color_deep));
        refreshLayout.setRefreshFooter(ballPulseFooter);

        RecyclerView recyclerView = view.findViewById(R.id.id_poetry_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        adapter = new ArtWorkAdapter(getActivity(), artWorks);
        // Shows the top-right operator and hides the lower operator row for these self-created
        // works.
        adapter.setRightTopOperatorVisible(true);
        adapter.setOperatorVisible(false);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadArtWorks(refreshLayout);
            }
        });

        // presenter is the field inherited from LoadingFragment. It gets a CreatedEmptyView so the
        // callback can cast it back for its empty and network-error messages.
        presenter = new CreatedEmptyView(view.findViewById(R.id.id_empty));
        // Retry passes the same refresh layout, so the callback can close the footer here too.
        presenter.setOnClickListener(v -> {
            loadArtWorks(refreshLayout);
        });

        loadArtWorks(refreshLayout);
    }

    /**
     * Fetches up to 10 of the user's works, starting at artWorks.size(). For example, it asks from
     * 10 after one full page. refreshLayout is passed in so the callback can close its footer.
     * user.uid is read directly, so a current user is expected.
     */
    private void loadArtWorks(RefreshLayout refreshLayout) {
        User user = UserManager.getInstance().currentUser();

        ArtWorkRepository.getInstance().querySelfCreatedArtWork2(user.uid, artWorks.size(), 10, new IGeneralLoadedCallback<ArtWorkResult>() {
            @Override
            public void onLoaded(ArtWorkResult result) {
                refreshLayout.finishLoadMore(200);
                // An empty result means the end of the list. The created-empty message appears
                // only if nothing was loaded before; the load-full tip shows either way.
                if (result.empty()) {
                    if (artWorks.size() <= 0) {
                        ((CreatedEmptyView) presenter).showCreatedEmpty();
                    }
                    Tips.tipShort(getActivity(), getString(R.string.load_full));
                } else if (!result.ok()) {
                    if (artWorks.size() <= 0) {
                        if (!NetworkUtil.hasNetwork(getActivity())) {
                            ((CreatedEmptyView) presenter).showNetworkError();
                        }
                    }
                    Tips.tipShort(getActivity(), getString(R.string.load_failed));
                } else {
                    List<ArtWork> list = result.data;
                    if (list != null) {
                        for (ArtWork artWork : list) {
                            // Precomputes each work's image URL list through
                            // ArtWorkListFragment.toImageUrls, so items reach the adapter with
                            // parsedUrls already set.
                            artWork.parsedUrls = ArtWorkListFragment.toImageUrls(artWork);
                        }

                        presenter.hide();

                        // Appending keeps artWorks.size() in step with the server offset.
                        artWorks.addAll(result.data);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }
}
