/*
 * Shows a web page with a given title in a WebView, taking "title" and "url" from saved state, or
 * else from the intent extras.
 */
package com.bridemex.drivingtest;

import android.os.Bundle;
import android.webkit.WebView;

import com.iterationmobile.drivingzhfreemium.R;

public class VisorActivity extends BaseActivity {

    private WebView webView;
    private String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.visor);

        Bundle extras = savedInstanceState;
        if( extras == null ) {
            extras = getIntent().getExtras();
        }

        String title = extras.getString("title");
        url = extras.getString("url");

        setTitle(title);
        webView = findViewById(R.id.webView);
        webView.loadUrl(url);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The current title and the url are saved, so recreation loads the same address again; the
        // page's own state is not kept.
        outState.putString("title", getTitle().toString());
        outState.putString("url", url);
        super.onSaveInstanceState(outState);
    }

}
