/*
 * Shows the profile screen: the header with the current user's name and avatar, and rows that lead
 * to other screens, login, logout and privacy info. refreshUserInfo redraws the header from
 * UserManager's current user. It runs on view creation, on every resume, after logout and after a
 * login result. Some rows need a logged-in user and route to login first; others open freely.
 * uploadAvatar does its file and network work on BackgroundWorker, then returns to MainThread for
 * tips and the redraw.
 */
package app.ui.profile;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.BackgroundWorker;
import app.core.FileUtils;
import app.core.LoadingFragment;
import app.core.MainThread;
import app.core.PrivacyPolicyDialog;
import app.preload.CachePrefetcher;
import app.ui.common.util.LoginGuard;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.s.user.User;
import com.s.user.UserManager;
import com.s.user.UserResult;
import com.sm.chinease.poetry.base.LogImpl;
import com.sm.chinease.poetry.base.Tips;
import com.sm.chinese.poetry.child.FeedbackActivity;
import com.sm.chinese.poetry.child.LikedActivity;
import com.sm.chinese.poetry.child.LoginActivity;
import com.sm.chinese.poetry.child.R;
import com.sm.chinese.poetry.child.ReadCfgActivity;
import com.sm.chinese.poetry.child.aboutme.AboutUsActivity;
import com.sm.chinese.poetry.child.aboutme.MyCreatedArtWorkActivity;
import com.sm.chinese.poetry.child.aboutme.OwnInfoActivity;
import com.sm.chinese.poetry.child.settings.FacadeUISettingsActivity;

import java.io.File;

public class UserInfoFragment extends LoadingFragment {
    /**
     * Kept from onViewCreated so later callbacks (logout, login result, resume, avatar upload) can
     * pass it to refreshUserInfo.
     */
    public View rootView;
    public ImageView iconView;
    public TextView nameView;
    public TextView introView;
    public String logTag = "User";
    /**
     * Request code used when launching the login screen for a result.
     */
    public final static int requestLogin = 1001;

    public UserInfoFragment() {
        super();
    }

