package org.mj.zippo.common;

import android.os.Bundle;
import android.webkit.WebView;

import com.blankj.utilcode.util.ActivityUtils;

import org.mj.zippo.R;
import org.mj.zippo.http.RetrofitManager;

/**
 * Shows an HTML text (the agreement, the deposit explanation) under a title bar; start it with
 * open(title, content).
 */
public class WebViewActivity extends MultiStatusActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs both "title" and "content". Started without extras, this throws, so use open().
        Bundle extras = getIntent().getExtras();
        initTitleBarView(titlebar, extras.getString("title"));
        // webView is in activity_web_view, inflated by super.onCreate, so it can be found here.
        webView = findViewById(R.id.webView);
        // Relative links and images in the text resolve against the server.
        webView.loadDataWithBaseURL(RetrofitManager.picbaseUrl, extras.getString("content"), "text/html", "utf-8", null);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_web_view;
    }

    /**
     * content is HTML text, not a URL.
     */
    public static void open(String title, String content) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        ActivityUtils.startActivity(bundle, WebViewActivity.class);
    }
}
