/*
 * Builds dialogs in the dialog style from layout resources, sets their width to a fraction of the
 * screen width and wires their buttons. It returns them without showing them, so the caller must
 * call show(). Message dialogs fall back to the app_name string when the tip is null or empty,
 * except the overload with custom button texts. Buttons handed a caller's listener don't dismiss
 * the dialog, while the built-in cancel and confirm handlers do.
 */
package com.valtavan.common.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenrorex.redpoint.R;

/**
 * 
 * @类描述：生成各种Dialog 用来减少代码冗余,封装工厂类,减少 Activity
 *          等Fragment中代码的层次以及对应功能的高内聚
 *
 */
public class DialogFactory {

	/**
	 * 创建裁剪图片选择框
	 * 
	 * @param context
	 * @param btnListner
	 * @return
	 */
	public static Dialog createChoosePicTypeDialog(final Context context, final View.OnClickListener btnListner) {
		
		final Dialog dialog = new Dialog(context,R.style.dialog);
		// Touching outside closes this dialog, unlike the message dialogs below, which set this to
		// false.
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(R.layout.dialog_choose_pictype);
		final Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		int width = Utils.getScreenWidth(context);
		// 85% of the screen width; for example, 1080 px gives 918, and the cast truncates any
		// fraction.
		lp.width = (int) (width * 0.85);

		// Album and camera share btnListner, which must tell them apart by view id and dismiss the
		// dialog itself.
		window.findViewById(R.id.llAlbum).setOnClickListener(btnListner);
		window.findViewById(R.id.llCamera).setOnClickListener(btnListner);
		window.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		return dialog;
	}
	/**
	 * 全屏加载框
	 * @param context
	 * @return
	 */
	public static Dialog creatFullScreenLoadingDialog(Context context) {
		final Dialog mSplashDialog = new Dialog(context, R.style.dialog_full_screen);
		mSplashDialog.setContentView(R.layout.rn_loading);
		// Not cancelable, so the back key cannot close it; only dismiss() removes it.
		mSplashDialog.setCancelable(false);
		return mSplashDialog;
	}
	/**
	 * 网络请求框
	 * @param context
	 * @param tip
	 * @return
	 */
	public static Dialog creatRequestDialog(Context context,String tip) {
		final Dialog dialog = new Dialog(context,R.style.dialog);
		// Outside touches don't close it, though the back key still can, since setCancelable is
		// left at its default.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(R.layout.dialog_layout);
		final Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		int width = Utils.getScreenWidth(context);
		// 65% of the screen width; for example, 1080 px gives 702.
		lp.width = (int) (width * 0.65);
		
		TextView titleTxtv = (TextView) dialog.findViewById(R.id.tvLoad);
		if(tip==null||tip.length()==0){
			titleTxtv.setText(com.beefe.picker.R.string.app_name);
		}else{
			titleTxtv.setText(tip);
		}
		return dialog;
	}
	/**
	 * 房源保存状态的dialog
	 * @param context
	 * @param tip
	 * @return
	 */
	public static Dialog creatSaveDialog(Context context,String tip) {
		final Dialog dialog = new Dialog(context,R.style.dialog);
		dialog.setCanceledOnTouchOutside(false);
		// Same as creatRequestDialog except for the dialog_save_layout content.
		dialog.setContentView(R.layout.dialog_save_layout);
		final Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		int width = Utils.getScreenWidth(context);
		lp.width = (int) (width * 0.65);
		
		TextView titleTxtv = (TextView) dialog.findViewById(R.id.tvLoad);
		if(tip==null||tip.length()==0){
			titleTxtv.setText(com.beefe.picker.R.string.app_name);
		}else{
			titleTxtv.setText(tip);
		}
		return dialog;
	}

