// Stand-in for the LRecyclerView SDK view LRecyclerView: a RecyclerView with pull-down refresh and load-more at its end.
package com.github.jdsjlzx.recyclerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

/**
 * Builds its header and footer rows in code. Of the progress styles, only SYS_PROGRESS (-1) shows
 * an indicator: any other style value leaves the spinner hidden, while the library draws the
 * matching animated indicator.
 */
public class LRecyclerView extends RecyclerView {
    /** The only progress style here: the platform's indeterminate ProgressBar. */
    private static final int SYS_PROGRESS = -1;
    private static final float DRAG_RATE = 0.5f;
    private static final int STATE_NORMAL = 0, STATE_RELEASE = 1, STATE_REFRESHING = 2;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private int mRefreshProgressStyle = SYS_PROGRESS;
    private int mLoadingMoreProgressStyle = SYS_PROGRESS;
    private final LinearLayout mHeader, mFooter;
    private final ImageView mArrow;
    private final ProgressBar mHeaderProgress, mFooterProgress;
    private final TextView mHeaderText, mFooterText;
    private final int mRefreshHeight;
    private int mRefreshState = STATE_NORMAL;
    private boolean mLoading, mNoMore;
    private int mPageSize;
    private float mLastY = -1;
    private ValueAnimator mAnimator;

    public LRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mRefreshHeight = (int) (60 * density);
        int padding = (int) (10 * density);
        mHeader = row(context, 0);
        mArrow = new ImageView(context);
        mHeaderProgress = new ProgressBar(context);
        mHeaderText = new TextView(context);
        addToRow(mHeader, mArrow, mHeaderProgress, mHeaderText, padding);
        mFooter = row(context, 0);
        mFooter.setPadding(0, padding, 0, padding);
        mFooterProgress = new ProgressBar(context);
        mFooterText = new TextView(context);
        addToRow(mFooter, null, mFooterProgress, mFooterText, padding);
        updateHeader();
        updateFooter();
    }

    private static LinearLayout row(Context context, int height) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return row;
    }

    private static void addToRow(LinearLayout row, View icon, ProgressBar progress, TextView text, int padding) {
        int size = padding * 3;
        if (icon != null) row.addView(icon, new LinearLayout.LayoutParams(size, size));
        row.addView(progress, new LinearLayout.LayoutParams(size, size));
        text.setPadding(padding, 0, 0, 0);
        row.addView(text);
    }

    public void setRefreshProgressStyle(int style) {
        mRefreshProgressStyle = style;
        updateHeader();
    }

    public void setLoadingMoreProgressStyle(int style) {
        mLoadingMoreProgressStyle = style;
        updateFooter();
    }

    public void setRefreshBGResId(int resId) {
        mHeader.setBackgroundResource(resId);
    }

    public void setArrowImageView(int resId) {
        mArrow.setImageResource(resId);
    }

    /** All three are color resource ids: load-more indicator, hint text, footer background. */
    public void setFooterViewColor(int indicatorColor, int hintColor, int backgroundColor) {
        Context context = getContext();
        mFooterProgress.setIndeterminateTintList(ColorStateList.valueOf(ContextCompat.getColor(context, indicatorColor)));
        mFooterText.setTextColor(ContextCompat.getColor(context, hintColor));
        mFooter.setBackgroundColor(ContextCompat.getColor(context, backgroundColor));
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (adapter instanceof LRecyclerViewAdapter) {
            ((LRecyclerViewAdapter) adapter).mRefreshHeader = mHeader;
            ((LRecyclerViewAdapter) adapter).mFooter = mFooter;
        }
        super.setAdapter(adapter);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    /** Ends loading; with noMore the list stops asking for more until the next refresh. */
    public void setNoMore(boolean noMore) {
        mLoading = false;
        mNoMore = noMore;
        updateFooter();
    }

    /** Ends a refresh or a load-more; lists shorter than pageSize show no footer. */
    public void refreshComplete(int pageSize) {
        mPageSize = pageSize;
        if (mRefreshState == STATE_REFRESHING) {
            mRefreshState = STATE_NORMAL;
            updateHeader();
            animateHeader(0);
        }
        mLoading = false;
        updateFooter();
    }

    private void updateHeader() {
        boolean refreshing = mRefreshState == STATE_REFRESHING;
        mArrow.setVisibility(refreshing ? View.GONE : View.VISIBLE);
        mArrow.setRotation(mRefreshState == STATE_RELEASE ? 180 : 0);
        mHeaderProgress.setVisibility(refreshing && mRefreshProgressStyle == SYS_PROGRESS ? View.VISIBLE : View.GONE);
        mHeaderText.setText(refreshing ? "正在刷新..." : mRefreshState == STATE_RELEASE ? "释放立即刷新" : "下拉刷新");
    }

    private void updateFooter() {
        Adapter adapter = getAdapter();
        int count = adapter instanceof LRecyclerViewAdapter ? ((LRecyclerViewAdapter) adapter).getInnerItemCount() : 0;
        boolean show = mLoading || (mNoMore && count > 0 && count >= mPageSize);
        mFooter.getLayoutParams().height = show ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
        mFooter.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        mFooter.requestLayout();
        mFooterProgress.setVisibility(mLoading && mLoadingMoreProgressStyle == SYS_PROGRESS ? View.VISIBLE : View.GONE);
        mFooterText.setText(mLoading ? "正在加载..." : "已经全部加载完毕");
    }

    private int headerHeight() {
        return mHeader.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        mHeader.getLayoutParams().height = height;
        mHeader.requestLayout();
    }

    private void animateHeader(int target) {
        if (mAnimator != null) mAnimator.cancel();
        mAnimator = ValueAnimator.ofInt(headerHeight(), target).setDuration(250);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderHeight((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mRefreshListener == null || mRefreshState == STATE_REFRESHING) return super.onTouchEvent(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mLastY == -1) mLastY = e.getRawY();
                float dy = (e.getRawY() - mLastY) * DRAG_RATE;
                mLastY = e.getRawY();
                if (mHeader.getParent() == this && mHeader.getTop() >= 0 && (dy > 0 || headerHeight() > 0)) {
                    if (mAnimator != null) mAnimator.cancel();
                    setHeaderHeight(Math.max(0, headerHeight() + (int) dy));
                    mRefreshState = headerHeight() >= mRefreshHeight ? STATE_RELEASE : STATE_NORMAL;
                    updateHeader();
                    if (headerHeight() > 0) return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                if (mRefreshState == STATE_RELEASE) {
                    mRefreshState = STATE_REFRESHING;
                    mNoMore = false;
                    mLoading = false;
                    updateHeader();
                    updateFooter();
                    animateHeader(mRefreshHeight);
                    mRefreshListener.onRefresh();
                } else if (headerHeight() > 0) {
                    animateHeader(0);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && mLoadMoreListener != null && !mLoading && !mNoMore
                && mRefreshState == STATE_NORMAL && headerHeight() == 0 && (mFooter.getParent() == this || !canScrollVertically(1))) {
            mLoading = true;
            updateFooter();
            mLoadMoreListener.onLoadMore();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) mAnimator.cancel();
        super.onDetachedFromWindow();
    }
}
