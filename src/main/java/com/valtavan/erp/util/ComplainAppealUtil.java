/*
 * Shows one shared appeal dialog and submits the typed text for a bill. The static complainDialog
 * is created on the first show, reused while it exists, and cleared again on dismissal, so at most
 * one dialog is tracked at a time. Each show rebinds the submit button to the latest activity,
 * bill id and listener. Submitting sends the bill id and the trimmed appeal text through
 * QFBaseOkhttpRequest, and the exception, parse-complete and success callbacks each dismiss the
 * dialog.
 */
package com.valtavan.erp.util;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenrorex.redpoint.R;
import com.valtavan.app.base.BaseActivity;
import com.valtavan.common.network.QFBaseOkhttpRequest;
import com.valtavan.common.util.ToastHelper;
import com.valtavan.constant.ERPUrls;
import com.valtavan.erp.qenum.CommonQueryType;
import com.valtavan.port.model.PortReturnResult;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventMessage;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class ComplainAppealUtil {
    /**
     * Keeps the dialog between calls; set back to null by dismissComplainDialog and by the dismiss
     * listener.
     */
    static Dialog complainDialog;
    public static void showComplainDialog(final BaseActivity baseActivity, final String billId) {
        showComplainDialog(baseActivity, billId, null);
    }

    /**
     * Dismisses and forgets the shared dialog; does nothing when none exists.
     */
    public static void dismissComplainDialog() {
        if (complainDialog != null) {
            complainDialog.dismiss();
            complainDialog = null;
        }
    }

    public static void showComplainDialog(final BaseActivity baseActivity, final String billId, final AppealListener listener) {
        if (complainDialog == null) {
            complainDialog = new Dialog(baseActivity, R.style.custom_dialog);
            complainDialog.setCanceledOnTouchOutside(true);
            complainDialog.setContentView(R.layout.dialog_fine_initiate_appeal);
            // Clears the field only if it still points at this dialog, so a newer dialog stored
            // there is not lost when this one's dismissal fires.
            complainDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (complainDialog == dialog) {
                        complainDialog = null;
                    }
                }
            });
        }

        final EditText etAppealContent = (EditText) complainDialog.findViewById(R.id.et_appeal_content);
        Button btnAppeal = (Button) complainDialog.findViewById(R.id.btn_appeal);
        // The listener is replaced on every show, so a reused dialog submits with the arguments of
        // the latest call; blank or whitespace-only text shows a prompt and sends nothing.
        btnAppeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(etAppealContent.getText().toString().trim())) {
                    ToastHelper.ToastLg("请输入申诉内容", baseActivity);
                    return;
                }
                InputMethodManager imm = (InputMethodManager) baseActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                loadAppeal(baseActivity, billId, etAppealContent.getText().toString().trim(), listener);
            }
        });

        if(!complainDialog.isShowing()) {
            complainDialog.show();
        }
    }

    private static void loadAppeal(final BaseActivity baseActivity, final String billId, final String appealDesc, final AppealListener listener) {
        new QFBaseOkhttpRequest<AppealBill>(baseActivity, BaseActivity.ip + ERPUrls.SAVE_APPEAL_BILL, 0) {
            @Override
            public Type genParseType() {
                return new TypeToken<PortReturnResult<AppealBill>>() {
                }.getType();
            }

            @Override
            public Map<String, String> getParams() {
                // The outer map carries the query type plus the inner map serialized to a JSON
                // string holding billId and appealDesc.
                Map<String, String> parms = new HashMap<>();
                parms.put("queryType", CommonQueryType.OBJECT.name());
                Map<String, String> params = new HashMap<>();
                params.put("billId", billId);
                params.put("appealDesc", appealDesc);
                parms.put("params", new Gson().toJson(params));
                return parms;
            }

            @Override
            protected void handleException(Exception ex) {
                super.handleException(ex);
                ComplainAppealUtil.dismissComplainDialog();
            }

            @Override
            protected void onParseComplete(PortReturnResult<AppealBill> data) {
                super.onParseComplete(data);
                ComplainAppealUtil.dismissComplainDialog();
            }

            @Override
            protected void onNormalResult(PortReturnResult<AppealBill> data) {
                // The event is posted only when the listener's postNotify returns true, and it
                // goes out before onAppealSuccess runs; with no listener only the toast and the
                // dismissal happen.
                ToastHelper.ToastLg(R.string.empty_appeal_success, baseActivity);
                if (listener != null) {
                    if (listener.postNotify()) {
                        EventBus.getDefault().post(new EventMessage.AppealComplainSuccess(billId));
                    }
                    listener.onAppealSuccess();
                }
                ComplainAppealUtil.dismissComplainDialog();
            }

        }.execute();
    }

    public interface AppealListener{

        void onAppealSuccess();

        boolean postNotify();
    }


    /**
     * Empty type that serves only as the response type for parsing; none of its fields are read.
     */
    public class AppealBill{

    }
}
