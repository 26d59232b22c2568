/*
 * Lets the user write a literary work, attach up to nine images picked with Matisse, and publish
 * it through ArtWorkRepository, or edit the text of an ArtWork passed in the intent. The
 * placeholder view opens the picker. onActivityResult turns the returned Uris into file paths in
 * selectedImageItems, which the grid adapter shows. submitArtwork checks text and login. It then
 * either modifies the existing work by _id or posts the text with the selected paths.
 */
package com.sm.chinese.poetry.child.explore.artwork;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.artwork.list.ArtWorkRepository;
import app.artwork.list.GridSpacingItemDecoration;
import app.artwork.list.ImagePath;
import app.artwork.list.PostCallback;
import app.artwork.list.SingleImageAdapter;
import app.core.FileUtils;
import app.core.MainThread;
import app.ui.common.image.GlideImageEngine;

import com.s.poetry.artwork.ArtWork;
import com.s.user.User;
import com.s.user.UserManager;
import com.sm.chinease.poetry.base.Tips;
import com.sm.chinease.poetry.base.util.EditTextUtil;
import com.sm.chinese.poetry.child.FullScreenActivity;
import com.sm.chinese.poetry.child.R;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ArtWorkActivity extends FullScreenActivity {


    /**
     * Request code that onActivityResult uses to recognise the picker's result.
     */
    public final static int REQUEST_IMAGE_PICK = 1090;
    public final static String ARTWORK_TYPE = "ArtWork";
    public ArtWork artwork;
    public View placeholderParent;
    public TextView originTitle;
    public TextView originAuthor;
    public TextView originContent;
    public EditText contentInput;

    public View placeholderView;
    public SingleImageAdapter imageAdapter;
    /**
     * Paths from the most recent pick. Each pick replaces the list rather than adding to it.
     */
    public List<ImagePath> selectedImageItems = new ArrayList<>();
    public RecyclerView selectedImages;

    /**
     * Maps each ImagePath to its path string in selection order. The result is empty when nothing
     * was picked, and the post goes ahead without images.
     */
    private List<String> getSelectedImagePaths() {
        List<String> paths = new ArrayList<>();
        for (ImagePath item : selectedImageItems) {
            paths.add(item.path);
        }
        return paths;
    }

    private void openImagePicker() {
        // Images only, numbered selection, at most 9, thumbnails at 0.85 scale loaded through
        // Glide. The result returns under REQUEST_IMAGE_PICK.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(9)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideImageEngine())
                .forResult(REQUEST_IMAGE_PICK);
    }

    private void submitArtwork() {
        final String value = contentInput.getText().toString();
        // Only an empty string is refused; text made only of spaces passes.
        if (TextUtils.isEmpty(value)) {
            Tips.tipShort(this, getString(R.string.please_input_content));
            return;
        }

        final User user = UserManager.getInstance().currentUser();
        if (user == null) {
            Tips.tipShort(this, getString(R.string.please_login));
            return;
        }

        // Edit path: only the new text is sent; selected images are not part of modifyArtWork.
        if (artwork != null) {
            ArtWorkRepository.getInstance().modifyArtWork(user.uid, artwork._id, value, result -> {
                if (result.ok()) {
                    Tips.tipShort(ArtWorkActivity.this, R.string.operate_success);
                    MainThread.getInstance().postDelayed(this::finish, 200);
                } else {
                    Tips.tipShort(ArtWorkActivity.this, R.string.operate_failed_check_net);
                }
            });

            return;
        }

        // New-work path: passes the activity, the text and the selected file paths in one call.
        ArtWorkRepository.getInstance().postArtWorkWithImages2(ArtWorkActivity.this, value, getSelectedImagePaths(), new PostCallback() {
            @Override
            public void onResult(boolean success) {
                if(success) {
                    Tips.tipShort(ArtWorkActivity.this, ArtWorkActivity.this.getResources().getString(R.string.summit_success));

                    // finish runs 500 ms after the success tip is posted.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            finish();

                        }

                    }, 500);

                } else {
                    Tips.tipShort(ArtWorkActivity.this, ArtWorkActivity.this.getResources().getString(R.string.send_failed_check_net));
                }

            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_IMAGE_PICK) {
            // Cleared before the null checks, so each pick replaces the earlier selection, and a
            // pick with no data leaves it empty.
            selectedImageItems.clear();
            if (data == null) {
                return;
            }
            List<Uri> results =Matisse.obtainResult(data);
            if (results == null || results.size()<=0) {
                return;
            }

            for (Uri uri : results) {
                // Uris that FileUtils cannot resolve to a File are skipped. For example, three
                // picks with one unresolved give two items.
                File f= FileUtils.getFile(uri, this);
                if (f != null) {
                    selectedImageItems.add(new ImagePath(f.toString()));
                }
            }

            // Panels swap only when at least one path survived; otherwise the placeholder stays
            // visible for another pick.
            if (selectedImageItems.size()>0) {
                placeholderView.setVisibility(View.GONE);
                selectedImages.setVisibility(View.VISIBLE);
            }

            imageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_art_work);
        initToolbar();

        TextView title = findViewById(R.id.id_toolbar_title);
        title.setText("文学创作");

        artwork = (ArtWork) getIntent().getSerializableExtra("artwork");

        selectedImages = findViewById(R.id.id_selected_images);
        selectedImages.setLayoutManager(new GridLayoutManager(this, 4)); // 每行显示4个图片
        // The decoration is built for 4 columns, the same count as the GridLayoutManager above;
        // the two must match.
        selectedImages.addItemDecoration(new GridSpacingItemDecoration(30, 30, 4));
        imageAdapter = new SingleImageAdapter(this, selectedImageItems);
        selectedImages.setAdapter(imageAdapter);

        placeholderParent = findViewById(R.id.id_origin_parent);
        originTitle = findViewById(R.id.id_origin_title);
        originAuthor = findViewById(R.id.id_origin_author);
        originContent = findViewById(R.id.id_origin_content);

        contentInput = findViewById(R.id.id_appreciate_content);
        EditTextUtil.setHintWithSize(contentInput, "您的赏析～", 14);
        // When editing, the existing text is put in the input for the user to change.
        if (artwork != null) {
            contentInput.setText(artwork.content);
        }

        findViewById(R.id.id_summit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitArtwork();
            }
        });

        placeholderView = findViewById(R.id.id_search_poetry);
        // When editing, the picker entry is hidden, so images cannot be added to an existing work.
        if (artwork != null) {
            placeholderView.setVisibility(View.GONE);
        }
        placeholderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openImagePicker();
            }
        });
    }
}
