/*
 * Shows the privacy policy page that ships inside the app in a WebView.
 */
package com.cyvolin.wm.microscope.exit;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.cyvolin.wm.microscope.R;

/**
 * Shows the privacy policy that ships with the app.
 */
public class PolicyWebActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy_web);
        WebView web_view = (WebView) findViewById(R.id.policy_webview);
        web_view.loadUrl("file:///android_asset/privacy_policy.html");
    }
}
