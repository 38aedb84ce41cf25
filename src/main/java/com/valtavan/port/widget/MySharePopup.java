/*
 * Shows a popup with two grids of PopShareActionItem entries: a share grid and an operation grid,
 * each filled from its own list. Callers add items, then open the popup with showCeneter,
 * showBellowTitleBar or showAtBottom. Each of these positions the llayWheel block by pupType,
 * calls the callback's preShow, rebuilds both grid adapters if the lists changed since the last
 * build, then shows the window with a slide-in and fades in the dimmed background. Tapping a grid
 * item or the surrounding content dismisses it; dismiss calls handleEvent, plays a slide-out
 * chosen by pupType and removes the window 20 ms after that animation ends.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrorex.redpoint.R;
import com.valtavan.common.widget.MyAutoFitGridView;
import com.valtavan.port.model.PopShareActionItem;

import java.util.ArrayList;

public class MySharePopup extends PopupWindow
{
    protected final int LIST_PADDING = 10;
    private Handler handler;

    private Rect mRect = new Rect();
    private final int[] mLocation = new int[2];
    private int popupGravity = Gravity.NO_GRAVITY;

    private OnItemOnClickListener mShareItemOnClickListener;
    private OnItemOnClickListener mOperationItemOnClickListener;

    private ArrayList<PopShareActionItem> mShareActionItems = new ArrayList<PopShareActionItem>();
    private ArrayList<PopShareActionItem> mOperationActionItems = new ArrayList<PopShareActionItem>();

    private Context mContext;
    private LayoutInflater mInflater;

    private MyAutoFitGridView gridview_share;
    private MyAutoFitGridView gridview_operation;
    private View bgView;

    private int textColor;

    /**
     * Set whenever either item list changes. The show methods rebuild the adapters only while it
     * is true, so items added after the last build appear on the next show.
     */
    private boolean mIsDirty;
    /**
     * 0 for the centred or title-bar layout and 1 for the bottom layout. It picks both the
     * llayWheel alignment in layoutChanage and the exit animation in dismiss.
     */
    private int pupType = 0;
    MyPopupCallback callback;
    private View layText;
    private View layLine;

    public MySharePopup(Context context, int width, int height, int textColor, MyPopupCallback callback)
    {
        super(LayoutInflater.from(context).inflate(R.layout.mypop_share, null), width, height);

        mContext = context;
        this.textColor = textColor;
        this.callback = callback;
        mInflater = LayoutInflater.from(context);
        // Bound to the Looper of the constructing thread, so the popup must be built on a thread
        // that has one, normally the UI thread. dismiss uses it to post the final window removal.
        handler = new Handler();
        setFocusable(true);
        setOutsideTouchable(true);
        // On older platform versions PopupWindow only closes on outside touches when it has a
        // background, so an empty drawable accompanies setOutsideTouchable.
        setBackgroundDrawable(new BitmapDrawable());
        initUI();
    }

    public MySharePopup(Context context, MyPopupCallback callback)
    {
        // Wraps content in both dimensions and passes -1 as the text colour.
        this(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, -1, callback);
    }

    private void initUI()
    {
        gridview_share = (MyAutoFitGridView) getContentView().findViewById(R.id.gridview_share);
        gridview_operation = (MyAutoFitGridView) getContentView().findViewById(R.id.gridview_operation);
        bgView = getContentView().findViewById(R.id.alphaBg);
        layText = getContentView().findViewById(R.id.layText);
        layLine = getContentView().findViewById(R.id.layLine);

        gridview_share.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // dismiss only starts the exit animation, so the listener below runs while the
                // popup is still on screen. position indexes mShareActionItems directly because
                // the adapter reads that same list.
                dismiss();
                if (mShareItemOnClickListener != null)
                {
                    mShareItemOnClickListener.onItemClick(mShareActionItems.get(position), position);
                }
            }
        });

        gridview_operation.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                dismiss();
                if (mOperationItemOnClickListener != null)
                {
                    // Same as the share grid, but it reads mOperationActionItems and calls the
                    // operation listener.
                    mOperationItemOnClickListener.onItemClick(mOperationActionItems.get(position), position);
                }
            }
        });

        // Taps on the content outside the grids close the popup. Taps on grid items go to the item
        // listeners above instead.
        getContentView().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });
    }

    /**
     * 按钮是否显示
     * @param flag
     */
    public void showShareView(boolean flag){
        // The text row and its divider are shown or hidden together. GONE removes them from layout
        // instead of leaving empty space.
        if(flag){
            layText.setVisibility(View.VISIBLE);
            layLine.setVisibility(View.VISIBLE);
        }else{
            layText.setVisibility(View.GONE);
            layLine.setVisibility(View.GONE);
        }
    }

    private void layoutChanage(){
        // A fresh params object is built on each call, so any rule from the previous show is
        // dropped before the new one is added.
        RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        View view =  getContentView().findViewById(R.id.llayWheel);
        // pupType 0 centres llayWheel vertically and any other value pins it to the bottom. These
        // rules only take effect if llayWheel's parent is a RelativeLayout.
        if(pupType == 0){
            parms.addRule(RelativeLayout.CENTER_VERTICAL);
        }else{
            parms.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        view.setLayoutParams(parms);
    }

    /**
     * 屏幕中间
     * @param anchor
     */
    public void showCeneter(View anchor)
    {
        // pupType is not changed here, so the layout and the exit animation follow whichever of
        // showBellowTitleBar or showAtBottom ran last, or type 0 if neither has.
        layoutChanage();
        if(callback!= null)callback.preShow();

        // Adapters are rebuilt before showAtLocation so the window opens with the current items.
        if (mIsDirty)
        {
            populateActions();
        }

        showAtLocation(anchor, Gravity.CENTER, 0, 0);
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.common_slide_down_in);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The dim background stays hidden while the content slides in and is faded in only
                // once the slide ends.
                bgView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                bgView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bgView.setVisibility(View.VISIBLE);
                bgView.startAnimation(AnimationUtils.loadAnimation(mContext,R.anim.common_fade_in));
            }
        });
        ((View) getContentView()).startAnimation(animation);
    }

    public void showBellowTitleBar(View anchor)
    {
        pupType = 0;
        layoutChanage();
        if(callback!= null)callback.preShow();

        if (mIsDirty)
        {
            populateActions();
        }
        int[] wh = new int[2];
        anchor.getLocationInWindow(wh);
        // With TOP gravity the y offset counts from the top, so the popup starts at the anchor's
        // bottom edge. For example, an anchor at window y 48 with height 96 gives y = 144.
        showAtLocation(anchor, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, wh[1] + anchor.getHeight());
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.common_slide_down_in);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                bgView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                bgView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bgView.setVisibility(View.VISIBLE);
                bgView.startAnimation(AnimationUtils.loadAnimation(mContext,R.anim.common_fade_in));
            }
        });
        ((View) getContentView()).startAnimation(animation);
    }

    public void showAtBottom(View anchor)
    {
        // Type 1 makes layoutChanage bottom-align llayWheel and makes dismiss slide the content
        // down out.
        pupType = 1;
        layoutChanage();
        if(callback!= null)callback.preShow();

        if (mIsDirty)
        {
            populateActions();
        }

        showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.common_slide_up_in);
        animation.setAnimationListener(new Animation.AnimationListener() {
            // Unlike the other show methods, this one does not hide bgView when the slide starts.
            // The background keeps whatever visibility it had, such as GONE from the last dismiss.
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bgView.setVisibility(View.VISIBLE);
                bgView.startAnimation(AnimationUtils.loadAnimation(mContext,R.anim.common_fade_in));
            }
        });
        ((View) getContentView()).startAnimation(animation);
    }

    @Override
    public void dismiss()
    {
        // handleEvent runs at the start of each dismiss, before the animation, including
        // dismissals triggered by item clicks.
        if(callback!= null)callback.handleEvent();
        // The background is hidden at once so only the content slides out.
        bgView.setVisibility(View.GONE);
        Animation animationTmp;
        // The exit mirrors the entry: type 0 slides up out and type 1 slides down out.
        if (pupType == 0) {
            animationTmp = AnimationUtils.loadAnimation(mContext, R.anim.common_slide_up_out);
        } else {
            animationTmp = AnimationUtils.loadAnimation(mContext, R.anim.common_slide_down_out);
        }
        // Keeps the content at its final animated position until the window is removed, so it does
        // not snap back into view during the delay.
        animationTmp.setFillAfter(true);
        animationTmp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                bgView.setAnimation(null);
                bgView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The window is removed through the handler 20 ms after the animation ends, not
                // directly inside this callback.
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
     * Removes the window at once through PopupWindow.dismiss, with no animation and no handleEvent
     * callback.
     */
    public void dismissTrue()
    {
        super.dismiss();
    }

    public void postDelayed(Runnable r, int delayMillis)
    {
        handler.postDelayed(r, delayMillis);
    }

    private void populateActions()
    {
        // The adapters read the item lists directly, not copies, but the grids are not notified of
        // later changes. Those changes are picked up when mIsDirty triggers the next rebuild.
        mIsDirty = false;

        gridview_share.setAdapter(new BaseAdapter()
        {

            @Override
            public View getView(int position, View convertView, ViewGroup parent)
            {
                // A new row is inflated on every call and convertView is ignored, so no row view
                // is reused.
                View menuItemContainer = mInflater.inflate(R.layout.item_lv_share, null);
                ImageView mImageView = (ImageView) menuItemContainer.findViewById(R.id.imgFunctionPic);

                TextView tvFunctionName = (TextView) menuItemContainer.findViewById(R.id.tvFunctionName);

                PopShareActionItem action = mShareActionItems.get(position);
                tvFunctionName.setText(action.mFunctionName);
                // The item's image resource becomes the ImageView's background, not its source
                // image.
                mImageView.setBackgroundResource(action.mFunctionImg);
                return menuItemContainer;
            }

            @Override
            public long getItemId(int position)
            {
                return position;
            }

            @Override
            public Object getItem(int position)
            {
                return mShareActionItems.get(position);
            }

            @Override
            public int getCount()
            {
                return mShareActionItems.size();
            }
        });
        // Mirrors the share adapter, but reads mOperationActionItems.
        gridview_operation.setAdapter(new BaseAdapter()
        {

            @Override
            public View getView(int position, View convertView, ViewGroup parent)
            {
                View menuItemContainer = mInflater.inflate(R.layout.item_lv_share, null);
                ImageView mImageView = (ImageView) menuItemContainer.findViewById(R.id.imgFunctionPic);
                TextView tvFunctionName = (TextView) menuItemContainer.findViewById(R.id.tvFunctionName);

                PopShareActionItem action = mOperationActionItems.get(position);
                tvFunctionName.setText(action.mFunctionName);
                mImageView.setBackgroundResource(action.mFunctionImg);
                return menuItemContainer;
            }

            @Override
            public long getItemId(int position)
            {
                return position;
            }

            @Override
            public Object getItem(int position)
            {
                return mOperationActionItems.get(position);
            }

            @Override
            public int getCount()
            {
                return mOperationActionItems.size();
            }
        });
    }

//-----------------------提供对外调用的PopupWindow的界面-------------
    public void addShareAction(PopShareActionItem action)
    {
        // Null items are ignored; duplicates are kept as separate entries.
        if (action != null)
        {
            mShareActionItems.add(action);
            mIsDirty = true;
        }
    }

    public void addOPerationAction(PopShareActionItem action)
    {
        if (action != null)
        {
            mOperationActionItems.add(action);
            mIsDirty = true;
        }
    }

    public void cleanShareAction()
    {
        // Clearing an already empty list leaves mIsDirty untouched, so no rebuild is triggered.
        if (!mShareActionItems.isEmpty())
        {
            mShareActionItems.clear();
            mIsDirty = true;
        }
    }

    public void cleanOperationAction()
    {
        if (!mOperationActionItems.isEmpty())
        {
            mOperationActionItems.clear();
            mIsDirty = true;
        }
    }

    public PopShareActionItem getShareAction(int position)
    {
        // Out-of-range positions return null instead of throwing.
        if (position < 0 || position >= mShareActionItems.size())
            return null;
        return mShareActionItems.get(position);
    }

    public PopShareActionItem getOperationAction(int position)
    {
        if (position < 0 || position >= mOperationActionItems.size())
            return null;
        return mOperationActionItems.get(position);
    }

    /**
     * Set listener on an item of the menu.
     * @param listener
     */
    public void setShareItemOnClickListener(OnItemOnClickListener listener)
    {
        this.mShareItemOnClickListener = listener;
    }

    public void setOperationItemOnClickListener(OnItemOnClickListener listener)
    {
        this.mOperationItemOnClickListener = listener;
    }

    /**
     * position is the index within the tapped grid's own list, share or operation, not a count
     * across both.
     */
    public interface OnItemOnClickListener
    {
        public void onItemClick(PopShareActionItem item, int position);
    }

    /**
     * preShow runs in each show method before the window appears; handleEvent runs at the start of
     * every dismiss.
     */
    public interface MyPopupCallback
    {
        public void preShow();
        public void handleEvent();
    }

}
