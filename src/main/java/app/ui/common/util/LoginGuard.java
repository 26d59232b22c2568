/*
 * Checks for a signed-in user before an action. When there is none, it shows a short prompt, opens
 * the login screen and returns false so the caller can stop.
 */
package app.ui.common.util;

import android.content.Context;
import android.content.Intent;

import com.s.user.UserManager;
import com.sm.chinease.poetry.base.Tips;
import com.sm.chinese.poetry.child.LoginActivity;

public class LoginGuard {

    public static boolean isLoggedIn(Context context) {

        if(UserManager.getInstance().currentUser() != null) {
            return true;
        }

        showLoginTip(context);
        return false;
    }

    public static void showLoginTip(Context context) {
        Tips.tipShort(context, "请先登录");
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }
}
