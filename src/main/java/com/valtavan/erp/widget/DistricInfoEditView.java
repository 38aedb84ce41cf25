/*
 * A labelled text field whose edit area can be expanded or collapsed with a toggle icon. The label
 * and hint come from the DistricInfoEditView XML attributes. When expanded, the divider is hidden
 * and the icon shows a delete image; when collapsed, the divider shows and the icon shows an add
 * image. The opened flag records which state was applied last.
 */
package com.valtavan.erp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrorex.redpoint.R;
import com.valtavan.common.util.UmengAnalysisUtil;

/**
 * 带右侧按钮的编辑框
 */
public class DistricInfoEditView extends LinearLayout implements View.OnClickListener {

    private TextView mLabelTv;
    private EditText mInfoEt;
    private ImageView mToggleIv;
    private View mDivider;
    private View mEditContainer;
    /**
     * Starts true, so the first toggle collapses the view. Nothing is shown or hidden at
     * construction, so the initial look is whatever the layout file defines.
     */
    private boolean opened = true;

    public DistricInfoEditView(Context context) {
        this(context, null);
    }

    public DistricInfoEditView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DistricInfoEditView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_distric_info, this, true);
        mLabelTv = (TextView) findViewById(R.id.label_tv);
        mInfoEt = (EditText) findViewById(R.id.info_et);
        mToggleIv = (ImageView) findViewById(R.id.toggle_iv);
        mToggleIv.setOnClickListener(this);
        mEditContainer = findViewById(R.id.edit_container);
        mDivider = findViewById(R.id.divider);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DistricInfoEditView);
        // Index 0 is read as the label and index 1 as the hint. A missing attribute gives null,
        // which setLabel and setHint skip, so the layout's own text stays.
        String label = typedArray.getString(0);
        String hint = typedArray.getString(1);
        typedArray.recycle();
        setLabel(label);
        setHint(hint);

    }

    public void setLabel(String label) {
        if (label == null)
            return;
        mLabelTv.setText(label);
    }

    public void setHint(String hint) {
        if (hint == null)
            return;
        mInfoEt.setHint(hint);
    }

    public void setInfoContent(String content) {
        mInfoEt.setText(content);
    }

    public String getInfoContent() {
        return mInfoEt.getText().toString();
    }

    public void open() {
        mDivider.setVisibility(View.GONE);
        mEditContainer.setVisibility(View.VISIBLE);
        mToggleIv.setImageResource(R.drawable.erp_house_delete);
        opened = true;
    }

    public void close() {
        mDivider.setVisibility(View.VISIBLE);
        mEditContainer.setVisibility(View.GONE);
        mToggleIv.setImageResource(R.drawable.erp_house_add);
        opened = false;
    }

    public void toggle() {
        // The flag is flipped here only to choose the branch; open and close then set it again
        // themselves.
        opened = !opened;
        if (opened) {
            open();
        } else {
            // The analytics event is sent only when the view whose id is school_ev collapses,
            // never when it expands.
            if (getId() == R.id.school_ev) {
                UmengAnalysisUtil.onEvent(getContext().getApplicationContext(),"QF_HouseDetail_Share_DelScholl");
            }
            close();
        }
    }

    public EditText getInfoEt() {
        return mInfoEt;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toggle_iv) {
            toggle();
        }
    }
}
