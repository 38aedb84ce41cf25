/*
 * Inflates qf_title_view into a vertical LinearLayout and styles its title and content text from
 * XML attributes. All attribute values are read once, in the constructor. After that, text can
 * change only through the setters or through the views that the getters return. The right-hand
 * text is not set from any attribute and is reached only through getTvRight.
 */
package com.valtavan.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrorex.redpoint.R;

/**
 * A vertical title block of a title, content text, right text and an optional right arrow, set
 * from the ValtaVanTitleView styleable.
 */
public class ValtaVanTitleView extends LinearLayout {

    private TextView tvTilte;
    private TextView tvContent;
    private TextView tvRight;
    private ImageView imRight;

    /**
     * These fields keep the values read from the attributes; setTitle and setContent do not update
     * them.
     */
    private String title;
    private int titleColor;
    private int titleSize;
    private String content = "";
    private int contentColor;
    private int contentSize;
    private int mTextMarginTop;
    private boolean showRightArrow;

    public ValtaVanTitleView(Context context) {
        this(context, null);
    }

    public ValtaVanTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.qf_title_view, this, true);
        tvTilte = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvRight = (TextView) findViewById(R.id.tv_right);
        imRight = (ImageView) findViewById(R.id.iv_right_arrow);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ValtaVanTitleView);
        // Styleable values are read by index, so these indices must follow the attribute order
        // declared for ValtaVanTitleView.
        title = a.getString(0);
        titleColor = a.getColor(2, Color.WHITE);
        // The fallback 12 is in pixels, and the size is applied with COMPLEX_UNIT_PX, so an unset
        // size gives 12 px, not 12 sp.
        titleSize = a.getDimensionPixelOffset(1, 12);

        // When the attribute is missing this is null and replaces the "" initial value; TextView
        // shows null as empty text.
        content = a.getString(3);
        contentColor = a.getColor(5, Color.WHITE);
        contentSize = a.getDimensionPixelOffset(4, 12);
        mTextMarginTop = a.getDimensionPixelOffset(6, 0);
        showRightArrow = a.getBoolean(7, false);

        tvTilte.setText(title);
        tvTilte.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        tvTilte.setTextColor(titleColor);
        tvContent.setText(content);
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentSize);
        tvContent.setTextColor(contentColor);

        // The cast assumes that the content view's parent in the inflated layout gives margin
        // layout params; a margin of 0 leaves the layout's own margins alone.
        if (mTextMarginTop != 0) {
            MarginLayoutParams parms = (MarginLayoutParams) tvContent.getLayoutParams();
            parms.setMargins(0, mTextMarginTop, 0, 0);
            tvContent.setLayoutParams(parms);
        }
        imRight.setVisibility(showRightArrow ? View.VISIBLE : View.GONE);

    }

    /**
     * Null or empty input is ignored, so the title cannot be cleared here; use getTvTilte for
     * that.
     */
    public void setTitle(String title) {
        if (tvTilte != null && !TextUtils.isEmpty(title)) {
            tvTilte.setText(title);
        }
    }

    /**
     * Like setTitle, this keeps the current text when given null or an empty string.
     */
    public void setContent(String content) {
        if (tvContent != null && !TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
    }

    public TextView getTvTilte() {
        return tvTilte;
    }

    public TextView getTvContent() {
        return tvContent;
    }

    public TextView getTvRight() {
        return tvRight;
    }

    public ImageView getImRight() {
        return imRight;
    }

}
