/*
 * Builds the app's modal dialogs: AlertDialogs with fixed two-button labels, a custom
 * confirm/cancel dialog that forwards taps to caller listeners, and a loading dialog whose content
 * appears after a delay. Every dialog except the loading one is shown here. The loading dialog is
 * only built and returned, so the caller must show it and later dismiss it.
 */
package com.valtavan.common.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenrorex.redpoint.R;

public class DialogHelper {
	public static void showRoomNumberYiFangPan(Context c,String title, String msg,
			DialogInterface.OnClickListener listener,
			DialogInterface.OnClickListener listener2) {
		// Not cancelable, so back presses and outside touches are ignored and only the two buttons
		// close it.
		Dialog dialog = new AlertDialog.Builder(c)
				.setTitle(title)
				.setMessage(msg)
				.setPositiveButton("查看", listener)
				.setNegativeButton("取消", listener2)
				.setCancelable(false)
				.create();
		dialog.show();
	}

	public static void showRoomNumberWuXiaoPan(Context c,String title, String msg,
			DialogInterface.OnClickListener listener,
			DialogInterface.OnClickListener listener2) {
		Dialog dialog = new AlertDialog.Builder(c)
				.setTitle(title)
				.setMessage(msg)
				.setPositiveButton("是", listener)
				.setNegativeButton("否", listener2)
				.setCancelable(false)
				.create();
		dialog.show();
	}
	
	public static Dialog showConfirmCancelDialog(Context context,String title,String content,String confirm,String cancel,
			final View.OnClickListener confirmListener,final View.OnClickListener cancelListener){
		final Dialog dialog=new Dialog(context, R.style.dialog);
		dialog.setContentView(R.layout.common_confirm_cancel_layout);
		
		// The layout must hold tvTitle, tvContent, tvCancel and tvConfirm, or the setText calls
		// below throw on a null view.
		View parent=dialog.getWindow().getDecorView();
		TextView tvTitle=(TextView) parent.findViewById(R.id.tvTitle);
		TextView tvContent=(TextView) parent.findViewById(R.id.tvContent);
		TextView tvCancel=(TextView) parent.findViewById(R.id.tvCancel);
		TextView tvConfirm=(TextView) parent.findViewById(R.id.tvConfirm);
		
		tvTitle.setText(title);
		tvContent.setText(content);
		tvCancel.setText(cancel);
		tvConfirm.setText(confirm);
		
		// A null cancelListener hides the cancel button rather than leaving one that only closes
		// the dialog.
		if(cancelListener!=null){
			tvCancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// The caller's listener runs before cancel(); if it throws, the dialog stays
					// open.
					cancelListener.onClick(v);
					dialog.cancel();
				}
			});
		}else {
			tvCancel.setVisibility(View.GONE);
		}
		
		tvConfirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Called with no null check, so confirmListener must not be null.
				confirmListener.onClick(v);
				dialog.cancel();
				
			}
		});
		
		dialog.show();
		
		return dialog;
	}
	
	public static Dialog creatRequestDialog(final Context context, String tip){
		Dialog customProgressDialog=new Dialog(context, R.style.dialog);
		customProgressDialog.setContentView(R.layout.common_dialog_layout);
		final View parent=customProgressDialog.getWindow().getDecorView();
		// The content stays invisible for 1000 ms, so a dialog dismissed sooner never shows it.
		parent.setVisibility(View.INVISIBLE);
		parent.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				parent.setVisibility(View.VISIBLE);
			}
		}, 1000);
		
		Window reg = customProgressDialog.getWindow();
		WindowManager.LayoutParams lp = reg.getAttributes();
		// context must be an Activity, or the cast below throws ClassCastException.
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;  //屏幕的宽度
		
		// The width is 65% of the screen width, truncated: a 1080-pixel screen gives 702.
		lp.width = (int) (0.65 * width);
		TextView titleTxtv = (TextView) customProgressDialog.findViewById(R.id.tvLoad);
		// A null or empty tip falls back to the app_name string resource.
		if(tip==null||tip.length()==0)
			titleTxtv.setText(com.beefe.picker.R.string.app_name);
		else 
			titleTxtv.setText(tip);
		return customProgressDialog;
	}
	
}
