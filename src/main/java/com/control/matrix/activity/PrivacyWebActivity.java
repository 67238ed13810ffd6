/*
 * Opens a screen whose title and page come from the launch extras: launch packs them under "title"
 * and "url", and onCreate reads them back under the same keys.
 */
package com.control.matrix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.control.matrix.R;
import com.control.matrix.base.BaseActivity;
import com.control.matrix.router.Router;

/**
 * Shows an agreement page: its title and the url in a WebView.
 */
public class PrivacyWebActivity extends BaseActivity {

    public static void launch(Activity activity, String title, String url) {
        Router.newIntent(activity).to(PrivacyWebActivity.class).data(new Bundle())
                .putString("title", title).putString("url", url).launch();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_web);
        // launch always sets a Bundle holding both keys, which onCreate needs before it can read
        // them.
        Bundle extras = getIntent().getExtras();
        TextView title = findViewById(R.id.web_title);
        title.setText(extras.getString("title"));

        WebView webView = findViewById(R.id.web_view);
        // A plain client keeps followed links inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(extras.getString("url"));
    }

    public void webBack(View view) {
        finish();
    }
}
