/*
 * Turns AppBarLayout offsets into three states and calls onStateChanged only when the state
 * changes: offset 0 is EXPANDED, an offset whose size reaches the total scroll range is COLLAPSED,
 * and anything between is IDLE. For example, with a range of 300, -150 gives IDLE and -300 gives
 * COLLAPSED.
 */
package com.valtavan.common.callback;

import android.support.design.widget.AppBarLayout;

/**
 * 把 AppBarLayout 的偏移变化归结为展开、折叠、中间三种状态，状态变化时才回调。
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED, COLLAPSED, IDLE
    }

    private State mCurrentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        State state;
        if (i == 0) {
            state = State.EXPANDED;
        } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
            state = State.COLLAPSED;
        } else {
            state = State.IDLE;
        }
        if (state != mCurrentState) {
            mCurrentState = state;
            onStateChanged(appBarLayout, state);
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
