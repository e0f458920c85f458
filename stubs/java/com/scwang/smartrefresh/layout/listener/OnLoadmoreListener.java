// Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh): called when the content
// is scrolled to its end while load-more is enabled.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshlayout);
}
