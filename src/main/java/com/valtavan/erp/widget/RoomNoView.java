/*
 * A room-number filter panel. The "不限" row reports an empty value with "不限" as its display text.
 * The OK button rejects empty input with a toast; otherwise it reports the trimmed room number as
 * both the value and the display text.
 */
package com.valtavan.erp.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.zenrorex.redpoint.R;
import com.valtavan.common.util.ToastHelper;
import com.valtavan.common.widget.ViewBaseAction;

public class RoomNoView extends RelativeLayout implements ViewBaseAction, View.OnClickListener {

	private Context context;
	private EditText etRoomNo;
	private OnSelectListener mOnSelectListener;

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	public RoomNoView(Context context) {
		super(context);
		init(context);
	}

	public RoomNoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;

		LayoutInflater inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_popup_roomno, this, true);
		// Giving the root a click listener makes it consume taps, and the onClick branch for it
		// then does nothing.
		findViewById(R.id.rootView).setOnClickListener(this);
		etRoomNo = (EditText) findViewById(R.id.et_roomNo);
		findViewById(R.id.ll_unlimit).setOnClickListener(this);
		findViewById(R.id.btn_ok).setOnClickListener(this);

	}

	@Override
	public void hide() {

	}
	@Override
	public void show() {

	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rootView:
			break;
		case R.id.ll_unlimit:
			if (mOnSelectListener != null) {
				mOnSelectListener.onSelectValue("", "不限");
			}
			break;
		case R.id.btn_ok:
			// Trimming first means input made only of spaces counts as empty and brings up the
			// toast.
			String roomNo = etRoomNo.getText().toString().trim();
			if (TextUtils.isEmpty(roomNo)) {
				ToastHelper.ToastSht("房号不能为空!", context.getApplicationContext());
			} else {
				if (mOnSelectListener != null) {
					// The value and the display text are the same string, so " 1203 " is sent as
					// "1203" twice.
					mOnSelectListener.onSelectValue(roomNo, roomNo);
				}
			}
			break;
		}
		
		
	}

	public interface OnSelectListener {
		void onSelectValue(String value, String displayValue);
	}

}
