/*
 * Lets a user long-press a grid cell and drag it, with an adapter implementing DragGridBaseAdapter
 * reordering and deleting items. A press on a cell arms a delayed long-press runnable, which is
 * cancelled by moving past the touch slop or by lifting. When it fires, startDrag snapshots the
 * cell into a bitmap, hides the real cell and sets isDrag. While isDrag holds, moves go to
 * onDragItem and the release goes to onStopDrag instead of the grid, and dispatchDraw paints the
 * snapshot under the finger. The static listener list is shared by every instance and is told when
 * a drag starts and stops.
 */
package com.valtavan.erp.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.valtavan.erp.callback.DragGridBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 长按后可拖动排序的 GridView：拖过其它格子时交换位置，拖出控件范围松手则删除该项。
 * 适配器需实现 DragGridBaseAdapter。
 */
public class DragGridView extends GridView {
    /** 拖动开始 / 结束时通知（用于锁住外层滚动） */
    public static List<GridViewMoveEventHandler> gridViewMoveEventList = new ArrayList<GridViewMoveEventHandler>();

    private final Handler mHandler = new Handler();
    /**
     * Distance in pixels a finger may drift before a pending long press is cancelled.
     */
    private final int mTouchSlop;
    /**
     * Alpha 200 of 255 makes the dragged snapshot partly transparent.
     */
    private final Paint mDragPaint = new Paint();
    private boolean isDrag = false;
    /**
     * Adapter position of the dragged item. It is set on press and moves along as reorders
     * succeed, so the drop and the delete act on the item's current slot.
     */
    private int mDragPosition = INVALID_POSITION;
    /**
     * The offset is the press point inside the cell. For example, a press at (150,80) on a cell at
     * (100,40) gives (50,40), and a finger at (300,200) then draws the snapshot at (250,160), so
     * the snapshot does not jump.
     */
    private int mDownX, mDownY, mMoveX, mMoveY, mOffsetX, mOffsetY;
    private Bitmap mDragBitmap;

    private final Runnable mLongClickRunnable = new Runnable() {
        @Override
        public void run() {
            startDrag();
        }
    };

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDragPaint.setAlpha(200);
    }

    private DragGridBaseAdapter getDragAdapter() {
        ListAdapter adapter = getAdapter();
        // Returns null for any other adapter type; a drag is only armed when this is non-null.
        return adapter instanceof DragGridBaseAdapter ? (DragGridBaseAdapter) adapter : null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX(), y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mMoveX = x;
                mDownY = mMoveY = y;
                mDragPosition = pointToPosition(x, y);
                // The long press is armed only on an item and with a drag adapter, so a press on
                // empty space never starts a drag.
                if (mDragPosition != INVALID_POSITION && getDragAdapter() != null) {
                    mHandler.postDelayed(mLongClickRunnable, ViewConfiguration.getLongPressTimeout());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isDrag) {
                    onDragItem(x, y);
                    // Consumed here so the grid does not scroll or treat the drag as a press.
                    return true;
                }
                if (Math.abs(x - mDownX) > mTouchSlop || Math.abs(y - mDownY) > mTouchSlop) {
                    mHandler.removeCallbacks(mLongClickRunnable);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Removing the runnable here stops a short tap from starting a drag after the
                // finger has lifted.
                mHandler.removeCallbacks(mLongClickRunnable);
                if (isDrag) {
                    onStopDrag(x, y);
                    return true;
                }
                break;
        }
        // While dragging, every event is swallowed before it reaches the grid.
        return isDrag || super.dispatchTouchEvent(ev);
    }

    private void startDrag() {
        // getChildAt counts visible children only, so the adapter position is shifted by the first
        // visible position; a child that is missing or has zero size aborts the drag.
        View child = getChildAt(mDragPosition - getFirstVisiblePosition());
        if (child == null || child.getWidth() <= 0 || child.getHeight() <= 0) return;
        mDragBitmap = Bitmap.createBitmap(child.getWidth(), child.getHeight(), Bitmap.Config.ARGB_8888);
        child.draw(new Canvas(mDragBitmap));
        mOffsetX = mDownX - child.getLeft();
        mOffsetY = mDownY - child.getTop();
        isDrag = true;
        // 取消子控件的按下状态，避免松手时触发点击
        MotionEvent cancel = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, mDownX, mDownY, 0);
        // Sent through super so this class's own cancel handling, which would end the drag just
        // started, is skipped.
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
        performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        // Stops a scrolling parent from taking over the following move events; this is released
        // again in onStopDrag.
        getParent().requestDisallowInterceptTouchEvent(true);
        getDragAdapter().setHideItem(mDragPosition);
        // Iterates over a copy so a handler may register or unregister listeners during the
        // callback without disturbing the loop.
        for (GridViewMoveEventHandler handler : new ArrayList<GridViewMoveEventHandler>(gridViewMoveEventList)) {
            handler.handleMove();
        }
        invalidate();
    }

    private void onDragItem(int x, int y) {
        mMoveX = x;
        mMoveY = y;
        // Over a gap between cells the position is INVALID_POSITION, and nothing moves.
        int position = pointToPosition(x, y);
        if (position != INVALID_POSITION && position != mDragPosition) {
            Object dragged = getAdapter().getItem(mDragPosition);
            getDragAdapter().reorderItems(mDragPosition, position);
            // 适配器可能拒绝移动（如"添加"格），只有确实移过去才跟随
            if (getAdapter().getItem(position) == dragged) {
                mDragPosition = position;
                getDragAdapter().setHideItem(position);
            }
        }
        invalidate();
    }

    private void onStopDrag(int x, int y) {
        isDrag = false;
        mDragBitmap = null;
        getParent().requestDisallowInterceptTouchEvent(false);
        DragGridBaseAdapter adapter = getDragAdapter();
        // The hidden slot is cleared before the delete check, so no position stays marked as
        // hidden.
        adapter.setHideItem(INVALID_POSITION);
        // Coordinates are relative to this view, so any release beyond its edges deletes the item
        // at its latest position.
        if (x < 0 || y < 0 || x > getWidth() || y > getHeight()) {
            adapter.deleteItem(mDragPosition);
        }
        for (GridViewMoveEventHandler handler : new ArrayList<GridViewMoveEventHandler>(gridViewMoveEventList)) {
            handler.handleStop();
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so the snapshot sits above them.
        super.dispatchDraw(canvas);
        if (isDrag && mDragBitmap != null) {
            canvas.drawBitmap(mDragBitmap, mMoveX - mOffsetX, mMoveY - mOffsetY, mDragPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops a pending long press so startDrag cannot run after the view is detached.
        mHandler.removeCallbacks(mLongClickRunnable);
        super.onDetachedFromWindow();
    }

    /**
     * 拖动状态的监听
     */
    public interface GridViewMoveEventHandler {
        void handleMove();

        void handleStop();
    }
}
