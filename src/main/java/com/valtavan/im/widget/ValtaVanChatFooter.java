/*
 * Builds a chat input bar entirely in code. The top row holds a mode toggle, a text box or
 * hold-to-talk button, a quick-reply button, a more button and a send button; below it sit a more
 * panel and a quick-reply list, and at most one of those two is visible at a time. User actions
 * are forwarded to the OnChattingLinstener set through setOnChattingLinstener. With no listener,
 * clicks only toggle views and the voice button does not take touches. The host shows the
 * recording hint with showVoiceDialog, feeds levels through displayAmplitude and closes it with
 * tooShortPopuWindow or removePopuWindow.
 */
package com.valtavan.im.widget;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valtavan.im.model.QuickReplyModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天底部输入栏：文字输入与发送、按住说话（上滑取消）、常用语、更多（相册、拍照、推荐房源）
 */
public class ValtaVanChatFooter extends LinearLayout {
    /** 文字输入模式（收起所有面板） */
    public static final int MODE_TEXT = 1;
    /** 语音输入模式 */
    public static final int MODE_VOICE = 2;
    /**
     * Maximum of the amplitude bar and the upper bound of the clamp in displayAmplitude, so any
     * level of 90 or more shows a full bar.
     */
    private static final int MAX_DB = 90;

    private OnChattingLinstener mListener;
    private final EditText mEditText;
    private final Button mVoiceButton;
    private final Button mModeButton;
    private final Button mSendButton;
    private final Button mMoreButton;
    private final LinearLayout mMorePanel;
    private final ListView mQuickReplyList;
    private final Button mQuickReplyButton;
    /**
     * Backing list of mQuickReplyAdapter; setQuickReplys refills it in place so the adapter keeps
     * reading the same list object.
     */
    private final List<String> mQuickReplys = new ArrayList<>();
    private final ArrayAdapter<String> mQuickReplyAdapter;
    private PopupWindow mVoicePopup;
    private ProgressBar mAmplitudeBar;
    private TextView mVoiceHint;
    /**
     * True only from an ACTION_DOWN that found the record permission granted until the matching up
     * or cancel; MOVE and UP ignore the gesture otherwise.
     */
    private boolean mRecording;
    /**
     * Set when the finger is dragged far enough up and forced to true on ACTION_CANCEL; exposed
     * through isVoiceRecordCancle.
     */
    private boolean mVoiceCancle;
    /**
     * Starts in text mode; the mode button flips between the two values.
     */
    private int mMode = MODE_TEXT;

    public ValtaVanChatFooter(Context context) {
        this(context, null);
    }

