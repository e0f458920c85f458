/*
 * Shows a web page in an embedded AgentWeb browser, taking its address and title from intent
 * extras. openURL puts the two strings in a Bundle under "titlebar" and "url" and starts the
 * activity from the current top activity. onCreate reads them back with the same keys, sets the
 * title bar and loads the page. After that, the activity's key, pause, resume and destroy
 * callbacks are passed on to that browser instance.
 */
package org.mj.zippo.common;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.just.agentweb.AgentWeb;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import org.mj.zippo.R;

public class BrowerActivity extends MultiStatusActivity {

    @BindView(R.id.activity_platform_introduce)
    LinearLayout activityPlatformIntroduce;

    private AgentWeb mAgentWeb;
    private CommonTitleBar titlebar;
    private LinearLayout root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        titlebar = findViewById(R.id.titlebar);
        // Content is shown at once because AgentWeb's own progress bar, not the status view,
        // signals page loading.
        multipleStatusView.showContent();
        root = findViewById(R.id.activity_platform_introduce);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String title = extras.getString("titlebar");
            String url = extras.getString("url");
            initTitleBarView(titlebar, title);
            initWebView(url);

        }
    }


    private void initWebView(String url) {
        // The view fills the root layout and uses the primary colour for the progress bar.
        mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(root, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件
                .useDefaultIndicator(getResources().getColor(R.color.colorPrimary))// 使用默认进度条
                .createAgentWeb()
                .ready()
                .go(url);



    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb gets the first chance at each key; only keys it reports as unhandled reach the
        // default activity handling.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // The web view is paused before the activity's own pause, and onResume and onDestroy
        // likewise act on the web view before calling super.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();

    }

    @Override
    protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }


    @Override
    public void onDestroy() {
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();

    }

    @Override
    public int getContentView() {
        return R.layout.activity_platform_introduce;
    }

    /**
     * The keys must match those read in onCreate. The top activity is used as the launch context,
     * so callers need no Activity reference of their own.
     */
    public static void openURL(String url , String title){
        Bundle b = new Bundle();
        b.putString("titlebar" , title);
        b.putString("url" , url);
        ActivityUtils.startActivity(b, ActivityUtils.getTopActivity(), BrowerActivity
                .class);
    }

}
