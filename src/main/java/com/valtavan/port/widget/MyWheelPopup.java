/*
 * Shows a popup holding a row of caller-supplied WheelView pickers in llayContent, with a label
 * that spells out the picked value and Cancel and OK buttons. addWheelView appends a wheel along
 * with a text suffix and a start offset, stored at the same index in displayItems and
 * beginValItems. setWheelListener then hooks every wheel so each scroll rewrites the label: the
 * optional dayStr prefix, then for each wheel its current index plus offset and its suffix. OK
 * asks the choose listener whether to close, while Cancel always closes. dismiss calls
 * handleEvent, plays a slide-out chosen by pupType and removes the window 20 ms after it ends.
 */
package com.valtavan.port.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenrorex.redpoint.R;
import com.valtavan.common.adapter.WheelHighlightAdapter;
import com.valtavan.common.util.DisplayUtil;
import com.valtavan.common.util.MyLogger;
import com.valtavan.port.model.PopActionItem;

import java.util.ArrayList;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

public class MyWheelPopup extends PopupWindow {
    private MyLogger mylogger = MyLogger.getLogger();
    protected final int LIST_PADDING = 10;
    private Handler handler;

    private Rect mRect = new Rect();
    private final int[] mLocation = new int[2];
    private int popupGravity = Gravity.NO_GRAVITY;

    private OnWheelChooseOnClickListener mOnWheelChooseOnClickListener;

    /**
     * Both lists run parallel to the children of llayContent: entry i holds the suffix and start
     * value for the wheel at child index i. addWheelView and cleanAction keep all three in step.
     */
    private ArrayList<String> displayItems = new ArrayList<String>();
    private ArrayList<Integer> beginValItems = new ArrayList<Integer>();
    private ArrayList<PopActionItem> mActionItems = new ArrayList<PopActionItem>();

    private Context mContext;
    /**
     * Optional label prefix; null or empty means no prefix. cleanAction resets it to an empty
     * string.
     */
    private String dayStr;

    private Button btnCancel;
    private Button btnOk;
    private TextView tvValue;
    private LinearLayout llayContent;


    private int textColor;

    private boolean mIsDirty;
    /**
     * 0 after showBellowTitleBar and 1 after showAtBottom. dismiss uses it to pick the exit slide
     * and to decide whether to hide the background.
     */
    private int pupType = 0;
    MyPopupCallback callback;

    public MyWheelPopup(Context context, int width, int height, int textColor, MyPopupCallback callback) {
        super(LayoutInflater.from(context).inflate(R.layout.mypop_wheel, null), width, height);

        mContext = context;
        this.textColor = textColor;
        this.callback = callback;
        // Needs a Looper on the constructing thread; it schedules the final window removal after
        // the exit animation.
        handler = new Handler();
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setWidth(width);
        setHeight(height);
        setBackgroundDrawable(new BitmapDrawable());
        initUI();
    }

    public MyWheelPopup(Context context, MyPopupCallback callback) {
        this(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, -1, callback);
    }

    public String getDayStr() {
        return dayStr;
    }

    public void setDayStr(String dayStr) {
        this.dayStr = dayStr;
    }

