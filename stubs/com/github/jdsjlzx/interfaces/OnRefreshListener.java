// Stand-in for the LRecyclerView SDK interface OnRefreshListener: called when a pull-down refresh starts.
package com.github.jdsjlzx.interfaces;

public interface OnRefreshListener {
    void onRefresh();
}
