/*
 * Binds a mixed list of poems and native express ads: each SqlPoetry row with a non-null ad hosts
 * that ad's view in the ad layout. Every other row uses the poem layout and shows the title, a
 * dynasty and author line, shortened text and an icon loaded through Glide.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.s.ads.R;
import com.s.poetry.PoetryImagePreviewer;
import com.s.poetry.sqlbean.SqlPoetry;
import com.sm.chinease.poetry.base.LogImpl;
import com.sm.chinease.poetry.base.rview.RViewHolder;

import java.util.List;

public class PoetryAdapter extends NativeAdAdapter<SqlPoetry> {

    public PoetryAdapter(Context context, List<SqlPoetry> data) {
        super(context, data);
    }

    @Override
    public TTNativeExpressAd getAd(int position) {
        return mData.get(position).ad;
    }

    @Override
    public void bindDataToView(final RViewHolder holder, int position) {
        SqlPoetry item = mData.get(position);
        // ad and item.ad are the same object, because getAd reads it straight from the row.
        final TTNativeExpressAd ad = getAd(position);
        if (item.ad != null) {//是广告的item
            bindAd(holder, ad);

            // If the layout has no container with this id, only bindAd runs for the row.
            FrameLayout adContainerFl = holder.itemView.findViewById(R.id.iv_listitem_express);
            if (adContainerFl != null) {
                //展示广告，先remove之前的广告view,否则就会出现广告view有多个parent，报错。
                View adView = item.ad.getExpressAdView();
                if(adView != null) {
                    int children = adContainerFl.getChildCount();
                    // A view can have only one parent. When recycling brings the same ad back it
                    // is still attached and is left as it is; otherwise the old children are
                    // cleared so the container holds just this ad.
                    if (adView.getParent() == null) {//只有当广告view还没有parent时，才重新添加广告view
                        adContainerFl.removeAllViews();
                        adContainerFl.addView(adView);
                        LogImpl.w("Adapter", "the pos : " + position + " changed ... ");
                    }
                }
            }
        } else {// 需要绑定普通item的布局

            final ImageView iconIv = (ImageView) holder.getViewById(com.sm.chinese.poetry.child.R.id.id_item_poetry_icon);
            final TextView titleTv = (TextView) holder.getViewById(com.sm.chinese.poetry.child.R.id.id_item_poetry_title);
            final TextView nameTv = (TextView) holder.getViewById(com.sm.chinese.poetry.child.R.id.id_item_poetry_author_name);
            final TextView content = (TextView) holder.getViewById(com.sm.chinese.poetry.child.R.id.id_item_poetry_content);

            String titleStr = item.title;
            titleStr = titleStr.replace(" ", "");
            titleStr = titleStr.replace(" ", "");
            titleTv.setText(titleStr);
            // The author line reads dynasty, then the middle_point string resource, then the
            // author name.
            nameTv.setText(item.dynasty + mContext.getResources().getString(com.sm.chinese.poetry.child.R.string.middle_point) + item.authorName);

            String contentStr = item.content;
            // Text of 70 or more characters is cut to its first 70 plus "...", so 100 characters
            // show as 73; text of exactly 70 also gets the suffix.
            if (contentStr.length() >= 70) {
                contentStr = contentStr.substring(0, 70) + "...";
            }
            content.setText(contentStr);
            // The icon URL goes through prepareUrl first, and the about_us drawable shows until
            // the load finishes and cross-fades to the image.
            Glide.with(mContext).load(PoetryImagePreviewer.prepareUrl(item.icon))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .placeholder(com.sm.chinese.poetry.child.R.drawable.about_us).into(iconIv);

        }
    }

    @Override
    public int getAdLayout() {
        return R.layout.listitem_ad_native_express;
    }

    @Override
    public int getDefaultLayout() {
        return com.sm.chinese.poetry.child.R.layout.item_poetry;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids follow the index and not the content.
        return position;
    }

}
