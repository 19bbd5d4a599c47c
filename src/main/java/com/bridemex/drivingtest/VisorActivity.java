package com.bridemex.drivingtest;

import android.os.Bundle;
import android.webkit.WebView;

import com.iterationmobile.drivingzhfreemium.R;

/**
 * Loads "url" into a WebView with "title" as the screen title. Both are read from saved state when
 * it exists, otherwise from the intent extras.
 */
public class VisorActivity extends BaseActivity {

    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.visor);

        Bundle extras = savedInstanceState;
        if( extras == null ) {
            extras = getIntent().getExtras();
        }

        String title = extras.getString("title");
        String url = extras.getString("url");

        setTitle(title);
        webView = (WebView)findViewById(R.id.webView);
        webView.loadUrl(url);
    }

}