    public ValtaVanChatFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#F5F5F5"));
        int pad = dp(6);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(pad, pad, pad, pad);
        mModeButton = button("语音");
        mEditText = new EditText(context);
        // The box grows to at most four lines of height.
        mEditText.setMaxLines(4);
        mVoiceButton = button("按住 说话");
        mVoiceButton.setVisibility(GONE);
        mQuickReplyButton = button("常用语");
        mQuickReplyButton.setVisibility(GONE);
        mMoreButton = button("+");
        mSendButton = button("发送");
        mSendButton.setVisibility(GONE);
        bar.addView(mModeButton);
        // The edit text and the voice button share the flexible width slot; setMode keeps exactly
        // one of them visible.
        bar.addView(mEditText, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(mVoiceButton, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(mQuickReplyButton);
        bar.addView(mMoreButton);
        bar.addView(mSendButton);
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mMorePanel = new LinearLayout(context);
        mMorePanel.setPadding(pad, pad, pad, pad);
        mMorePanel.setVisibility(GONE);
        Button photo = button("相册");
        Button camera = button("拍照");
        Button house = button("推荐房源");
        mMorePanel.addView(photo, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mMorePanel.addView(camera, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mMorePanel.addView(house, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        addView(mMorePanel, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mQuickReplyList = new ListView(context);
        mQuickReplyList.setVisibility(GONE);
        mQuickReplyAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, mQuickReplys);
        mQuickReplyList.setAdapter(mQuickReplyAdapter);
        // Fixed at 200dp tall; it is added even when there are no replies and stays hidden until
        // the quick-reply button opens it.
        addView(mQuickReplyList, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(200)));

        mModeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setMode(mMode == MODE_TEXT ? MODE_VOICE : MODE_TEXT);
            }
        });
        mSendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The text is sent as typed, including whitespace-only text, since the send
                    // button shows for any non-empty box; the box is cleared even when there is no
                    // listener.
                    mListener.onSendTextMesage(mEditText.getText().toString());
                }
                // Clearing triggers afterTextChanged, which hides send and shows the more button
                // again.
                mEditText.setText("");
            }
        });
        mMoreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Worked out before the quick-reply list is hidden, so a tap toggles this panel
                // and closes the other one in every case.
                boolean show = mMorePanel.getVisibility() != VISIBLE;
                mQuickReplyList.setVisibility(GONE);
                mMorePanel.setVisibility(show ? VISIBLE : GONE);
            }
        });
        mQuickReplyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean show = mQuickReplyList.getVisibility() != VISIBLE;
                mMorePanel.setVisibility(GONE);
                mQuickReplyList.setVisibility(show ? VISIBLE : GONE);
            }
        });
        photo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onSelectPhoto();
            }
        });
        camera.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onTakePhoto();
            }
        });
        house.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onSelectSaleHouse();
            }
        });
        mQuickReplyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mQuickReplyList.setVisibility(GONE);
                // The position indexes mQuickReplys directly because the adapter displays that
                // same list; picking also closes the list.
                if (mListener != null) mListener.onSelectQuickReply(mQuickReplys.get(position));
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send and more buttons swap: for example, typing "a" shows send and hides
                // more, and deleting it reverses that.
                boolean hasText = !TextUtils.isEmpty(s);
                mSendButton.setVisibility(hasText ? VISIBLE : GONE);
                mMoreButton.setVisibility(hasText ? GONE : VISIBLE);
            }
        });
        mVoiceButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The return value decides whether this view keeps getting the rest of the
                // gesture.
                return handleVoiceTouch(v, event);
            }
        });
    }

    private Button button(String text) {
        Button button = new Button(getContext());
        button.setText(text);
        // COMPLEX_UNIT_SP makes the button text follow the user's font scale.
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return button;
    }

    private int dp(int value) {
        // Converts dp to pixels and truncates; for example, at density 2.0, dp(6) gives 12 and
        // dp(50) gives 100.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Runs hold-to-talk as a small state machine. DOWN notifies the host and starts recording only
     * if RECORD_AUDIO is already granted. MOVE marks a cancel while the finger is more than 50dp
     * above the button. UP or CANCEL then ends the recording with exactly one of onRecordCancle or
     * onRecordOver. Without a listener it returns false, so the button ignores the gesture.
     */
    private boolean handleVoiceTouch(View v, MotionEvent event) {
        if (mListener == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reset on each press so a cancel from the previous gesture does not carry into
                // this one.
                mVoiceCancle = false;
                // The host is told on every press; recording starts on this press only if the
                // check below finds RECORD_AUDIO already granted.
                mListener.onRecordReqPerms();
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO)
                        == PackageManager.PERMISSION_GRANTED) {
                    mRecording = true;
                    mVoiceButton.setText("松开 结束");
                    // On each granted press, onRecordInit is called before onRecordStart.
                    mListener.onRecordInit();
                    mListener.onRecordStart();
                }
                // true is returned even without permission, so later events of this gesture still
                // arrive here and are dropped because mRecording is false.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mRecording) {
                    // getY is relative to the button, so a negative value is above its top edge;
                    // at density 2.0 the cancel turns on beyond 100px above it and turns off again
                    // if the finger slides back.
                    mVoiceCancle = event.getY() < -dp(50);
                    // The hint exists only while a popup from showVoiceDialog is showing.
                    if (mVoiceHint != null) {
                        mVoiceHint.setText(mVoiceCancle ? "松开手指，取消发送" : "手指上滑，取消发送");
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mRecording) {
                    mRecording = false;
                    mVoiceButton.setText("按住 说话");
                    // A system ACTION_CANCEL always counts as a cancel, and the flag is set so
                    // that isVoiceRecordCancle agrees with the callback chosen.
                    if (mVoiceCancle || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        mVoiceCancle = true;
                        mListener.onRecordCancle();
                    } else {
                        mListener.onRecordOver();
                    }
                }
                return true;
            default:
                return false;
        }
    }

    public void setOnChattingLinstener(OnChattingLinstener listener) {
        mListener = listener;
    }

    /**
     * @param mode {@link #MODE_TEXT} 或 {@link #MODE_VOICE}；都会收起更多与常用语面板
     */
    public void setMode(int mode) {
        // Switching mode leaves the text box contents as they are, so typed text is still there
        // when switching back.
        mMode = mode;
        mMorePanel.setVisibility(GONE);
        mQuickReplyList.setVisibility(GONE);
        boolean voice = mode == MODE_VOICE;
        mModeButton.setText(voice ? "键盘" : "语音");
        mEditText.setVisibility(voice ? GONE : VISIBLE);
        mVoiceButton.setVisibility(voice ? VISIBLE : GONE);
    }

    public void setQuickReplys(List<QuickReplyModel.ItemsBean> items) {
        // Cleared first, so a null list, or one with only null items or empty contents, leaves no
        // replies and hides the quick-reply button.
        mQuickReplys.clear();
        if (items != null) {
            for (QuickReplyModel.ItemsBean item : items) {
                if (item != null && !TextUtils.isEmpty(item.content)) {
                    mQuickReplys.add(item.content);
                }
            }
        }
        mQuickReplyAdapter.notifyDataSetChanged();
        mQuickReplyButton.setVisibility(mQuickReplys.isEmpty() ? GONE : VISIBLE);
    }

    /**
     * @return 松开时是否取消发送（手指上滑）
     */
    public boolean isVoiceRecordCancle() {
        return mVoiceCancle;
    }

    /**
     * 显示录音提示框
     *
     * @param height 提示框所在区域的高度
     */
    public void showVoiceDialog(int height) {
        // Any earlier popup is dismissed first, so repeated calls do not stack windows.
        removePopuWindow();
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(VERTICAL);
        content.setGravity(Gravity.CENTER);
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(dp(16), dp(16), dp(16), dp(16));
        box.setBackgroundColor(Color.parseColor("#99000000"));
        mAmplitudeBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        mAmplitudeBar.setMax(MAX_DB);
        mVoiceHint = new TextView(getContext());
        mVoiceHint.setTextColor(Color.WHITE);
        mVoiceHint.setText("手指上滑，取消发送");
        box.addView(mAmplitudeBar, new LayoutParams(dp(140), ViewGroup.LayoutParams.WRAP_CONTENT));
        box.addView(mVoiceHint);
        content.addView(box);
        // Height is the given value but at least 160dp; the full-width window is placed at the top
        // of the window holding this view, with the box centred in it.
        mVoicePopup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, Math.max(height, dp(160)));
        mVoicePopup.showAtLocation(this, Gravity.TOP, 0, 0);
    }

    /**
     * @param amplitude 当前音量（分贝）
     */
    public void displayAmplitude(double amplitude) {
        if (mAmplitudeBar != null) {
            // Clamps into 0..90 and truncates, so 45.7 shows 45, -3 shows 0 and 120 shows 90; it
            // does nothing while no popup is showing.
            mAmplitudeBar.setProgress((int) Math.min(MAX_DB, Math.max(0, amplitude)));
        }
    }

    /**
     * 提示录音时间太短，随后关闭提示框
     */
    public void tooShortPopuWindow() {
        // Does nothing unless a popup from showVoiceDialog is showing.
        if (mVoicePopup == null || mVoiceHint == null) {
            return;
        }
        mAmplitudeBar.setVisibility(GONE);
        mVoiceHint.setText("说话时间太短");
        // The popup is removed 800ms later on the view's UI thread through postDelayed.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                removePopuWindow();
            }
        }, 800);
    }

    public void removePopuWindow() {
        if (mVoicePopup != null) {
            mVoicePopup.dismiss();
            mVoicePopup = null;
        }
        // Dropping these makes displayAmplitude and the MOVE hint update do nothing until the next
        // showVoiceDialog.
        mAmplitudeBar = null;
        mVoiceHint = null;
    }

    public interface OnChattingLinstener {
        /**
         * Called at the start of every press on the voice button, before the permission check.
         */
        void onRecordReqPerms();

        void onRecordInit();

        void onRecordStart();

        /**
         * Called on release after an upward drag past the threshold, or when the system cancels
         * the gesture.
         */
        void onRecordCancle();

        /**
         * Called on a normal release while recording.
         */
        void onRecordOver();

        /**
         * Receives the raw text of the box when send is tapped, before the box is cleared.
         */
        void onSendTextMesage(String text);

        void onSelectFile();

        void onSelectVideo();

        void onSelectSaleHouse();

        void onTakePhoto();

        void onSelectQuickReply(String content);

        void onSelectPhoto();
    }
}
