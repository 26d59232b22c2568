/*
 * Each login runs its network calls on a new plain Thread and posts the outcome back through
 * mainHandler(). The outcome hides the loading dialog and then either shows a tip or calls
 * onLoginSuccess. QQ login first obtains the account map from UMSdk, then signs in with
 * UserManager, registering the account first when needed. onActivityResult forwards every result
 * to UMSdk and also turns a completed registration into a login result.
 */
package com.sm.chinese.poetry.child;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.s.um.IThirdLoginCallback;
import com.s.um.ThirdMediaType;
import com.s.um.UMSdk;
import com.s.user.QQInfo;
import com.s.user.UserConstants;
import com.s.user.UserManager;
import com.s.user.UserResult;
import com.sm.chinease.poetry.base.Tips;

import java.util.Map;

/**
 * Logs in by user name and password, by QQ, or through RegisterActivity. Every way that ends with
 * a current user finishes with result code 100.
 */
public class LoginActivity extends FullScreenActivity {

    /**
     * This result code is set for the caller both after a login here and after a registration
     * returns.
     */
    public static final int RESULT_LOGIN = 100;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initTitleBar();
        setTitleText("登录");

        EditText etName = findViewById(R.id.id_input_name);
        EditText etPassword = findViewById(R.id.id_input_password);

        // The fields are read when the button is tapped, not when the screen is created.
        findViewById(R.id.id_login).setOnClickListener(v ->
                login(etName.getText().toString(), etPassword.getText().toString()));

        findViewById(R.id.id_register).setOnClickListener(v -> {
            Intent intent = new Intent(this, RegisterActivity.class);
            startActivityForResult(intent, RegisterActivity.REQUEST_CODE_REGISTER);
        });

        findViewById(R.id.id_login_qq).setOnClickListener(v -> loginQQ());
    }

    private void login(String name, String password) {
        // Blank input is rejected before any network call, and no loading dialog is shown.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(password)) {
            Tips.tipShort(this, "请确认用户名,密码是否正确");
            return;
        }
        showLoading();
        new Thread(() -> {
            UserResult result = UserManager.getInstance().login(name, password);
            // Only a non-null user counts as success; a null result or a result without a user is
            // a failure.
            boolean success = result != null && result.user != null;
            mainHandler().post(() -> {
                hideLoading();
                if (success) {
                    onLoginSuccess();
                } else {
                    Tips.tipShort(this, "登录失败，请检查用户名和密码");
                }
            });
        }).start();
    }

    private void loginQQ() {
        // onStart shows the loading dialog. onError and onCancel hide it at once, while onComplete
        // hides it only after the server login has finished on a worker thread.
        UMSdk.getInstance().loginQQ(this, new IThirdLoginCallback() {
            @Override
            public void onComplete(ThirdMediaType type, int code, Map<String, String> info) {
                new Thread(() -> {
                    boolean success = loginWithQQInfo(info);
                    mainHandler().post(() -> {
                        hideLoading();
                        if (success) {
                            onLoginSuccess();
                        } else {
                            Tips.tipShort(LoginActivity.this, "QQ登录失败，请重试");
                        }
                    });
                }).start();
            }

            @Override
            public void onError(ThirdMediaType type, int code, Throwable throwable) {
                hideLoading();
                Tips.tipShort(LoginActivity.this, "QQ登录失败，请重试");
            }

            @Override
            public void onCancel(ThirdMediaType type, int code) {
                hideLoading();
                Tips.tipShort(LoginActivity.this, "已取消QQ登录");
            }

            @Override
            public void onStart(ThirdMediaType type) {
                showLoading();
            }
        });
    }

    /**
     * The QQ openid is the user name and QQ_DEF_PWD the password. A user that does not exist yet
     * is registered with the QQ nickname first.
     */
    private boolean loginWithQQInfo(Map<String, String> info) {
        String openId = info.get(QQInfo.OPENID);
        String name = info.get(QQInfo.NAME);
        String avatar = info.get(QQInfo.PROFILE_IMAGE_URL);
        // Without an openid there is no user name to log in with, so the attempt fails before any
        // server call.
        if (TextUtils.isEmpty(openId)) {
            return false;
        }
        UserManager manager = UserManager.getInstance();
        UserResult check = manager.checkUserInfo(openId, UserConstants.QQ_DEF_PWD);
        // A failed or null check is treated as an unknown user, so the code registers before
        // logging in.
        if (check == null || !check.ok()) {
            UserResult registered = manager.register(openId, UserConstants.QQ_DEF_PWD, name, null);
            // USER_EXIST is accepted, so an account registered by an earlier attempt can still log
            // in.
            if (registered == null
                    || (!registered.ok() && registered.code != UserConstants.USER_EXIST)) {
                return false;
            }
        }
        UserResult result = manager.login(openId, UserConstants.QQ_DEF_PWD);
        if (result == null || result.user == null) {
            return false;
        }
        // The QQ nickname and avatar are pushed only after a successful login.
        manager.updateQQUserInfo(name, avatar);
        return true;
    }

    private void onLoginSuccess() {
        Tips.tipShort(this, "登录成功");
        // The result must be set before finish so the caller receives RESULT_LOGIN.
        setResult(RESULT_LOGIN);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMSdk.getInstance().onActivityResult(this, requestCode, resultCode, data);
        // RegisterActivity signals completion by returning its request code as the result code.
        // This screen then finishes with RESULT_LOGIN without logging in itself.
        if (requestCode == RegisterActivity.REQUEST_CODE_REGISTER
                && resultCode == RegisterActivity.REQUEST_CODE_REGISTER) {
            setResult(RESULT_LOGIN);
            finish();
        }
    }
}
