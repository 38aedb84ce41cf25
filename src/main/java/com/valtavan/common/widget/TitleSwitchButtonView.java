/*
 * Two-button switch bar: init inflates the title_switch_button layout into this LinearLayout and
 * wires both buttons so a click first notifies the matching optional listener, then colors the
 * clicked button's text and resets the other to white. Text colors change only on clicks, so the
 * starting look comes from the layout. Getters expose the buttons for further changes by callers.
 */
package com.valtavan.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zenrorex.redpoint.R;

public class TitleSwitchButtonView extends LinearLayout {
    private Button mLeft, mRight;

    private OnLeftClickListener onLeftClickListener;
    private OnRightClickListener onRightClickListener;

    public TitleSwitchButtonView(Context context) {
        super(context);
        init();
    }

    public TitleSwitchButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TitleSwitchButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        // Passing this as root attaches the inflated children to this view, so the returned view
        // is this layout and both ids are looked up inside it.
        View view = View.inflate(getContext(), R.layout.title_switch_button, this);
        mLeft = (Button) view.findViewById(R.id.btn_left);
        mRight = (Button) view.findViewById(R.id.btn_right);
        mLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, the click still swaps the colors.
                if (onLeftClickListener != null) {
                    onLeftClickListener.onLeftClickListener();
                }
                //当左边的btn被选中之后，右边的button字体改为白色，左边的button字体改为黄色
                mRight.setTextColor(getResources().getColor(R.color.white));
                mLeft.setTextColor(getResources().getColor(R.color.color_FCB836));
            }
        });
        mRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onRightClickListener != null) {
                    onRightClickListener.onRightClickListener();
                }
                //当右边的btn被选中之后，左边的button字体改为白色，右边的button字体改为黄色
                mLeft.setTextColor(getResources().getColor(R.color.white));
                mRight.setTextColor(getResources().getColor(R.color.color_FCB836));

            }
        });
    }

    /**
     * This Button carries the internal click listener, so setting another OnClickListener on it
     * drops both the color swap and the callback.
     */
    public Button getLeftButton() {
        return mLeft;
    }

    public Button getRightButton() {
        return mRight;
    }

    public interface OnLeftClickListener {
        public void onLeftClickListener();
    }

    public interface OnRightClickListener {
        public void onRightClickListener();
    }

    /**
     * Passing null removes the callback.
     */
    public void setOnLeftClickListener(OnLeftClickListener onLeftClickListener) {
        this.onLeftClickListener = onLeftClickListener;
    }

    public void setOnRightClickListener(OnRightClickListener onRightClickListener) {
        this.onRightClickListener = onRightClickListener;
    }
}
