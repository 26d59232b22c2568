/*
 * Feeds a RecyclerView list that mixes poems with native express ads, where each row is a
 * SqlPoetry and its ad field decides how the row is drawn. The NativeAdAdapter base is given an ad
 * layout, a poem layout and the ad for each row through getAd. bindDataToView then does one of two
 * things. For an ad row it attaches the ad's rendered view to the ad container. For a poem row it
 * fills in the title, the dynasty and author line, a shortened excerpt, and an icon loaded by
 * Glide.
 */
package app.net.cluster;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.s.ads.R;
import com.s.poetry.sqlbean.SqlPoetry;
import com.sm.chinease.poetry.base.LogImpl;
import com.sm.chinease.poetry.base.rview.RViewHolder;

import app.core.NativeAdAdapter;

import java.util.List;

public class AdPoetryAdapter extends NativeAdAdapter<SqlPoetry> {
    public AdPoetryAdapter(Context context, List<SqlPoetry> data) {
        super(context, data);
    }

    @Override // app.core.NativeAdAdapter
    public int getAdLayout() {
        return R.layout.listitem_ad_native_express;
    }

    @Override
    public int getDefaultLayout() {
        return com.sm.chinese.poetry.child.R.layout.item_poetry;
    }

    @Override // com.sm.chinease.poetry.base.rview.RViewAdapter
    public long getItemId(int position) {
        return position;
    }

    @Override // com.sm.chinease.poetry.base.rview.RViewAdapter
    public void bindDataToView(RViewHolder holder, int position) {
        SqlPoetry model = mData.get(position);
        TTNativeExpressAd ad = getAd(position);
        // A row carrying an ad skips all poem binding and returns from this branch whatever
        // happens below.
        if (model.ad != null) {
            bindAd(holder, ad);

            FrameLayout adFrameLayout = holder.itemView.findViewById(R.id.iv_listitem_express);
            if (adFrameLayout == null) {
                return;
            }
            // 获取渲染之后的 view
            View view = model.ad.getExpressAdView();
            if (view == null) {
                return;
            }
            adFrameLayout.getChildCount();
            // The rendered ad view is attached only while it has no parent; if it already sits in
            // some container, this frame is left as it is.
            if (view.getParent() == null) {
                adFrameLayout.removeAllViews();
                adFrameLayout.addView(view);
                LogImpl.w("Adapter", "the pos : " + position + " changed ... ");
            }
            return;
        }

        ImageView poetryIcon = (ImageView) holder.getViewById(com.sm.chinese.poetry.child.R.id.id_item_poetry_icon);
        TextView poetryTitle = (TextView) holder.getViewById(com.sm.chinese.poetry.child.R.id.id_item_poetry_title);
        TextView poetryAuthor = (TextView) holder.getViewById(com.sm.chinese.poetry.child.R.id.id_item_poetry_author_name);
        TextView poetryContent = (TextView) holder.getViewById(com.sm.chinese.poetry.child.R.id.id_item_poetry_content);
        poetryTitle.setText(model.title.replace(" ", "").replace(" ", ""));
        poetryAuthor.setText(model.dynasty + mContext.getResources().getString(com.sm.chinese.poetry.child.R.string.middle_point) + model.authorName);
        String excerpt = model.content;
        StringBuilder sb = new StringBuilder(excerpt);

        // Content of 70 or more characters keeps its first 70 plus "...". A 100-character poem
        // shows 73 characters, a 70-character one also shows 73, and a 69-character one is shown
        // whole.
        excerpt = excerpt.length() >= 70 ? sb.substring(0, 70) + "..." : excerpt;

        poetryContent.setText(excerpt);
        // The icon path is appended to a fixed server prefix, and the placeholder drawable shows
        // until Glide finishes loading.
        Glide.with(mContext).load("https://poetry.example:4455" + model.icon).placeholder(com.sm.chinese.poetry.child.R.drawable.about_us).into(poetryIcon);
    }

    @Override // app.core.NativeAdAdapter
    public TTNativeExpressAd getAd(int position) {
        // Reads the ad straight from the row's model, so it is null for plain poem rows.
        return mData.get(position).ad;
    }

}
