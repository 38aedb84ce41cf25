/*
 * Inflates qf_title_view_fix into a vertical LinearLayout. It styles a title, content text, a
 * right arrow and a left image from ValtaVanTitleView attributes, all read once in the
 * constructor. After that, the text changes through the CharSequence setters or through the views
 * from the getters. The right-hand text has no attribute and is reached through getTvRight.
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
 * Same as ValtaVanTitleView, with a left image set from styleable index 8, CharSequence setters, and
 * the TypedArray recycled after reading.
 */
public class ValtaVanTitleViewFix extends LinearLayout {

    private TextView tvTilte;
    private TextView tvContent;
    private TextView tvRight;
    private ImageView imRight;
    private ImageView imLeft;

    /**
     * Values read from the attributes at construction; later setter calls do not update them.
     */
    private String title;
    private int titleColor;
    private int titleSize;
    private String content = "";
    private int contentColor;
    private int contentSize;
    private int mTextMarginTop;
    private boolean showRightArrow;

    public ValtaVanTitleViewFix(Context context) {
        this(context, null);
    }

    public ValtaVanTitleViewFix(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.qf_title_view_fix, this, true);
        imLeft = (ImageView) findViewById(R.id.im_left);
        tvTilte = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvRight = (TextView) findViewById(R.id.tv_right);
        imRight = (ImageView) findViewById(R.id.iv_right_arrow);

        // Reads the ValtaVanTitleView styleable, so index 8 must exist in that declaration for the
        // left icon.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ValtaVanTitleView);
        title = a.getString(0);
        titleColor = a.getColor(2, Color.WHITE);
        // A missing size falls back to 12 pixels, which is applied as pixels below.
        titleSize = a.getDimensionPixelOffset(1, 12);

        content = a.getString(3);
        contentColor = a.getColor(5, Color.WHITE);
        contentSize = a.getDimensionPixelOffset(4, 12);
        mTextMarginTop = a.getDimensionPixelOffset(6, 0);
        showRightArrow = a.getBoolean(7, false);
        // Without this attribute the left image keeps whatever the layout file gives it.
        if (a.hasValue(8)) {
            imLeft.setImageDrawable(a.getDrawable(8));
        }

        tvTilte.setText(title);
        tvTilte.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        tvTilte.setTextColor(titleColor);
        tvContent.setText(content);
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentSize);
        tvContent.setTextColor(contentColor);

        if (mTextMarginTop != 0) {
            // The cast needs margin-capable layout params on the content view, which its parent in
            // the layout provides.
            MarginLayoutParams parms = (MarginLayoutParams) tvContent.getLayoutParams();
            parms.setMargins(0, mTextMarginTop, 0, 0);
            tvContent.setLayoutParams(parms);
        }
        imRight.setVisibility(showRightArrow ? View.VISIBLE : View.GONE);
        // Recycling hands the array back for reuse, so it must come after the last read. Reading
        // from it after this point is not allowed.
        a.recycle();
    }

    /**
     * Taking a CharSequence keeps spans and styled text, but null or empty values are skipped, so
     * clearing the title needs getTvTilte.
     */
    public void setTitle(CharSequence title) {
        if (tvTilte != null && !TextUtils.isEmpty(title)) {
            tvTilte.setText(title);
        }
    }

    /**
     * Empty or null content is ignored, just as in setTitle.
     */
    public void setContent(CharSequence content) {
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

    /**
     * Lets the caller change the left image after construction, for example when attribute 8 was
     * not set.
     */
    public ImageView getImgLeft() {
        return imLeft;
    }

    public ImageView getImRight() {
        return imRight;
    }

}