    /**
     * With no user it only shows a tip. Otherwise it asks for confirmation, and on OK it logs out
     * and redraws the header from whatever user UserManager then reports.
     */
    private void showLogoutDialog() {
        User user = UserManager.getInstance().currentUser();
        if (user == null) {
            Tips.tipShort(getActivity(), "您还未登录");
            return;
        }

        // Neither the back key nor an outside tap closes this dialog, so one of the two actions
        // must be chosen.
        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle("温馨提示")
                .setMessage("确定退出当前账户吗?")
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int which) {
                        // Logout comes before the redraw so refreshUserInfo reads the new state.
                        UserManager.getInstance().logout();
                        refreshUserInfo(rootView, true);
                        dialog.dismiss();
                    }
                })
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * With no user, opens login for a result so onActivityResult can redraw; with a user, opens
     * the own-info screen.
     */
    private void handleUserClick() {
        User user = UserManager.getInstance().currentUser();
        if (user == null) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivityForResult(intent, requestLogin);
        } else {
            openOwnInfo();
        }
    }

    private void openOwnInfo() {
        Intent intent = new Intent(getActivity(), OwnInfoActivity.class);
        // Started from the activity with plain startActivity, so no result comes back to this
        // fragment.
        getActivity().startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any screen returning RESULT_LOGIN triggers a redraw
        // and a CachePrefetcher run for the new user's uid. That uid is read directly, so a user
        // must exist by then.
        if (resultCode == LoginActivity.RESULT_LOGIN) {
            refreshUserInfo(rootView, false);
            CachePrefetcher.prefetch(UserManager.getInstance().currentUser().uid);
        }
        LogImpl.d(logTag, "activity result .... : " + requestCode);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_user_info, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws on every resume, so changes to the current user made while on other screens show
        // on return.
        refreshUserInfo(rootView, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stored before the first refreshUserInfo, since later callers pass this field in.
        rootView = view;
        nameView = view.findViewById(R.id.id_user_name);
        introView = view.findViewById(R.id.id_user_intro);
        iconView = view.findViewById(R.id.id_user_icon);
        refreshUserInfo(view, false);

        view.findViewById(R.id.id_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLogoutDialog();
            }
        });

        view.findViewById(R.id.id_like_poetry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                User user = UserManager.getInstance().currentUser();
                // The liked list needs a user that also passes isValidUser. Otherwise the
                // avatar-tap routing runs: no user goes to login, while a user that fails
                // validation goes to own-info.
                if (user == null || !user.isValidUser()) {
                    handleUserClick();
                    return;
                }
                Intent intent = new Intent(getActivity(), LikedActivity.class);
                startActivity(intent);
            }
        });

        view.findViewById(R.id.id_created_works).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LoginGuard decides, and the click is dropped whenever it reports no login.
                if (!LoginGuard.isLoggedIn(v.getContext())) return;
                Intent intent = new Intent(getActivity(), MyCreatedArtWorkActivity.class);
                startActivity(intent);
            }
        });

        view.findViewById(R.id.id_read_config).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ReadCfgActivity.class);
                startActivity(intent);
            }
        });

        view.findViewById(R.id.id_my_ui_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FacadeUISettingsActivity.class);
                startActivity(intent);
            }
        });
        view.findViewById(R.id.id_about_us).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AboutUsActivity.class);
                startActivity(intent);
            }
        });

        // The avatar area and the name both route through handleUserClick.
        view.findViewById(R.id.id_user_icon_parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleUserClick();
            }
        });
        view.findViewById(R.id.id_user_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleUserClick();
            }
        });

        view.findViewById(R.id.id_perm_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shown only for reading; agreeing triggers nothing here.
                PrivacyPolicyDialog.showPrivacyDialog(getActivity(), new PrivacyPolicyDialog.PrivacyAgreeCallback() {
                    @Override
                    public void onAgree() {
                    }
                });
            }
        });

        view.findViewById(R.id.id_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FeedbackActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Redraws the header from the current user. The name prefers nickname and falls back to
     * username when nickname is empty. For the avatar, a non-empty avatar is resolved through
     * UserManager.getRealAvatar; otherwise qqAvatar is used; if both are empty the icon keeps its
     * current image. With no user, the name shows the not-logged-in text and the icon gets a Glide
     * load with the placeholder.
     */
    private void refreshUserInfo(View view, boolean forceReloadAvatar) {
        User user = UserManager.getInstance().currentUser();
        if (user != null) {
            LogImpl.d(logTag, "USER ID : " + user);
        }
        if (user != null) {
            if (TextUtils.isEmpty(user.nickname)) {
                nameView.setText(user.username);
            } else {
                nameView.setText(user.nickname);
            }

            iconView = view.findViewById(R.id.id_user_icon);
            if (!TextUtils.isEmpty(user.avatar)) {
                String avatar = UserManager.getRealAvatar(user.avatar);

                if (forceReloadAvatar) {
                    Glide.with(this).load(avatar).placeholder(R.drawable.he_hua).into(iconView);
                } else {
                    Glide.with(this).load(avatar).placeholder(R.drawable.he_hua).into(iconView);
                }

                return;
            } else if (!TextUtils.isEmpty(user.qqAvatar)) {
                Glide.with(this).load(user.qqAvatar).placeholder(R.drawable.he_hua).into(iconView);
                return;
            }
        } else {
            nameView.setText("未登录");
            Glide.with(this).load("https://aa.a").placeholder(R.drawable.he_hua).into(iconView);
        }
    }

    /**
     * Resolves the picked Uri to a File off the main thread and sends it as the new avatar for the
     * current user. It then posts back to the main thread for a tip and, on success, a forced
     * avatar redraw. Success means a non-null result that carries a user. An exception or a null
     * file ends the task with only a log or stack trace.
     */
    private void uploadAvatar(Uri uri) {
        BackgroundWorker.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // Read on the worker thread; a current user is assumed to exist.
                String uid = UserManager.getInstance().currentUser().uid;
                File file;
                try {
                    file = FileUtils.getFile(uri, getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                if (file == null) {
                    LogImpl.e("UserInfo", "file not exist : $path");
                    return;
                }

                UserResult result = UserManager.getInstance().changeUserAvatar(getActivity(), uid, file.toString());
                if (result != null && result.user != null) {
                    // Tips and the Glide redraw touch views, so they are posted to MainThread
                    // rather than run on the worker.
                    MainThread.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            Tips.tipShort(getActivity(), "头像更新成功");
                            refreshUserInfo(rootView, true);
                        }
                    });
                } else {
                    MainThread.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            Tips.tipShort(getActivity(), "头像更新失败,请重试");
                        }
                    });
                }

            }
        });
    }
}
