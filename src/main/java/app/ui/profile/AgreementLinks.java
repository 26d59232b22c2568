/*
 * Opens the in-app web view on one of three agreement pages, passing a page title under "name" and
 * an address under "url". The privacy guide loads from bundled assets and the other two load from
 * a remote server.
 */
package app.ui.profile;

import android.content.Context;
import android.content.Intent;

import com.sm.chinese.poetry.child.aboutme.WebviewActivity;

public class AgreementLinks {

    public static void openPrivacyGuide(Context context) {
        Intent intent = new Intent(context, WebviewActivity.class);
        intent.putExtra("name", "隐私保护指引");
        String url = "file:///android_asset/privacy/user_privacy.html";
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * Unlike the guide, this page needs network access because its address is remote.
     */
    public static void openPrivacyPolicy(Context context) {
        Intent intent = new Intent(context, WebviewActivity.class);
        intent.putExtra("name", "隐私政策");
        String url = "https://app-host.example:4455/artwork/assets/privacy.html";
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public static void openServiceAgreement(Context context) {
        Intent intent = new Intent(context, WebviewActivity.class);
        intent.putExtra("name", "服务协议");
        String url = "https://app-host.example:4455/artwork/assets/service.html";
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
}
