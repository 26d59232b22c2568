/*
 * Shows a list of local image files, one per row, using the item_single_image layout. Each bind
 * loads the path as a file URI through Glide, showing a broken-image placeholder while it loads,
 * and logs the path as a warning.
 */
package app.artwork.list;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.sm.chinease.poetry.base.LogImpl;
import com.sm.chinease.poetry.base.rview.RViewAdapter;
import com.sm.chinease.poetry.base.rview.RViewHolder;
import com.sm.chinese.poetry.child.R;

import java.io.File;
import java.util.List;

public class SingleImageAdapter extends RViewAdapter<ImagePath> {
    public SingleImageAdapter(Context context, List<ImagePath> list) {
        super(context, list);
    }

    @Override
    public void bindDataToView(RViewHolder holder, int posIndex) {
        ImagePath imagePath = mData.get(posIndex);
        View parent = holder.itemView;
        ImageView imageView = parent.findViewById(R.id.id_image);
        // new File needs a non-null path, so each ImagePath must hold one.
        Glide.with(mContext).load(Uri.fromFile(new File(imagePath.path)))
                .placeholder(R.drawable.ic_broken_image)
                .into(imageView);

        LogImpl.w("image", "path : " + imagePath.path);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_single_image;
    }
}
