package org.mj.zippo.common;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.classic.common.MultipleStatusView;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import org.mj.zippo.R;

/**
 * A screen in the frame activity_multi_status: a title bar over a MultipleStatusView whose content
 * is the subclass's getContentView() layout. Both views are found in onCreate, so a subclass may
 * use them right after super.onCreate, before its own ButterKnife.bind.
 */
public abstract class MultiStatusActivity extends BaseActivity {

    public CommonTitleBar titlebar;
    public MultipleStatusView multipleStatusView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the frame as the content view. A later setContentView in a subclass would replace
        // the frame and its title bar.
        setContentView(R.layout.activity_multi_status);
        titlebar = findViewById(R.id.titlebar);
        multipleStatusView = findViewById(R.id.multiple_status_view);
        // attachToRoot is true, so the content sits inside the status view, where findViewById and
        // ButterKnife reach it.
        getLayoutInflater().inflate(getContentView(), multipleStatusView, true);
    }

    /**
     * The layout of the screen's own content, shown under the title bar.
     */
    public abstract int getContentView();
}
