/*
 * Popup window that lists ActionItem titles and reports which one was tapped. The constructor
 * inflates the given layout, takes the first ListView found in it or appends one at the bottom,
 * and binds an adapter that reads the shared mActionItems list, so items added later through
 * addAction show up at once. showAtBottom calls the optional callback's preShow before showing,
 * and every call to dismiss, whether from an item tap, a tap on the content view or an outside
 * touch, calls its handleEvent first. With no item listener set, tapping an item just closes the
 * popup.
 */
package com.valtavan.port.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valtavan.port.model.ActionItem;

import java.util.ArrayList;

/**
 * 底部弹出的操作菜单：布局中的 ListView 列出各 ActionItem（布局里没有时在底部建一个），
 * 点击某项先关闭再回调，点空白处关闭。
 */
public class MyPopup extends PopupWindow {
    /**
     * Used to build row TextViews and to turn the 14dp row padding into pixels.
     */
    private final Context mContext;
    /**
     * Color int passed to setTextColor for every row.
     */
    private final int textColor;
    /**
     * Optional; when non-null it is told before showAtBottom shows the window and before each
     * dismissal.
     */
    private final MySharePopup.MyPopupCallback callback;
    /**
     * Backing list shared with PopupAdapter; list positions equal adapter positions, which the
     * item click handler relies on.
     */
    private final ArrayList<ActionItem> mActionItems = new ArrayList<ActionItem>();
    /**
     * Either the first ListView in the inflated layout or the one the constructor adds.
     */
    private final ListView mListView;
    /**
     * Set after construction and may stay null, in which case an item tap only closes the popup.
     */
    private OnItemOnClickListener mItemOnClickListener;

    public MyPopup(Context context, int width, int height, int textColor, int layoutRes, MySharePopup.MyPopupCallback callback) {
        // The inflated layout becomes the content view at the given size; inflating with a null
        // parent means the root's own layout_ attributes are not applied.
        super(LayoutInflater.from(context).inflate(layoutRes, null), width, height);
        this.mContext = context;
        this.textColor = textColor;
        this.callback = callback;
        // Focusable and outside-touchable so the window takes key and touch input and a touch
        // outside it can close it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        ListView listView = findListView(getContentView());
        // Fallback for layouts without a ListView: a white, full-width, wrap-height list anchored
        // to the bottom is appended to the root view.
        if (listView == null && getContentView() instanceof ViewGroup) {
            listView = new ListView(context);
            listView.setBackgroundColor(0xFFFFFFFF);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            ((ViewGroup) getContentView()).addView(listView, lp);
        }
        mListView = listView;
        mListView.setAdapter(new PopupAdapter());
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Closes first, so the callback's handleEvent runs before the item listener; the
                // position indexes mActionItems directly because the adapter maps positions one to
                // one onto it.
                dismiss();
                if (mItemOnClickListener != null) {
                    mItemOnClickListener.onItemClick(mActionItems.get(position), position);
                }
            }
        });
        // A tap on any part of the content view that does not handle the click itself, such as the
        // area around the list, closes the popup.
        getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Depth-first search in child order that checks a view's own type before its children; returns
     * the first match, or null when there is none.
     */
    private static ListView findListView(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findListView(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    public void addAction(ActionItem action) {
        // Null actions are ignored and duplicates are kept; each add refreshes the adapter so an
        // already visible popup updates too.
        if (action != null) {
            mActionItems.add(action);
            ((BaseAdapter) mListView.getAdapter()).notifyDataSetChanged();
        }
    }

    public void setItemOnClickListener(OnItemOnClickListener onItemOnClickListener) {
        this.mItemOnClickListener = onItemOnClickListener;
    }

    /**
     * Centered at the bottom of the window holding anchor; the anchor only supplies the window
     * token, so any attached view will do.
     */
    public void showAtBottom(View anchor) {
        if (callback != null) callback.preShow();
        showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void dismiss() {
        // Runs before the window goes away, and also on a repeat call when the window is already
        // closed, since isShowing is not checked.
        if (callback != null) callback.handleEvent();
        super.dismiss();
    }

    /**
     * Adapter over mActionItems whose item ids are simply positions.
     */
    private class PopupAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mActionItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mActionItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled TextView when one is offered; all styling is reapplied on every
            // call so a reused row never keeps old settings.
            TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
            // 14dp converted to pixels for the current density, e.g. 28px at density 2.0,
            // recomputed on each call.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, mContext.getResources().getDisplayMetrics());
            textView.setPadding(pad, pad, pad, pad);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setTextColor(textColor);
            textView.setText(mActionItems.get(position).mTitle);
            return textView;
        }
    }

    /**
     * Receives the tapped ActionItem and its list position after the popup has started to close.
     */
    public interface OnItemOnClickListener {
        void onItemClick(ActionItem item, int position);
    }
}
