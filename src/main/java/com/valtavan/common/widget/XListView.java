/*
 * Adds a pull-down refresh header and a pull-up or click load-more footer to a ListView by reading
 * raw touch deltas in onTouchEvent. Dragging at the top grows the header's content height, and
 * dragging at the bottom grows the footer's bottom margin. On release either may cross its
 * threshold and fire the listener, then a Scroller animates the height or margin back through
 * computeScroll, with mScrollBack choosing which one. mPullRefreshing and mPullLoading stay set
 * until the host calls stopRefresh or stopLoadMore. The view registers itself as its own scroll
 * listener to learn the row count and forwards the events to any outside listener.
 */
package com.valtavan.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.zenrorex.redpoint.R;

/**
 * ListView 带下拉刷新头部和上拉 / 点击加载更多的底部，通过 IXListViewListener 通知。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Tells computeScroll whether the running Scroller animation drives the header height or the
     * footer margin.
     */
    private final static int SCROLLBACK_HEADER = 0;
    private final static int SCROLLBACK_FOOTER = 1;
    /**
     * Milliseconds for the snap-back animations; PULL_LOAD_MORE_DELTA is a footer margin in raw
     * pixels, not dp.
     */
    private final static int SCROLL_DURATION = 400;
    private final static int PULL_LOAD_MORE_DELTA = 50;
    /**
     * Finger travel is divided by this, so a 90px drag moves the header or footer by 50px.
     */
    private final static float OFFSET_RADIO = 1.8f;
    /**
     * Header states; setHeaderState ignores a request for the current state, so the arrow
     * animation does not restart on every move.
     */
    private final static int STATE_NORMAL = 0, STATE_READY = 1, STATE_REFRESHING = 2;

    /**
     * -1 means no previous touch position; onTouchEvent then takes the current position, so the
     * first delta is zero.
     */
    private float mLastY = -1;
    private Scroller mScroller;
    private OnScrollListener mScrollListener;
    private IXListViewListener mListViewListener;

    private LinearLayout mHeaderView;
    private RelativeLayout mHeaderViewContent;
    private ImageView mArrowImageView;
    private ProgressBar mHeaderProgressBar;
    private TextView mHeaderHintTextView;
    private TextView mHeaderTimeView;
    private int mHeaderState = STATE_NORMAL;
    private RotateAnimation mRotateUpAnim;
    private RotateAnimation mRotateDownAnim;
    private boolean mEnablePullRefresh = true;
    /**
     * Set by a release past the threshold or by startRefresh, and cleared only by stopRefresh.
     */
    private boolean mPullRefreshing = false;

    protected XListViewFooter mFooterView;
    private boolean mEnablePullLoad;
    /**
     * Set by startLoadMore and cleared by stopLoadMore or by enabling pull-load again; while it is
     * set, further loads are refused.
     */
    private boolean mPullLoading;
    /**
     * Whether the footer is a list row yet; touch handling at the bottom is skipped until then.
     */
    private boolean mIsFooterReady = false;

    /**
     * Row count from onScroll, which includes header and footer rows, so the count minus one is
     * the footer's position once it is attached.
     */
    private int mTotalItemCount;
    private int mScrollBack;

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    /**
     * Converts dp to pixels for this display, e.g. 60dp becomes 120px at density 2.
     */
    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private void initWithContext(Context context) {
        mScroller = new Scroller(context, new DecelerateInterpolator());
        // The super call is needed because this class overrides setOnScrollListener to store
        // outside listeners; without it onScroll would never update mTotalItemCount.
        super.setOnScrollListener(this);
        initHeader(context);
        // The header is added here as a non-selectable row before any adapter; the footer is only
        // built now and is attached in setAdapter.
        addHeaderView(mHeaderView, null, false);
        mFooterView = new XListViewFooter(context);
    }

    private void initHeader(Context context) {
        mHeaderView = new LinearLayout(context);
        mHeaderViewContent = new RelativeLayout(context);
        mHeaderViewContent.setId(R.id.xlistview_header_content);
        // Adding the content with LinearLayout params must come first, because the next call casts
        // those params and collapses the height to zero.
        mHeaderView.addView(mHeaderViewContent, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp(60)));
        mHeaderView.setGravity(Gravity.BOTTOM);
        setHeaderVisibleHeight(0);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(Gravity.CENTER);
        // A generated id lets the arrow be placed to the left of the text column.
        texts.setId(View.generateViewId());
        mHeaderHintTextView = new TextView(context);
        mHeaderHintTextView.setText("下拉刷新");
        mHeaderTimeView = new TextView(context);
        mHeaderTimeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        texts.addView(mHeaderHintTextView);
        texts.addView(mHeaderTimeView);
        RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        mHeaderViewContent.addView(texts, tlp);

        mArrowImageView = new ImageView(context);
        mArrowImageView.setImageResource(R.drawable.xlistview_arrow);
        RelativeLayout.LayoutParams alp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        alp.addRule(RelativeLayout.LEFT_OF, texts.getId());
        alp.addRule(RelativeLayout.CENTER_VERTICAL);
        alp.rightMargin = dp(35);
        mHeaderViewContent.addView(mArrowImageView, alp);
        mHeaderProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mHeaderProgressBar.setVisibility(View.INVISIBLE);
        // The spinner copies the arrow's layout rules, so both occupy the same spot and only their
        // visibility differs.
        mHeaderViewContent.addView(mHeaderProgressBar, new RelativeLayout.LayoutParams(alp));

        mRotateUpAnim = new RotateAnimation(0.0f, -180.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mRotateUpAnim.setDuration(180);
        // Fill-after keeps the arrow turned -180 degrees after the animation ends; the down
        // animation turns it back to 0.
        mRotateUpAnim.setFillAfter(true);
        mRotateDownAnim = new RotateAnimation(-180.0f, 0.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mRotateDownAnim.setDuration(180);
        mRotateDownAnim.setFillAfter(true);
    }

    private void setHeaderVisibleHeight(int height) {
        if (height < 0) height = 0;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderViewContent.getLayoutParams();
        lp.height = height;
        mHeaderViewContent.setLayoutParams(lp);
    }

    private int getHeaderVisibleHeight() {
        // Reads the requested height from the layout params, not the measured height, so it holds
        // the last value set even before layout runs.
        return mHeaderViewContent.getLayoutParams().height;
    }

    private int getHeaderFullHeight() {
        // The fully open height, the same 60dp the content started with: pulling beyond it makes a
        // release refresh, and a refreshing header rests at it.
        return dp(60);
    }

    private void setHeaderState(int state) {
        if (state == mHeaderState) return;
        if (state == STATE_REFRESHING) {
            mArrowImageView.clearAnimation();
            mArrowImageView.setVisibility(View.INVISIBLE);
            mHeaderProgressBar.setVisibility(View.VISIBLE);
            mHeaderHintTextView.setText("正在加载...");
        } else {
            mArrowImageView.setVisibility(View.VISIBLE);
            mHeaderProgressBar.setVisibility(View.INVISIBLE);
            if (state == STATE_READY) {
                mArrowImageView.clearAnimation();
                mArrowImageView.startAnimation(mRotateUpAnim);
                mHeaderHintTextView.setText("松开刷新数据");
            } else {
                // Leaving READY plays the rotate-back animation; coming from REFRESHING clears any
                // animation, so the arrow shows unrotated.
                if (mHeaderState == STATE_READY) mArrowImageView.startAnimation(mRotateDownAnim);
                if (mHeaderState == STATE_REFRESHING) mArrowImageView.clearAnimation();
                mHeaderHintTextView.setText("下拉刷新");
            }
        }
        mHeaderState = state;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // 底部只添加一次，保证在最后
        if (!mIsFooterReady) {
            mIsFooterReady = true;
            addFooterView(mFooterView, null, false);
            // With pull-load off, the footer row is still added but collapsed, so enabling it
            // later only needs show().
            if (!mEnablePullLoad) mFooterView.hide();
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        // INVISIBLE keeps the header row in place; onTouchEvent already refuses to drag it while
        // refresh is disabled.
        mHeaderViewContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (!enable) {
            mFooterView.hide();
            // Disabling also removes the click listener, so a hidden footer cannot start a load.
            mFooterView.setOnClickListener(null);
        } else {
            // Enabling clears any unfinished loading flag, resets the footer text and makes a
            // click on the footer a second way to load.
            mPullLoading = false;
            mFooterView.show();
            mFooterView.setState(XListViewFooter.STATE_NORMAL);
            mFooterView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
    }

    public void stopRefresh() {
        if (mPullRefreshing) {
            // The flag is cleared first, because resetHeaderHeight leaves a refreshing header
            // open; the animation then runs to zero and computeScroll restores the NORMAL state.
            mPullRefreshing = false;
            resetHeaderHeight();
        }
    }

    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            // Only the footer text changes; its margin was already reset when the finger lifted.
            mFooterView.setState(XListViewFooter.STATE_NORMAL);
        }
    }

    public void setRefreshTime(String time) {
        mHeaderTimeView.setText("上次更新时间：" + time);
    }

    /** 代码触发刷新：展开头部并回调 onRefresh */
    protected void startRefresh() {
        // Ignored while disabled or already refreshing, so onRefresh fires at most once before
        // stopRefresh.
        if (!mEnablePullRefresh || mPullRefreshing) return;
        mPullRefreshing = true;
        setHeaderVisibleHeight(getHeaderFullHeight());
        setHeaderState(STATE_REFRESHING);
        setSelection(0);
        if (mListViewListener != null) mListViewListener.onRefresh();
    }

    protected boolean isPullRefreshing() {
        return mPullRefreshing;
    }

    protected boolean isPullLoading() {
        return mPullLoading;
    }

    private void updateHeaderHeight(float delta) {
        // Adds the scaled drag to the current height; at density 2 the full height is 120px, so
        // going from 110px up by 15px to 125px switches to READY, and while refreshing only the
        // height follows the finger.
        setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
        if (mEnablePullRefresh && !mPullRefreshing) {
            setHeaderState(getHeaderVisibleHeight() > getHeaderFullHeight() ? STATE_READY : STATE_NORMAL);
        }
        // Keeps the header row pinned at the top while its height changes.
        setSelection(0);
    }

    private void resetHeaderHeight() {
        int height = getHeaderVisibleHeight();
        // A closed header needs no animation, and a refreshing header at or below full height
        // stays where it is.
        if (height == 0) return;
        if (mPullRefreshing && height <= getHeaderFullHeight()) return;
        int finalHeight = 0;
        // Otherwise a refreshing header returns to full height and an idle one to zero; e.g.
        // refreshing at 150px with a 120px full height scrolls by -30.
        if (mPullRefreshing && height > getHeaderFullHeight()) finalHeight = getHeaderFullHeight();
        mScrollBack = SCROLLBACK_HEADER;
        mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        // invalidate starts the computeScroll loop that applies each animation step.
        invalidate();
    }

    private void updateFooterHeight(float delta) {
        // Upward drags arrive as a positive delta and widen the margin; e.g. 40 plus 15 gives 55,
        // above PULL_LOAD_MORE_DELTA, so the ready text shows.
        int height = mFooterView.getBottomMargin() + (int) delta;
        if (mEnablePullLoad && !mPullLoading) {
            mFooterView.setState(height > PULL_LOAD_MORE_DELTA ? XListViewFooter.STATE_READY : XListViewFooter.STATE_NORMAL);
        }
        // setBottomMargin ignores a negative result, so the previous margin stays in place.
        mFooterView.setBottomMargin(height);
    }

    private void resetFooterHeight() {
        int bottomMargin = mFooterView.getBottomMargin();
        if (bottomMargin > 0) {
            mScrollBack = SCROLLBACK_FOOTER;
            mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
            invalidate();
        }
    }

    private void startLoadMore() {
        // Both the footer click and a release past the threshold come here; the guard keeps a
        // running load from starting twice.
        if (!mEnablePullLoad || mPullLoading) return;
        mPullLoading = true;
        mFooterView.setState(XListViewFooter.STATE_LOADING);
        if (mListViewListener != null) mListViewListener.onLoadMore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) mLastY = ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive deltaY means the finger moved down.
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // The header follows the finger only while the first row is visible and the header
                // is open or the drag goes down, so an upward drag can close an open header.
                if (mEnablePullRefresh && getFirstVisiblePosition() == 0
                        && (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                } else if (mEnablePullLoad && mIsFooterReady && getLastVisiblePosition() == mTotalItemCount - 1
                        && (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
                    // The sign is flipped so pulling up grows the footer margin, which happens
                    // only while the footer is the last visible row.
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            default:
                // Any other action, such as a lift or cancel, ends the drag and decides whether to
                // refresh or load.
                mLastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    // A release with the header open beyond full height starts refreshing;
                    // resetHeaderHeight then snaps it to full height, or to zero when no refresh
                    // began.
                    if (mEnablePullRefresh && !mPullRefreshing && getHeaderVisibleHeight() > getHeaderFullHeight()) {
                        mPullRefreshing = true;
                        setHeaderState(STATE_REFRESHING);
                        if (mListViewListener != null) mListViewListener.onRefresh();
                    }
                    resetHeaderHeight();
                }
                if (mIsFooterReady && getLastVisiblePosition() == mTotalItemCount - 1) {
                    // A margin above 50px on release starts a load, and the margin animates back
                    // to zero either way.
                    if (mEnablePullLoad && mFooterView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns false once the animation is done, which ends the
        // postInvalidate loop.
        if (mScroller.computeScrollOffset()) {
            if (mScrollBack == SCROLLBACK_HEADER) {
                setHeaderVisibleHeight(mScroller.getCurrY());
                // Reaching zero while not refreshing resets the arrow and text, so the collapse
                // after stopRefresh ends in NORMAL.
                if (mScroller.getCurrY() == 0 && !mPullRefreshing) setHeaderState(STATE_NORMAL);
            } else {
                mFooterView.setBottomMargin(mScroller.getCurrY());
            }
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Stores the outside listener only; the view itself stays registered and forwards both
        // callbacks.
        mScrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) mScrollListener.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Recorded for the bottom-of-list checks in onTouchEvent before forwarding.
        mTotalItemCount = totalItemCount;
        if (mScrollListener != null) mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    /**
     * 下拉刷新和加载更多的回调
     */
    public interface IXListViewListener {
        /**
         * Fires when a refresh begins; no other refresh starts until stopRefresh.
         */
        void onRefresh();

        /**
         * Fires when a load begins; loads stay blocked until stopLoadMore or
         * setPullLoadEnable(true).
         */
        void onLoadMore();
    }
}
