// Stand-in for the SmartRefreshLayout SDK interface RefreshLayout: the layout as its listeners see it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishLoadmore(int delayed);

    RefreshLayout setEnableLoadmore(boolean enable);
}
