// Stand-in for the AigeStudio WheelPicker view: a vertical wheel of data items (shown by toString()) with a selected position.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {
    private static final int VISIBLE_ITEMS = 5;
    private List mData = new ArrayList();
    private int mCurrentPosition;
    private int mPositionAtDown;
    private OnItemSelectedListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mItemHeight;
    /** Drag distance not yet turned into a change of position. */
    private float mScrollOffset;
    private float mLastY;

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    /**
     * Passes attrs only to View and reads no wheel attributes, always showing five items. The
     * library's WheelPicker takes settings such as the visible item count from XML.
     */
    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mItemHeight = (int) (mPaint.getFontSpacing() * 2);
    }

    /** Keeps the selected position when the new list still has it, else selects the first item. */
    public void setData(List data) {
        mData = data == null ? new ArrayList() : data;
        if (mCurrentPosition >= mData.size()) mCurrentPosition = 0;
        mScrollOffset = 0;
        requestLayout();
        invalidate();
    }

    public void setSelectedItemPosition(int position) {
        mCurrentPosition = Math.max(0, Math.min(mData.size() - 1, position));
        invalidate();
    }

    public int getCurrentItemPosition() {
        return mCurrentPosition;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float width = 0;
        for (Object item : mData) width = Math.max(width, mPaint.measureText(String.valueOf(item)));
        setMeasuredDimension(resolveSize((int) width + mItemHeight, widthMeasureSpec),
                resolveSize(mItemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float baseline = centerY - (mPaint.descent() + mPaint.ascent()) / 2;
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = mCurrentPosition + i;
            if (index < 0 || index >= mData.size()) continue;
            mPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            canvas.drawText(String.valueOf(mData.get(index)), getWidth() / 2f, baseline + i * mItemHeight + mScrollOffset, mPaint);
        }
        mPaint.setColor(Color.LTGRAY);
        canvas.drawLine(0, centerY - mItemHeight / 2f, getWidth(), centerY - mItemHeight / 2f, mPaint);
        canvas.drawLine(0, centerY + mItemHeight / 2f, getWidth(), centerY + mItemHeight / 2f, mPaint);
    }

    /**
     * Selection moves only while dragging, with no fling or cyclic wrap. The library's WheelPicker
     * flings with a scroller and can wrap around.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || mData.isEmpty()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                mPositionAtDown = mCurrentPosition;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                mScrollOffset += event.getY() - mLastY;
                mLastY = event.getY();
                while (mScrollOffset > mItemHeight / 2f && mCurrentPosition > 0) {
                    mScrollOffset -= mItemHeight;
                    mCurrentPosition--;
                }
                while (mScrollOffset < -mItemHeight / 2f && mCurrentPosition < mData.size() - 1) {
                    mScrollOffset += mItemHeight;
                    mCurrentPosition++;
                }
                mScrollOffset = Math.max(-mItemHeight / 2f, Math.min(mItemHeight / 2f, mScrollOffset));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mScrollOffset = 0;
                invalidate();
                if (mCurrentPosition != mPositionAtDown && mListener != null) {
                    mListener.onItemSelected(this, mData.get(mCurrentPosition), mCurrentPosition);
                }
                return true;
            default:
                return true;
        }
    }
}
