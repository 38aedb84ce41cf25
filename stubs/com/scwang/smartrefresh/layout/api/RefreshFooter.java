// Stand-in for the SmartRefreshLayout SDK interface RefreshFooter: the view shown below the content when pulled up.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
}
