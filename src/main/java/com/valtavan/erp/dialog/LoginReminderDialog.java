/*
 * Reminder dialog showing a message and a tappable phone number, with OK and Cancel buttons that
 * both dismiss it. The constructor stores the texts and listener and sizes the window to wrap its
 * content, centered. initView, an override of the base dialog, inflates the layout and binds the
 * stored texts. Tapping the number hands it to CallPhoneListener.doCall, which leaves the dialing
 * to the caller.
 */
package com.valtavan.erp.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenrorex.redpoint.R;
import com.valtavan.app.base.ValtavanBaseDialog;

public class LoginReminderDialog extends ValtavanBaseDialog implements View.OnClickListener {


    private Context context;
    private TextView tvTitle;
    private TextView mTvMsg;
    private TextView mTvPhone;
    private TextView mBtnOk;
    private TextView mBtnCancel;
    private String msg;
    private String phone;
    private View telPhone;
    private TextView tvTelDepartment;
    private CallPhoneListener listener;

    /**
     * Uses tvTitle, so it works only after initView has inflated the layout; it also makes the
     * title visible.
     */
    public void setMyTitle(String myTitle) {
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(myTitle);
    }


    public LoginReminderDialog(Context context, String title, String msg, String phone, CallPhoneListener
            listener) {
        super(context, title);
        this.context = context;
        this.msg = msg;
        this.phone = phone;
        this.listener = listener;
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        dialogWindow.setGravity(Gravity.CENTER);

        // Zero offsets keep the window exactly at the position given by the centered gravity.
        lp.x = 0;
        lp.y = 0;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public View initView(LayoutInflater inflater) {
        // Binds the msg and phone that were passed to the constructor.
        View view = inflater.inflate(R.layout.dialog_login_reminder_binding, null);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        mTvMsg = (TextView) view.findViewById(R.id.tv_reason);
        mTvMsg.setText(msg);
        mTvPhone = (TextView) view.findViewById(R.id.tv_phone);
        mTvPhone.setOnClickListener(this);
        mTvPhone.setText(phone);
        mBtnOk = (TextView) view.findViewById(R.id.btn_ok);
        mBtnOk.setOnClickListener(this);
        mBtnCancel = (TextView) view.findViewById(R.id.btn_cancel);
        mBtnCancel.setOnClickListener(this);

        // These two views are only looked up here; callers reach them through getTelPhone and
        // setTvDepartment.
        telPhone = view.findViewById(R.id.telPhone);
        tvTelDepartment = (TextView) view.findViewById(R.id.tvTelDepartment);


        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                dismiss();
                break;
            case R.id.btn_cancel:
                dismiss();
                break;

            // The phone is passed to the listener and the dialog stays open; with a null listener
            // the tap does nothing.
            case R.id.tv_phone:
                if (listener != null) {
                    listener.doCall(phone);
                }
                break;
        }
    }

    /**
     * Like setMyTitle, this is valid only after initView has run.
     */
    public void setTvDepartment(String s) {
        tvTelDepartment.setText(s);
    }

    public interface CallPhoneListener {
        void doCall(String phone);
    }

    public void setCancelBtnShow() {
    }

    /**
     * Exposes the buttons so callers can change their text or replace the dismiss-only click
     * handling.
     */
    public TextView getCancelBtn() {
        return mBtnCancel;
    }

    public TextView getOkBtn() {
        return mBtnOk;
    }

    public View getTelPhone() {
        return telPhone;
    }
}
