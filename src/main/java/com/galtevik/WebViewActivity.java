package com.galtevik;

import android.os.Bundle;
import android.webkit.WebViewClient;

import androidx.databinding.DataBindingUtil;

import com.google.zxing.client.android.databinding.ActivityWebviewBinding;
import com.startappitalia.qrcodejapan.R;

/**
 * Shows the page named by the "extra_url" extra (the settings' privacy, terms and DPO rows).
 */
public class WebViewActivity extends BaseActivity {

    ActivityWebviewBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_webview);
        // Links followed on the page stay in this screen.
        binding.webView.setWebViewClient(new WebViewClient());
        binding.webView.loadUrl(getPageUrl());
    }

    /**
     * The page to show; subclasses read it from their own extra.
     */
    protected String getPageUrl() {
        return getIntent().getStringExtra("extra_url");
    }
}
