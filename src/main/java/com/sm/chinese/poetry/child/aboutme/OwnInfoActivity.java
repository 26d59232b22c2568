/*
 * Profile editing screen: it shows the current user's nickname, signature and avatar, and each row
 * opens an editor. Nickname and signature edits go through text dialogs, and the avatar is
 * replaced through a single-image picker. Every change is sent through UserManager on
 * BackgroundWorker, and the view is updated on MainThread only after the change succeeds. The
 * avatar flow runs launchImagePicker, then onActivityResult, then uploadAvatar, then loadAvatar.
 */
package com.sm.chinese.poetry.child.aboutme;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.core.BackgroundWorker;
import app.core.FileUtils;
import app.core.MainThread;
import app.ui.common.image.GlideImageEngine;
import app.ui.dialog.InputDialogListener;
import app.ui.dialog.TitledInputDialogHelper;

import com.bumptech.glide.Glide;

import com.s.user.User;
import com.s.user.UserManager;
import com.s.user.UserResult;
import com.sm.chinease.poetry.base.LogImpl;
import com.sm.chinease.poetry.base.Tips;
import com.sm.chinese.poetry.child.FullScreenActivity;
import com.sm.chinese.poetry.child.R;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.List;

public class OwnInfoActivity extends FullScreenActivity {

    /**
     * Links the Matisse picker launch to its result in onActivityResult.
     */
    public static final int REQUEST_CODE_PICK_IMAGE = 1002;

    public ImageView userIconView;
    public TextView nicknameView;
    public TextView signatureView;


    /**
     * Opens a picker for at most one image, and only when a user is signed in; with no user the
     * tap does nothing.
     */
    private void launchImagePicker() {
        User user = UserManager.getInstance().currentUser();

        if (user != null){

            Matisse.from(this)
                    .choose(MimeType.ofImage()) // 选择 mime 的类型为图片
                    .countable(true) // 显示选择的数量
                    .maxSelectable(1)
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) // 设置图片的方向
                    .thumbnailScale(0.85f) // 缩略图的缩放比例
                    .imageEngine(new GlideImageEngine()) // 确定使用的图片加载引擎
                    .forResult(REQUEST_CODE_PICK_IMAGE); // 回调的 REQUEST_CODE

        }
    }

    /**
     * Prefers the user's own avatar, made loadable by getRealAvatar, and falls back to qqAvatar.
     * With neither avatar, or no user, the view keeps its current image; he_hua shows while
     * loading.
     */
    private void loadAvatar() {

        User user = UserManager.getInstance().currentUser();

        if (user != null){
            if (!TextUtils.isEmpty(user.avatar)){
                String avatar = UserManager.getRealAvatar(user.avatar);
                Glide.with(this)
                        .load(avatar)
                        .placeholder(R.drawable.he_hua)
                        .into(userIconView);
            }else if (!TextUtils.isEmpty(user.qqAvatar)){
                String avatarUrl = user.qqAvatar;
                Glide.with(this)
                        .load(avatarUrl)
                        .placeholder(R.drawable.he_hua)
                        .into(userIconView);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's request with data is handled; the first selected uri is uploaded, and
        // an empty selection or a missing intent does nothing.
        if (requestCode == REQUEST_CODE_PICK_IMAGE && data != null) {
            List<Uri> selected = Matisse.obtainResult(data);
            if (selected != null && selected.size() > 0) {
                uploadAvatar(selected.get(0));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_own_info);

        initTitleBar();

        setTitleText("个人信息");

        userIconView = findViewById(R.id.id_user_icon);
        nicknameView = findViewById(R.id.id_nickname);
        signatureView = findViewById(R.id.id_sig);
        // onCreate reads the user without a null check, so this screen must only be opened with a
        // signed-in user.
        User user = UserManager.getInstance().currentUser();

        nicknameView.setText(user.nickname);
        // An empty signature shows fallback text instead of a blank line.
        signatureView.setText(TextUtils.isEmpty(user.signature) ? "这家伙很懒～" : user.signature);

        findViewById(R.id.id_user_icon_parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchImagePicker();
            }
        });


        findViewById(R.id.id_nickname_parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TitledInputDialogHelper.showTitledInputDialog(OwnInfoActivity.this, "新的昵称", new InputDialogListener() {
                    @Override
                    public void onSureClicked(String text) {
                        // Empty input shows the empty_text tip and sends nothing.
                        if (TextUtils.isEmpty(text)){
                            Tips.tipShort(OwnInfoActivity.this,getResources().getString(R.string.empty_text));
                        }else{
                            // The change runs off the main thread, and the label changes only if
                            // changeNickName returns true. If it fails, the old name stays and no
                            // message appears.
                            BackgroundWorker.getInstance().post(new Runnable() {
                                @Override
                                public void run() {
                                     if(UserManager.getInstance().changeNickName(text)){
                                         MainThread.getInstance().post(() -> nicknameView.setText(text));
                                     }
                                }
                            });
                        }
                    }

                    @Override
                    public void onCancelClicked() {

                    }
                });
            }
        });

        findViewById(R.id.id_sig_parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TitledInputDialogHelper.showTitledInputDialog(OwnInfoActivity.this, "新的签名", new InputDialogListener() {
                    @Override
                    public void onSureClicked(String text) {
                        if (TextUtils.isEmpty(text)){
                            Tips.tipShort(OwnInfoActivity.this,getResources().getString(R.string.empty_text));
                        }else{
                            // Same flow as the nickname: the label is set on the main thread only
                            // when changeSignature returns true.
                            BackgroundWorker.getInstance().post(new Runnable() {
                                @Override
                                public void run() {
                                    if(UserManager.getInstance().changeSignature(text)){
                                        MainThread.getInstance().post(()-> signatureView.setText(text));
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onCancelClicked() {

                    }
                });

            }
        });

        // Runs after userIconView is found, since loadAvatar loads into that view.
        loadAvatar();

    }

    /**
     * On the background worker, turns the uri into a File and uploads it under the current uid,
     * then posts a toast back to the main thread. If the uri can't be resolved, the task ends with
     * no message to the user.
     */
    private void uploadAvatar(final Uri uri) {
        BackgroundWorker.getInstance().post(new Runnable() {
            @Override
            public void run() {
                User user = UserManager.getInstance().currentUser();
                String uid = user.uid;
                File file = null;
                try {
                    file = FileUtils.getFile(uri, OwnInfoActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                if (file == null) {
                    LogImpl.e("UserInfo", "file not exist : " + uri);
                    return;
                }

                UserResult result = UserManager.getInstance().changeUserAvatar(OwnInfoActivity.this,uid, file.toString());
                // A null result, or one with no user, counts as failure; on success loadAvatar
                // reads currentUser again to show the avatar.
                if (result == null || result.user == null) {
                    MainThread.getInstance().post(new Runnable() {
                        @Override
                        public void run() {

                            Tips.tipShort(OwnInfoActivity.this, "头像更新失败,请重试");
                        }
                    });
                } else {

                    MainThread.getInstance().post(new Runnable() {
                        @Override
                        public void run() {

                            Tips.tipShort(OwnInfoActivity.this, "头像更新成功");
                            loadAvatar();
                        }
                    });
                }
            }
        });
    }
}
