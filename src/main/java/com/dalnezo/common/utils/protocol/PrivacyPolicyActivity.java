package com.dalnezo.common.utils.protocol;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.ymtx.llmmnsc.mi.R;

/**
 * Shows the user agreement (clickAct "UA") or the privacy policy (clickAct "PP"). With loadMode
 * "NETWORK" the document is loaded from its address.
 */
public class PrivacyPolicyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean agreement = "UA".equals(getIntent().getStringExtra("clickAct"));
        setTitle(agreement ? R.string.user_agreement : R.string.privacy_policy);
        WebView webView = new WebView(this);
        setContentView(webView);
        if ("NETWORK".equals(getIntent().getStringExtra("loadMode"))) {
            webView.loadUrl(getString(agreement ? R.string.user_agreement_url : R.string.privacy_policy_url));
        }
    }
}
