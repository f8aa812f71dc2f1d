package com.galtevik;

/**
 * Shows the page named by the "search" extra (the terms dialog's links).
 */
public class QRSearchActivity extends WebViewActivity {

    @Override
    protected String getPageUrl() {
        return getIntent().getStringExtra("search");
    }
}
