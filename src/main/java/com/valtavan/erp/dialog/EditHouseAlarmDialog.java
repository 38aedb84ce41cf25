/*
 * Shows a two-line restriction message with a single OK button that dismisses the dialog.
 * setAlarmMsg stores the text, and onStart, which runs when the dialog is shown, splits it on
 * newlines, putting the first line in the description view and the second in the alarm-time view.
 */
package com.valtavan.erp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenrorex.redpoint.R;

public class EditHouseAlarmDialog extends Dialog {

    private Context mContext;
    private TextView descText;
    private TextView alarmTimeText;
    private String alarmMsg;

    public EditHouseAlarmDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    public void setAlarmMsg(String msg) {
        alarmMsg = msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_restrict_edit_house);
        descText = (TextView) findViewById(R.id.tvDesc);
        alarmTimeText = (TextView) findViewById(R.id.tv_alarm);
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The message is expected to hold at least two lines; an empty or null message leaves both
        // views as laid out.
        if (!TextUtils.isEmpty(alarmMsg)) {
            String[] msgs = alarmMsg.split("\n");
            descText.setText(msgs[0]);
            alarmTimeText.setText(msgs[1]);
        }
    }
}
