/*
 * Creates a new poem cluster from a required name, an optional tag and an optional cover image.
 * Tapping the cover placeholder opens the Matisse picker for one image. onActivityResult turns the
 * chosen Uri into a file path held in coverPath and previews it with Glide. Submitting checks
 * login and a non-empty name, then passes uid, name, cover path and tag to createCluster. The
 * callback shows the returned message and, on success, closes the screen 300 ms later.
 */
package com.sm.chinese.poetry.child.explore.cluster;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.core.FileUtils;
import app.core.MainThread;
import app.net.cluster.CreateResultCallback;
import app.net.cluster.PoetryClusterOperator;
import app.ui.common.image.GlideImageEngine;
import app.ui.common.util.LoginGuard;

import com.bumptech.glide.Glide;

import com.s.user.User;
import com.s.user.UserManager;
import com.sm.chinease.poetry.base.LogImpl;
import com.sm.chinease.poetry.base.Tips;
import com.sm.chinease.poetry.base.util.EditTextUtil;
import com.sm.chinese.poetry.child.FullScreenActivity;
import com.sm.chinese.poetry.child.R;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.List;

public class PoetryClusterActivity extends FullScreenActivity {
    /**
     * Request code that ties the picker launch to the matching branch in onActivityResult.
     */
    public static final int REQUEST_PICK_IMAGE = 1050;
    public static final String TAG = "Cluster";

    /**
     * Absolute path of the chosen cover; it stays null when no image was picked and is passed to
     * createCluster as it is.
     */
    public String coverPath;

    public View coverPlaceholder;
    public ImageView coverImage;
    public EditText nameInput;
    public EditText tagInput;

    /**
     * Limits the picker to images, with at most one selectable, and loads thumbnails through
     * GlideImageEngine; the result comes back to onActivityResult under REQUEST_PICK_IMAGE.
     */
    private void openImagePicker() {
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true) // 显示选择的照片数量
                .maxSelectable(1)// 最多选择一张
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)//设置照片方向
                .thumbnailScale(0.85f) // 选中照片时缩放的比例
                .imageEngine(new GlideImageEngine()) // 载入方法
                .forResult(REQUEST_PICK_IMAGE);
    }

    private void submitCluster() {
        String clusterName = nameInput.getText().toString();
        String tag = tagInput.getText().toString();
        // Stops here when LoginGuard reports that no one is logged in.
        if(!LoginGuard.isLoggedIn(this)) {
            return;
        }
        // Only the name is required; an empty tag field is sent as an empty string, since
        // getText().toString() returns "".
        if(TextUtils.isEmpty(clusterName)) {
            Tips.tipShort(this, getString(R.string.empty_text));
            return;
        }
        User user = UserManager.getInstance().currentUser();
        PoetryClusterOperator
                .getInstance()
                .createCluster(user.uid,
                        clusterName,
                        coverPath,
                        tag,
                        new CreateResultCallback() {
                            @Override
                            public void onResult(boolean success, String error) {
                                LogImpl.d(TAG, "the result ; " + success);
                                // On success, the message tip and finish are posted together 300
                                // ms later; on failure, the error shows at once and the form stays
                                // open for another try.
                                if(success) {
                                    MainThread.getInstance().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            Tips.tipShort(PoetryClusterActivity.this, error);
                                            finish();
                                        }
                                    }, 300);
                                } else {
                                    Tips.tipShort(PoetryClusterActivity.this, error);
                                }
                            }
                        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == REQUEST_PICK_IMAGE) {
            // A pick that returns no data leaves the form unchanged.
            if(data == null) {
                return;
            }
            List<Uri> uris = Matisse.obtainResult(data);
            // Only the first Uri is used, in line with the one-image limit.
            if(uris != null && uris.size() > 0) {
                Uri uri = uris.get(0);
                // FileUtils turns the picker's Uri into a File, whose absolute path is kept for
                // submitCluster.
                File imgFile = FileUtils.getFile(uri, this);
                coverPath = imgFile.getAbsolutePath();
                // Swapping visibility shows the preview in place of the placeholder.
                coverPlaceholder.setVisibility(View.GONE);
                coverImage.setVisibility(View.VISIBLE);

                Glide.with(this).load(imgFile).into(coverImage);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poetry_cluster);
        initToolbar();

        TextView tv = findViewById(R.id.id_toolbar_title);
        tv.setText("创建诗集");

        // This view is the tap target that opens the image picker.
        coverPlaceholder = findViewById(R.id.id_search_poetry);
        coverImage = findViewById(R.id.id_selected_cover);
        nameInput = findViewById(R.id.id_cluster_name);
        tagInput = findViewById(R.id.id_cluster_tag);

        EditTextUtil.setHintWithSize(nameInput, "诗集名称", 15);
        EditTextUtil.setHintWithSize(tagInput, "标签(选填,如爱情，田园，战场等)", 15);

        coverPlaceholder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openImagePicker();
            }
        });

        findViewById(R.id.id_summit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitCluster();
            }
        });
    }
}
