// Stand-in for the kankan android-wheel view WheelView: a vertical wheel of adapter rows with a current item, dragged by touch.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;

public class WheelView extends View {
    /**
     * Fixed at five; the library's default is also five, but there it can be changed with
     * setVisibleItems.
     */
    private static final int VISIBLE_ITEMS = 5;
    private WheelViewAdapter mAdapter;
    private int mCurrentItem;
    /**
     * Only change listeners exist here; the library also offers scrolling and clicking listeners.
     */
    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<OnWheelChangedListener>();
    private final SparseArray<View> mItemViews = new SparseArray<View>();
    /** Parent handed to the adapter when it inflates rows. */
    private final LinearLayout mItemsParent;
    private final Paint mLinePaint = new Paint();
    /** Drag distance not yet turned into a change of the current item. */
    private float mScrollOffset;
    private float mLastY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mItemsParent = new LinearLayout(context);
        mLinePaint.setColor(Color.LTGRAY);
        mLinePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        // No data-set observer is registered here, unlike the library, so adapter changes need
        // invalidateWheel by hand.
        mAdapter = adapter;
        invalidateWheel(true);
        requestLayout();
    }

    public WheelViewAdapter getViewAdapter() {
        return mAdapter;
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int index) {
        int count = itemsCount();
        // Out-of-range indexes are clamped here, and set even with no items; the library ignores
        // them unless the wheel is cyclic.
        if (count > 0) index = Math.max(0, Math.min(count - 1, index));
        if (index == mCurrentItem) return;
        int old = mCurrentItem;
        mCurrentItem = index;
        for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(mChangingListeners)) {
            listener.onChanged(this, old, index);
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    /** Redraws the rows; with clearCaches the adapter builds them anew instead of refilling the old ones. */
    public void invalidateWheel(boolean clearCaches) {
        if (clearCaches) mItemViews.clear();
        invalidate();
    }

    private int itemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private View itemView(int index) {
        View view = mAdapter.getItem(index, mItemViews.get(index), mItemsParent);
        if (view == null) return null;
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mItemViews.put(index, view);
        return view;
    }

    private int itemHeight() {
        View first = itemsCount() > 0 ? itemView(0) : null;
        if (first != null) {
            first.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            if (first.getMeasuredHeight() > 0) return first.getMeasuredHeight();
        }
        return (int) (40 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        for (int i = 0; i < itemsCount(); i++) {
            View view = itemView(i);
            if (view == null) continue;
            view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            width = Math.max(width, view.getMeasuredWidth());
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(itemHeight() * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = itemsCount();
        if (count == 0) return;
        int itemHeight = itemHeight();
        float top = (getHeight() - itemHeight) / 2f;
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = mCurrentItem + i;
            View view = index >= 0 && index < count ? itemView(index) : null;
            if (view == null) continue;
            view.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            view.layout(0, 0, getWidth(), itemHeight);
            canvas.save();
            canvas.translate(0, top + i * itemHeight + mScrollOffset);
            view.draw(canvas);
            canvas.restore();
        }
        // Draws two plain lines around the center row, where the library paints shadows and a
        // center drawable.
        canvas.drawLine(0, top, getWidth(), top, mLinePaint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, mLinePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemsCount() == 0) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                mScrollOffset += event.getY() - mLastY;
                mLastY = event.getY();
                int itemHeight = itemHeight();
                while (mScrollOffset > itemHeight / 2f && mCurrentItem > 0) {
                    mScrollOffset -= itemHeight;
                    setCurrentItem(mCurrentItem - 1);
                }
                while (mScrollOffset < -itemHeight / 2f && mCurrentItem < itemsCount() - 1) {
                    mScrollOffset += itemHeight;
                    setCurrentItem(mCurrentItem + 1);
                }
                mScrollOffset = Math.max(-itemHeight / 2f, Math.min(itemHeight / 2f, mScrollOffset));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release drops the leftover offset at once; the library flings and scrolls back
                // to the row instead.
                mScrollOffset = 0;
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
