// Stand-in for the SmartRefreshLayout SDK interface RefreshHeader: the view shown above the content when pulled down.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
}
