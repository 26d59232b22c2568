/*
 * Shows a scrolling list of art works that grows at both ends: pull-to-refresh puts newer items at
 * the front and load-more adds older ones at the back. The artWorks list is the only store and is
 * shared by reference with ArtWorkAdapter, so each load changes it in place and then calls
 * notifyDataSetChanged. Both loads pass ArtWorkRepository the time of the head or tail item and
 * act on the returned code, hiding or showing the empty-state view. onViewCreated must run before
 * any load, because it creates the adapter and presenter that the callbacks use.
 */
package app.artwork.list;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.LoadingFragment;
import app.core.state.EmptyStateView;

import com.s.poetry.artwork.ArtWork;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.TwoLevelHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.sm.chinease.poetry.base.Tips;
import com.sm.chinease.poetry.base.network.NetworkUtil;
import com.sm.chinease.poetry.base.network2.NetworkConstants;
import com.sm.chinese.poetry.child.R;

import java.util.ArrayList;
import java.util.List;

public class ArtWorkListFragment extends LoadingFragment {
    /**
     * Kept newest first: refresh compares against index 0 and load-more against the last index.
     * The adapter holds this same object, so assigning a new list to the field would leave the
     * adapter showing the old one.
     */
    public List<ArtWork> artWorks = new ArrayList<>();
    public ArtWorkAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_created, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SmartRefreshLayout refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setRefreshHeader(new TwoLevelHeader(getActivity()));
        BallPulseFooter footer = new BallPulseFooter(getActivity());
        footer.setNormalColor(getActivity().getResources().getColor(com.s.ads.R.color.stamp_color));
        footer.setAnimatingColor(getActivity().getResources().getColor(com.s.ads.R.color.stamp_color_deep));
        refreshLayout.setRefreshFooter(footer);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadNewerArtWorks(refreshLayout);
            }
        });
        RecyclerView recyclerView = view.findViewById(R.id.id_poetry_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ArtWorkAdapter(getActivity(), artWorks);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadOlderArtWorks(refreshLayout);
            }
        });

        // The empty-state view starts with the bad-network text and doubles as a retry button that
        // runs another load-more.
        presenter = new EmptyStateView(view.findViewById(R.id.id_empty));
        presenter.showText(getActivity().getString(R.string.tips_network_bad));
        presenter.setOnClickListener(v -> loadOlderArtWorks(refreshLayout));
        // The list is still empty here, so the first request passes time 0 and asks for 8 items.
        loadOlderArtWorks(refreshLayout);
    }

    private void loadNewerArtWorks(RefreshLayout refreshLayout) {
        // With times [50, 40, 30] this passes 50 and asks for up to 3 items; with an empty list it
        // passes 0.
        long time = artWorks.size() > 0 ? artWorks.get(0).time : 0;

        ArtWorkRepository.getInstance().loadNewerArtWorks(time, 3, new ArtWorkLoadCallback() {
            @Override
            public void onResult(int code, List<ArtWork> list) {
                // The header is closed before the code is examined, so every outcome ends the
                // refresh, after a 200 ms delay.
                refreshLayout.finishRefresh(200);
                if (code == NetworkConstants.NT_EMPTY) {
                    Tips.tipShort(getActivity(), getActivity().getString(R.string.refresh_no_new_in));
                } else if (code == NetworkConstants.NT_SUCCESS) {
                    if (list != null) {
                        presenter.hide();
                        for (ArtWork artWork : list) {
                            // Each item's ';'-separated urls field is expanded before the item
                            // enters the list.
                            artWork.parsedUrls = toImageUrls(artWork);
                        }
                        // Inserting at index 0 keeps the list newest first.
                        artWorks.addAll(0, list);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // The empty-state view appears only when nothing is displayed and the device
                    // is offline; any other failure gets just the toast.
                    if (artWorks.size() <= 0 && !NetworkUtil.hasNetwork(getActivity())) {
                        presenter.show();
                    }
                    Tips.tipShort(getActivity(), getString(R.string.load_failed));
                }
            }
        });
    }

    private void loadOlderArtWorks(RefreshLayout refreshLayout) {
        // With times [50, 40, 30] this passes 30 and asks for up to 8 items.
        long time = artWorks.size() > 0 ? artWorks.get(artWorks.size() - 1).time : 0;

        ArtWorkRepository.getInstance().loadOlderArtWorks(time, 8, new ArtWorkLoadCallback() {
            @Override
            public void onResult(int code, List<ArtWork> list) {
                // The footer is closed first, so every result code ends the load-more state.
                finishLoadMore(refreshLayout);
                if (code == NetworkConstants.NT_EMPTY) {
                    Tips.tipShort(getActivity(), getActivity().getString(R.string.load_full));
                } else if (code == NetworkConstants.NT_SUCCESS) {
                    if (list != null) {
                        presenter.hide();
                        for (ArtWork artWork : list) {
                            artWork.parsedUrls = toImageUrls(artWork);
                        }
                        artWorks.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    if (artWorks.size() <= 0 && !NetworkUtil.hasNetwork(getActivity())) {
                        presenter.show();
                    }
                    Tips.tipShort(getActivity(), getString(R.string.load_failed));
                }
            }
        });
    }

    private void finishLoadMore(RefreshLayout refreshLayout) {
        refreshLayout.finishLoadMore();
    }

    /**
     * Prefixes each ';'-separated entry of urls with a fixed image-host base. Returns null, not an
     * empty list, when urls is null or empty. Empty segments are skipped, so "a.jpg;;b.jpg" yields
     * two URLs.
     */
    public static List<String> toImageUrls(ArtWork artWork) {
        String urls = artWork.urls;
        if (TextUtils.isEmpty(urls)) return null;
        List<String> list = new ArrayList<>();
        for (String url : urls.split(";")) {
            if (!TextUtils.isEmpty(url)) {
                list.add("https://images.example:4455/" + url);
            }
        }
        return list;
    }
}
