/*
 * A RecyclerView adapter base that mixes list rows with TTNativeExpressAd ads. Subclasses supply
 * getAd(position), a default layout and an ad layout. getItemViewType maps the ad's image mode to
 * a view type, and onCreateViewHolder inflates the ad layout for any ad type. bindAd attaches a
 * dislike handler that deletes the ad's row from mData. For download-type ads it also attaches a
 * download listener that is tracked per view holder.
 */
package app.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.s.ads.DislikeDialog;
import com.s.ads.util.TToast;
import com.s.poetry.sqlbean.SqlPoetry;
import com.sm.chinease.poetry.base.rview.RViewAdapter;
import com.sm.chinease.poetry.base.rview.RViewHolder;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class NativeAdAdapter<T> extends RViewAdapter<T> {


    public static final int VIEW_TYPE_NONE = 0;
    public static final int VIEW_TYPE_SINGLE_IMAGE = 1;
    public static final int VIEW_TYPE_LARGE_IMAGE = 2;

    public static final int VIEW_TYPE_GROUP_IMAGE = 3;
    public static final int VIEW_TYPE_VIDEO = 4;
    public static final int VIEW_TYPE_PORTRAIT_VIDEO = 5;


    public int viewTypeOffset;

    public NativeAdAdapter(Context context, List<T> mData) {
        super(context, mData);
        viewTypeOffset = 0;

        // Weak keys let a holder's entry drop once nothing else refers to that holder.
        downloadListeners = new WeakHashMap<>();
    }

    /**
     * Must return null for a plain row. A non-null ad selects one of the ad view types.
     */
    public abstract TTNativeExpressAd getAd(int position);

    public abstract int getDefaultLayout();

    public abstract int getAdLayout();

    @Override
    public int getLayoutId() {
        // Returns 0 because onCreateViewHolder here picks the layout from the view type.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Image modes 2, 3, 4, 5 and 16 map to large, group, single, video and portrait video; for
        // example, mode 4 gives VIEW_TYPE_SINGLE_IMAGE. Any other mode shows a toast and falls
        // back to VIEW_TYPE_NONE, so that row is inflated from the default layout.
        TTNativeExpressAd ttNativeExpressAd = getAd(position);
        if (ttNativeExpressAd == null) {
            return VIEW_TYPE_NONE;
        }
        if (ttNativeExpressAd.getImageMode() == 2) {
            return VIEW_TYPE_LARGE_IMAGE;
        }
        if (ttNativeExpressAd.getImageMode() == 3) {
            return VIEW_TYPE_GROUP_IMAGE;
        }
        if (ttNativeExpressAd.getImageMode() == 4) {
            return VIEW_TYPE_SINGLE_IMAGE;
        }
        if (ttNativeExpressAd.getImageMode() == 5) {
           return VIEW_TYPE_VIDEO;
        }
        if (ttNativeExpressAd.getImageMode() == 16) {
            return VIEW_TYPE_PORTRAIT_VIDEO;
        }
        TToast.show(mContext, "图片展示样式错误");
        return VIEW_TYPE_NONE;
    }

    /**
     * Holds, for each view holder, the listener most recently bound to it, which lets a listener
     * left over from an earlier binding tell that it is stale.
     */
    public Map<RViewHolder, TTAppDownloadListener> downloadListeners;

    private void bindDownloadListener(RViewHolder viewHolder, TTNativeExpressAd ad) {
        TTAppDownloadListener downloadListener = new TTAppDownloadListener() {
            private boolean active = false;

            // A listener is current only while the map still holds it for its holder. Once the
            // holder is rebound to another download ad, the old listener's callbacks return at
            // once.
            boolean isCurrent() {
                return downloadListeners.get(viewHolder) == this;
            }

            @Override
            public void onIdle() {
                if (!isCurrent()) {
                    return;
                }
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isCurrent()) {
                    return;
                }
                if (!active) {
                    active = true;
                }
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isCurrent()) {
                    return;
                }

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isCurrent()) {
                    return;
                }
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                if (!isCurrent()) {
                    return;
                }

            }

            @Override
            public void onInstalled(String fileName, String appName) {
                if (!isCurrent()) {
                    return;
                }

            }
        };
        ad.setDownloadListener(downloadListener);
        // put replaces any earlier listener for this holder, which makes that earlier listener
        // fail isCurrent from now on.
        downloadListeners.put(viewHolder, downloadListener);
    }

    /**
     * 创建ViewHolder 不需要特殊处理
     *
     * @param parent   父控件
     * @param viewType 视图类型
     * @return ViewHolder
     */
    @Override
    public RViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Every ad view type uses getAdLayout. VIEW_TYPE_NONE and any unknown type use
        // getDefaultLayout.
        if (viewType == VIEW_TYPE_SINGLE_IMAGE
                || viewType == VIEW_TYPE_LARGE_IMAGE
                || viewType == VIEW_TYPE_GROUP_IMAGE
                || viewType == VIEW_TYPE_VIDEO
                || viewType == VIEW_TYPE_PORTRAIT_VIDEO
        ) {
            view = LayoutInflater.from(mContext).inflate(getAdLayout(), parent, false);
        } else {
            view = LayoutInflater.from(mContext).inflate(getDefaultLayout(), parent, false);
        }
        return new RViewHolder(view);
    }

    /**
     * With customStyle true, the ad's own filter words are shown in a DislikeDialog. With false,
     * the SDK's default dislike popup is used, and the cast below requires mContext to be an
     * Activity.
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        if (customStyle) {
            //使用自定义样式
            List<FilterWord> words = ad.getFilterWords();
            // Without filter words, no dislike dialog is set for this ad.
            if (words == null || words.isEmpty()) {
                return;
            }

            final DislikeDialog dislikeDialog = new DislikeDialog(mContext, words);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    //用户选择不喜欢原因后，移除广告展示
                    TToast.show(mContext, "点击 " + filterWord.getName());

                    removeAdFromData(ad);

                    // The whole list is refreshed because removeAdFromData does not report which
                    // index it removed.
                    notifyDataSetChanged();
                }
            });
            ad.setDislikeDialog(dislikeDialog);

        } else {
            //使用默认个性化模板中默认dislike弹出样式
            ad.setDislikeCallback((Activity) mContext, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value) {
                    //用户选择不喜欢原因后，移除广告展示
                    TToast.show(mContext, "点击 " + value);

                    removeAdFromData(ad);
                    notifyDataSetChanged();
                }

                @Override
                public void onCancel() {
                    TToast.show(mContext, "点击取消 ");

                }

                @Override
                public void onRefuse() {

                }

            });


        }
    }

    /**
     * Walks mData with an iterator so rows can be removed during the walk. The ad is matched by
     * reference, so every SqlPoetry row holding this exact ad object is removed, and rows of other
     * types are never removed.
     */
    private void removeAdFromData(TTNativeExpressAd ad) {
        //广告要从数据集中清除掉
        Iterator<T> iterator = mData.iterator();
        while (iterator.hasNext()) {
            T item = iterator.next();
            if (item instanceof SqlPoetry) {
                if (((SqlPoetry) item).ad == ad) {
                    iterator.remove();
                }
            }

        }
    }

    /**
     * Always uses the custom dislike style. Interaction type 4 additionally gets a download
     * listener keyed by this holder.
     */
    public void bindAd(RViewHolder holder, TTNativeExpressAd ad) {

        bindDislike(ad, true);
        if (ad.getInteractionType() == 4) {
            bindDownloadListener(holder, ad);
        }

    }
}