    private void initUI() {
        btnCancel = (Button) getContentView().findViewById(R.id.btnCancel);
        btnOk = (Button) getContentView().findViewById(R.id.btnOk);
        tvValue = (TextView) getContentView().findViewById(R.id.tvValue);
        llayContent = (LinearLayout) getContentView().findViewById(R.id.llayContent);


        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener, the popup closes only when onOKClick returns true. Without one,
                // OK behaves like Cancel.
                if (mOnWheelChooseOnClickListener != null) {
                    boolean flag = mOnWheelChooseOnClickListener.onOKClick();
                    if (flag) dismiss();
                } else {
                    dismiss();
                }
            }
        });
    }

    /**
     * 设置显示的信息
     */
    private void setDislayMsg() {
        //如果有设置日期
        int count = displayItems.size();
        StringBuffer sbf = new StringBuffer();
        if (dayStr != null && !"".equals(dayStr)) {
            sbf.append(dayStr);
        }
        // Iterates over displayItems rather than the child count, relying on both having the same
        // length.
        for (int i = 0; i < count; i++) {
            WheelView view = (WheelView) llayContent.getChildAt(i);
            // The int index and the Integer offset are added first, then the suffix is
            // concatenated: index 3, offset 1 and suffix "h" append "4h". beginVal must not be
            // null, since it is unboxed here.
            sbf.append(view.getCurrentItem() + beginValItems.get(i) + displayItems.get(i));
        }
        tvValue.setText(sbf);
    }

    /**
     * 设置监听
     */
    OnWheelChangedListener listener = new OnWheelChangedListener() {
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // Rebuilds the whole label from every wheel, not just the one that moved.
            setDislayMsg();
            // Only wheels whose adapter is a WheelHighlightAdapter get their highlighted value
            // moved to newValue and are redrawn.
            if (wheel.getViewAdapter() != null
                    && wheel.getViewAdapter() instanceof WheelHighlightAdapter) {
                ((WheelHighlightAdapter) wheel.getViewAdapter()).setCurrentValue(newValue);
                wheel.invalidateWheel(false);
            }
        }
    };

    /**
     * 设置wheel监听
     */
    public void setWheelListener() {
        // Uses the child count, so call this after every addWheelView. Wheels added later are not
        // hooked, and their changes do not update the label until this runs again.
        int count = llayContent.getChildCount();
        //如果有设置日期
        StringBuffer sbf = new StringBuffer();
        if (dayStr != null && !"".equals(dayStr)) {
            sbf.append(dayStr);
        }
        for (int i = 0; i < count; i++) {
            WheelView view = (WheelView) llayContent.getChildAt(i);
            view.addChangingListener(listener);
            // Writes the initial label with the same formula as setDislayMsg, so the label is
            // right before any wheel moves.
            sbf.append(view.getCurrentItem() + beginValItems.get(i) + displayItems.get(i));
        }

        tvValue.setText(sbf);
    }


    public void show(View anchor) {
        // mRect becomes the anchor's screen bounds; its bottom edge sets the y offset below.
        anchor.getLocationOnScreen(mLocation);
        mRect.set(mLocation[0], mLocation[1], mLocation[0] + anchor.getWidth(), mLocation[1] + anchor.getHeight());

        if (mIsDirty) {
            populateActions();
        }
        int[] wh = new int[2];
        anchor.getLocationInWindow(wh);
        // NO_GRAVITY offsets from the window's top-left. An anchor at window x 30, screen top 200,
        // height 60 and getTop 20 gives x = 20 and y = 280. This path sets no pupType and plays no
        // entry animation.
        showAtLocation(anchor, popupGravity, wh[0] - LIST_PADDING, mRect.bottom + anchor.getTop());
    }

    /**
     * 显示在title下
     * @param anchor
     */
    public void showBellowTitleBar(View anchor) {
        pupType = 0;
        anchor.getLocationOnScreen(mLocation);
        mRect.set(mLocation[0], mLocation[1], mLocation[0] + anchor.getWidth(), mLocation[1] + anchor.getHeight());

        if (mIsDirty) {
            populateActions();
        }
        int[] wh = new int[2];
        anchor.getLocationInWindow(wh);
        // The y offset is half the difference between DisplayUtil.dip2px(mContext, 50) and the
        // anchor height. If that call returns 100 for a 60-high anchor, the popup sits 20 px below
        // the anchor; a taller anchor gives a negative offset.
        showAsDropDown(anchor, 0, (DisplayUtil.dip2px(mContext, 50) - anchor.getHeight()) / 2);
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.common_slide_down_in);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation){

            }
        });
        ((View) getContentView()).startAnimation(animation);
    }

    /**
     * 显示在底部
     * @param anchor
     */
    public void showAtBottom(View anchor) {
        pupType = 1;
        anchor.getLocationOnScreen(mLocation);

        if (mIsDirty) {
            populateActions();
        }

        int[] wh = new int[2];
        anchor.getLocationInWindow(wh);
        showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.common_slide_up_in);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The dim background is looked up when the slide-up ends and is faded in only
                // then.
                View bgView = getContentView().findViewById(R.id.alphaBg);
                bgView.setVisibility(View.VISIBLE);
                bgView.startAnimation(AnimationUtils.loadAnimation(mContext,R.anim.common_fade_in));
            }
        });
        ((View) getContentView()).startAnimation(animation);
    }

    @Override
    public void dismiss() {
        if(callback!= null)callback.handleEvent();
        Animation animationTmp;
        // Type 0 leaves by sliding up; any other type leaves by sliding down.
        if (pupType == 0) {
            animationTmp = AnimationUtils.loadAnimation(mContext, R.anim.common_slide_up_out);
        } else {
            animationTmp = AnimationUtils.loadAnimation(mContext, R.anim.common_slide_down_out);
        }
        // Holds the content at its end position until removal so it does not flash back during the
        // delay.
        animationTmp.setFillAfter(true);
        animationTmp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // In this class only showAtBottom shows the background, so it is cleared and
                // hidden only for that type.
                if(pupType != 0){
                    View bgView = getContentView().findViewById(R.id.alphaBg);
                    bgView.setAnimation(null);
                    bgView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // The actual removal is posted 20 ms after the animation ends, not done inside
                // this callback.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissTrue();
                    }
                }, 20);

            }
        });
        ((View) getContentView()).startAnimation(animationTmp);
    }

    /**
     * Skips both handleEvent and the exit animation.
     */
    public void dismissTrue() {
        super.dismiss();
    }

    public void postDelayed(Runnable r, int delayMillis) {
        handler.postDelayed(r, delayMillis);
    }

    private void populateActions() {
        // Only clears the flag. Wheels are live in llayContent as soon as addWheelView adds them,
        // so nothing is rebuilt.
        mIsDirty = false;
    }

    /**
     * 增加wheelView
     * @param wheelView
     * @param name
     * @param beginVal
     */
    public void addWheelView(WheelView wheelView, String name, Integer beginVal) {
        // A null wheel is ignored and its name and start value are not stored, keeping the lists
        // aligned with the children.
        if (wheelView != null) {
            llayContent.addView(wheelView);
            displayItems.add(name);
            beginValItems.add(beginVal);
            mIsDirty = true;
        }
    }

    /**
     * 清空item元素
     */
    public void cleanAction() {
        // Drops every wheel and its stored suffix and offset, and clears the prefix. The label
        // therefore starts without a prefix on the next setWheelListener.
        llayContent.removeAllViews();
        displayItems.clear();
        beginValItems.clear();
        setDayStr("");
        mIsDirty = true;
    }

    /**
     * 获取指定位置的wheel
     * @param position
     * @return
     */
    public WheelView getChildWheel(int position) {
        int count = llayContent.getChildCount();
        // Negative positions return null. For a position at or past the child count,
        // ViewGroup.getChildAt itself returns null.
        if (position < 0 || position > count) {
            return null;
        } else {
            return (WheelView) llayContent.getChildAt(position);
        }
    }

    public void setOnWheelChooseOnClickListener(OnWheelChooseOnClickListener listener) {
        this.mOnWheelChooseOnClickListener = listener;
    }

    public boolean hasChildView() {
        return llayContent.getChildCount() > 0;
    }

    public interface OnWheelChooseOnClickListener {
        /**
         * Return true to let the popup close, or false to keep it open.
         */
        public boolean onOKClick();
    }
    public interface MyPopupCallback
    {
        /**
         * Called at the start of every dismiss, before the exit animation.
         */
        public void handleEvent();
    }
}
