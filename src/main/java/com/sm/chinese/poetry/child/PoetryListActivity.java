/*
 * Shows the poems of one collection, picked by the "pt" intent extra, as a list that loads further
 * pages from PoetryRepository when the user pulls the footer, and opens PoetrySummaryActivity for
 * a tapped row. Once a load leaves at least 20 rows and no ad row, the code requests one native
 * express ad on BackgroundWorker, posts the result back through handler, and inserts it as a
 * SqlPoetry row whose ad field is set. The poetries list is the shared state: page loads append to
 * it, ad insertion inserts into it and a render failure removes from it. The loading flag keeps a
 * second page request from starting while one is in flight, and the static helpers let the
 * anonymous listeners reach the activity's fields.
 */
package com.sm.chinese.poetry.child;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.BackgroundWorker;
import app.core.PoetryAdapter;
import app.poetry.loader.PoetryListCallback;
import app.poetry.loader.PoetryRepository;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.s.ads.ADSwitcher;
import com.s.ads.TTAdManagerHolder;
import com.s.poetry.sqlbean.SqlCollection;
import com.s.poetry.sqlbean.SqlPoetry;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.sm.chinease.poetry.base.Tips;
import com.sm.chinease.poetry.base.rview.RView;
import com.sm.chinease.poetry.base.rview.RViewAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PoetryListActivity extends FullScreenActivity {
    public static final String TAG = "FeedListActivity";
    public static final boolean ENABLE_ADS = true;
    public static final int AD_INTERVAL = 3;
    public static final int MAX_POETRIES = 30;

    public RecyclerView recyclerView;
    public PoetryAdapter adapter;
    public EditText widthInput;
    public EditText heightInput;
    public Button loadButton;
    public TTAdNative adNative;
    /**
     * Replaced in onCreate. Ad results and the click re-enable run through this handler, and
     * onDestroy clears its queue.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Despite the name, this flag gates item clicks, not page loads.
     */
    public boolean canLoadMore = true;
    /**
     * True from the start of a page request until the repository callback clears it.
     */
    public boolean loading = false;
    public List<SqlPoetry> poetries = new ArrayList<>();
    public PoetryRepository repository = PoetryRepository.getInstance();
    /**
     * Repository id of the shown collection. onCreate overwrites it from the "pt" extra, which
     * defaults to 1.
     */
    public int collectionType = 0;

    /**
     * Sends the ad request to BackgroundWorker so it runs off the caller's thread; the listener
     * then hops back through handler before it touches the list.
     */
    private void scheduleAdLoad() {
        BackgroundWorker.getInstance().post(new Runnable() {
            @Override
            public void run() {
                runLoadNativeAd(PoetryListActivity.this);
            }
        });
    }

    private void loadNativeAd() {
        float expressViewWidth = 0;
        float expressViewHeight = 0;
        // A failure keeps whatever was assigned before it. If reading the width throws, the
        // request uses 350 by 0 dp; if only the height throws, it uses the parsed width by 0.
        try {
            expressViewWidth = 350;
            expressViewWidth = Float.parseFloat(widthInput.getText().toString());//单位dp
            expressViewHeight = 0;
            expressViewHeight = Float.parseFloat(heightInput.getText().toString());
        } catch (Exception e) {

        }
        //feed广告请求类型参数
        AdSlot adSlot = new AdSlot.Builder()
                //广告位id
                .setCodeId("945044980")
                //支持deeplink
                .setSupportDeepLink(true)
                //模板广告的期望大小,单位dp
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                //请求广告数量
                .setAdCount(1)
                .build();

        //请求广告，加载成功后在主线程插入列表
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {


            // Errors are dropped, so no ad row appears and hasAdInList stays false; the next
            // successful page load can request an ad again.
            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onNativeExpressAdLoad(final List<TTNativeExpressAd> ads) {

                if (ads == null || ads.isEmpty()) {
                    return;
                }
                // Insertion and adapter updates happen on the handler's looper, not on the thread
                // that delivered the ad.
                getHandler(PoetryListActivity.this).post(new Runnable() {
                    @Override
                    public void run() {
                        addAd(PoetryListActivity.this, ads);
                    }
                });

            }
        });

    }

    /**
     * These static pass-throughs let the anonymous listeners read and drive the activity's fields.
     */
    public static boolean isCanLoadMore(PoetryListActivity activity) {
        return activity.canLoadMore;
    }

    public static Handler getHandler(PoetryListActivity activity) {
        return activity.handler;
    }

    public static void runLoadNativeAd(PoetryListActivity activity) {
        activity.loadNativeAd();
    }

    public static List getPoetries(PoetryListActivity activity) {
        return activity.poetries;
    }

    public static boolean isLoading(PoetryListActivity activity) {
        return activity.loading;
    }

    public static PoetryAdapter getAdapter(PoetryListActivity activity) {
        return activity.adapter;
    }

    public static boolean hasAd(PoetryListActivity activity) {
        return activity.hasAdInList();
    }

    public static void scheduleAdLoad(PoetryListActivity activity) {
        activity.scheduleAdLoad();
    }

    /**
     * A row counts as an ad when its ad field is set; SqlPoetry doubles as the holder for ad rows.
     */
    private boolean hasAdInList() {
        for (SqlPoetry p : poetries) {
            if (p.ad != null) {
                return true;
            }
        }
        return false;
    }

    private void initViews() {
        recyclerView = findViewById(R.id.id_poetry_list);
        final SmartRefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
        // Pull-down refresh is off; the layout only loads more through its footer.
        refreshLayout.setEnableRefresh(false);
        BallPulseFooter ballPulseFooter;

        ballPulseFooter = new BallPulseFooter(this);
        ballPulseFooter.setNormalColor(getResources().getColor(R.color.stamp_color));
        ballPulseFooter.setAnimatingColor(getResources().getColor(R.color.stamp_color_deep));
        refreshLayout.setRefreshFooter(ballPulseFooter);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        DefaultItemAnimator animator = (DefaultItemAnimator) recyclerView.getItemAnimator();
        // Turns off the change animation so rows refreshed in place are not cross-faded. The cast
        // assumes the default item animator.
        animator.setSupportsChangeAnimations(false);
        adapter = new PoetryAdapter(this, poetries);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(new RView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // ignore repeated clicks within 500 ms
                if (!isCanLoadMore(PoetryListActivity.this)) {
                    return;
                }
                setCanLoadMore(PoetryListActivity.this, false);
                getHandler(PoetryListActivity.this).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setCanLoadMore(PoetryListActivity.this, true);
                    }
                }, 500);
                // A position outside the list, for example one left stale after an ad row is
                // removed, is ignored after the debounce has been armed.
                if (position >= getPoetries(PoetryListActivity.this).size() || position < 0) {
                    return;
                }
                Intent i = new Intent(PoetryListActivity.this, PoetrySummaryActivity.class);
                // The cast requires SqlPoetry to be Serializable. Ad rows go through the same
                // path.
                i.putExtra("poetry", (Serializable) getPoetries(PoetryListActivity.this).get(position));
                startActivity(i);



            }

        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (isLoading(PoetryListActivity.this)) {
                    // A pull during a running request only closes the footer, after 500 ms.
                    refreshLayout.finishLoadMore(500);
                } else {
                    loadMore(PoetryListActivity.this, getAdapter(PoetryListActivity.this), refreshLayout);
                    // Marks a request in flight so that further pulls only close the footer until
                    // the callback clears the flag.
                    setLoading(PoetryListActivity.this, true);
                }
            }
        });

        // The first page starts at offset 0 as soon as the views are set up.
        loadPoetries(adapter, refreshLayout);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_native_express_listview);
        initFullScreen();
        initStatusBar();

        // Called on the main thread, so this handler is also bound to the main looper.
        handler = new Handler();
        final TextView titleTv = findViewById(R.id.id_toolbar_title);
        findViewById(R.id.id_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        collectionType = getIntent().getIntExtra("pt",1);
        setTitle(titleTv, collectionType);
        // adNative must exist before loadNativeAd runs; the first page load started by initViews
        // can schedule it.
        adNative = TTAdManagerHolder.get().createAdNative(getApplicationContext());
        initViews();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroys the ads still in the list; a row dropped by onRenderFail has already destroyed
        // its own ad.
        releaseAds();
        // Drops pending posts, such as the click re-enable and ad insertion, so that none of them
        // runs after destroy.
        handler.removeCallbacksAndMessages(null);
    }

    public void releaseAds() {
        for (SqlPoetry p : poetries) {
            if (p.ad != null) {
                p.ad.destroy();
            }
        }
    }

    /**
     * Walks back from the last row. An ad within the last 3 rows gives false, an older ad gives
     * true, and 12 rows without an ad give true. With 15 rows and an ad at index 10, that ad is
     * met at pos 5, so the result is true; an empty list gives false.
     */
    public boolean needsAd() {
        int pos = 0;
        for (int i = poetries.size() - 1; i >= 0; i--) {
            pos++;
            if (poetries.get(i).ad != null) {
                if (pos < 4) {
                    return false;
                } else {
                    return true;
                }
            }
            if (pos == 12) {
                return true;
            }
        }
        return false;
    }


    /**
     * Returns the value it stored.
     */
    public static boolean setCanLoadMore(PoetryListActivity activity, boolean canLoadMore) {
        activity.canLoadMore = canLoadMore;
        return canLoadMore;

    }

    public static boolean setLoading(PoetryListActivity activity, boolean loading) {
        activity.loading = loading;
        return loading;
    }

    public static void loadMore(PoetryListActivity activity, RViewAdapter adapter, RefreshLayout refreshLayout) {
        activity.loadPoetries(adapter, refreshLayout);
    }

    public void removePoetry(SqlPoetry p) {
        poetries.remove(p);
    }

    public static void addAd(PoetryListActivity activity, List ads) {
        activity.insertAd(ads);
    }

    public static void finishLoad(PoetryListActivity activity, RefreshLayout refreshLayout) {
        activity.finishLoadMore(refreshLayout);
    }

    /**
     * Only the first ad is used, which matches the request for a count of 1.
     */
    private void insertAd(final List<TTNativeExpressAd> ads) {
        if (ads.size() <= 0) {
            return;
        }
        TTNativeExpressAd ad = ads.get(0);
        SqlPoetry p = new SqlPoetry();
        p.ad = ad;
        // Puts the ad ahead of the last three rows: with 24 rows the ad goes to index 21, and the
        // rows after it shift to 22 through 24.
        insertPoetry(poetries.size() - 3, p);
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {

            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // Drops the ad row so that an unrendered ad is not kept in the list, tells the
                // adapter and destroys the ad, which releaseAds no longer sees.
                removePoetry(p);
                getAdapter(PoetryListActivity.this).notifyDataSetChanged();
                ad.destroy();

            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // The row is already in the list; this refresh lets it show the rendered view.
                getAdapter(PoetryListActivity.this).notifyDataSetChanged();
            }
        });
        // The listener is set before rendering starts, so the render callbacks reach it.
        ad.render();
    }

    private void loadPoetries(final RViewAdapter adapter, final RefreshLayout refreshLayout) {
        // An unknown collection returns before the loading flag or the footer is touched.
        SqlCollection collection = repository.findCollection(collectionType);
        if(collection==null){
            return;
        }
        updateLoadingState();
        // Another request is in flight, so this call only closes the footer.
        if (loading) {
            finishLoadMore(refreshLayout);
            return;
        }
        loading = true;

        if(collection == null){
            hideLoadingView();
            finishLoadMore(refreshLayout);
            return;
        }
        // Continues from the current list size, in pages of 12. An ad row is not a poem, so it is
        // left out of that count.
        repository.loadCollectionPoetries(collection, poetries.size() - (hasAdInList() ? 1 : 0), PoetryRepository.PAGE_SIZE, new PoetryListCallback() {
            @Override
            public void onLoaded(int typeCode, List<SqlPoetry> poetries) {
                setLoading(PoetryListActivity.this, false);
                PoetryListActivity.this.hideLoadingView();
                PoetryListActivity.this.updateLoadingState();
                finishLoad(PoetryListActivity.this, refreshLayout);
                if (poetries != null&&poetries.size()>0) {
                    getPoetries(PoetryListActivity.this).addAll(poetries);
                    Tips.tipShort(PoetryListActivity.this, "加载成功");
                    adapter.notifyDataSetChanged();
                    // The 20-row check counts the whole list after the append, ad rows included.
                    if (getPoetries(PoetryListActivity.this).size() >= 20 && !hasAd(PoetryListActivity.this) && ADSwitcher.getInstance().shouldActiveAD(PoetryListActivity.this)) {
                        scheduleAdLoad(PoetryListActivity.this);
                    }

                }else if(poetries==null){
                    Tips.tipShort(PoetryListActivity.this, "已经全部加载");
                }
            }
        });
    }

    private void finishLoadMore(RefreshLayout refreshLayout) {
        // Closes the footer animation after 200 ms.
        refreshLayout.finishLoadMore(200);
    }

    private void setTitle(TextView titleTv, int type) {

        // An unknown collection leaves the toolbar title unchanged.
        SqlCollection collection = repository.findCollection(type);
        if(collection == null){
            return;
        }
        titleTv.setText(collection.name);
    }

    /**
     * When pos equals the size, the row is appended; a larger pos is ignored without inserting.
     */
    public void insertPoetry(int pos, SqlPoetry poetry) {
        if (pos > poetries.size()) {
            return;
        }
        poetries.add(pos, poetry);
    }
}