	/**
	 * 提示
	 * @param context
	 * @param tip
	 * @return
	 */
	public static Dialog creatConfirmDialog(Context context, String tip) {
		final Dialog dialog = new Dialog(context,R.style.dialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(R.layout.dialog_confirm_layout);
		final Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		int width = Utils.getScreenWidth(context);
		lp.width = (int) (width * 0.65);

		TextView titleTxtv = (TextView) dialog.findViewById(R.id.tvMessage);
		TextView tvConfirm = (TextView) dialog.findViewById(R.id.tvConfirm);

		if(tip==null||tip.length()==0){
			titleTxtv.setText(com.beefe.picker.R.string.app_name);
		}else{
			titleTxtv.setText(tip);
		}
		// The confirm button only closes the dialog; no result reaches the caller.
		tvConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		return dialog;
	}

	/**
	 * 提示
	 * @param context
	 * @param tip
	 * @return
	 */
	public static Dialog creatConfirmCancelDialog(Context context, String tip, final View.OnClickListener btnListner) {
		final Dialog dialog = new Dialog(context,R.style.dialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(R.layout.dialog_confirm_cancel_layout);
		final Window window = dialog.getWindow();

		WindowManager.LayoutParams lp = window.getAttributes();
		int width = Utils.getScreenWidth(context);
		// 85% width like the picture chooser, wider than the 65% of the single-message dialogs.
		lp.width = (int) (width * 0.85);
		TextView titleTxtv = (TextView) dialog.findViewById(R.id.tvMessage);
		TextView tvConfirm = (TextView) dialog.findViewById(R.id.tvConfirm);
		TextView tvCancel = (TextView) dialog.findViewById(R.id.tvCancel);

		if(tip==null||tip.length()==0){
			titleTxtv.setText(com.beefe.picker.R.string.app_name);
		}else{
			titleTxtv.setText(tip);
		}
		// Both buttons share btnListner, so it must check the view id and dismiss the dialog
		// itself.
		tvConfirm.setOnClickListener(btnListner);
        tvCancel.setOnClickListener(btnListner);
		return dialog;
	}

	/**
	 * 可自定义按钮文字的提示框
	 * @param context
	 * @param tip
	 * @param btnListner
	 * @return
	 */
	public static Dialog creatConfirmCancelDialog(Context context, String tip, String left, String right, final View.OnClickListener btnListner) {
		final Dialog dialog = new Dialog(context,R.style.dialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(R.layout.dialog_confirm_cancel_layout);
		final Window window = dialog.getWindow();

		WindowManager.LayoutParams lp = window.getAttributes();
		int width = Utils.getScreenWidth(context);
		lp.width = (int) (width * 0.85);
		TextView tvMessage = (TextView) dialog.findViewById(R.id.tvMessage);
		TextView tvConfirm = (TextView) dialog.findViewById(R.id.tvConfirm);
		TextView tvCancel = (TextView) dialog.findViewById(R.id.tvCancel);
        // No fallback here: tip, left and right are passed to setText unchanged, null included.
        tvMessage.setText(tip);
		// left labels tvCancel and right labels tvConfirm.
		tvCancel.setText(left);
		tvConfirm.setText(right);

		tvConfirm.setOnClickListener(btnListner);
        tvCancel.setOnClickListener(btnListner);
		return dialog;
	}

	/**
	 * 房源失效提示
	 * @param context
	 * @param tip
	 * @return
	 */
	public static Dialog creatChangeInvalidDialog(Context context, int tip, View.OnClickListener btnListner) {
		final Dialog dialog = new Dialog(context,R.style.dialog);
		dialog.setCanceledOnTouchOutside(false);
		// Reuses the confirm-and-cancel layout, so the same listener rule applies: it must check
		// the id and dismiss the dialog.
		dialog.setContentView(R.layout.dialog_confirm_cancel_layout);
		final Window window = dialog.getWindow();

		WindowManager.LayoutParams lp = window.getAttributes();
		int width = Utils.getScreenWidth(context);
		lp.width = (int) (width * 0.85);
		TextView titleTxtv = (TextView) dialog.findViewById(R.id.tvMessage);
		TextView tvConfirm = (TextView) dialog.findViewById(R.id.tvConfirm);
		TextView tvCancel = (TextView) dialog.findViewById(R.id.tvCancel);

		// tip is compared with a resource id, and any value other than agree_change_invalid shows
		// the refuse_change_invalid text.
		if(tip == R.string.agree_change_invalid){
			titleTxtv.setText(context.getResources().getString(R.string.agree_change_invalid));
		}else{
			titleTxtv.setText(context.getResources().getString(R.string.refuse_change_invalid));
		}
		tvConfirm.setOnClickListener(btnListner);
		tvCancel.setOnClickListener(btnListner);
		return dialog;
	}

	public interface DialogButtonClickListener {
		void onButtonClick(View view);
	}

}
