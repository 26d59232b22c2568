/*
 * Shows the page named by the intent's "url" extra under the title from its "name" extra. The
 * refuse button ends the whole app and the confirm button closes only this screen.
 */
package com.sm.chinese.poetry.child.aboutme;

import android.os.Bundle;

import com.qmuiteam.qmui.widget.webview.QMUIWebView;
import com.sm.chinese.poetry.child.FullScreenActivity;
import com.sm.chinese.poetry.child.R;

import org.jetbrains.annotations.Nullable;

public class WebviewActivity extends FullScreenActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        initTitleBar();
        setTitleText(getIntent().getStringExtra("name"));

        String url = getIntent().getStringExtra("url");

        QMUIWebView webView = findViewById(R.id.id_webview);
        webView.loadUrl(url);

        findViewById(R.id.id_refuse).setOnClickListener(v->{
            // killProcess followed by System.exit ends the entire app process, not just this
            // activity.
            android.os.Process.killProcess(android.os.Process.myPid()) ;
            System.exit(0);
        });

        findViewById(R.id.id_confirm).setOnClickListener(v-> finish());

    }

}
