// Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh): the refresh layout as its
// listeners see it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadmore();

    RefreshLayout setEnableLoadmore(boolean enable);
}
