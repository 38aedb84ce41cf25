/*
 * Builds a settings row by inflating a row layout into this LinearLayout and filling its icon,
 * title and value from styled XML attributes. The child views are only created by the attribute
 * constructor when attrs is non-null, so setValue and getParentLayout depend on the view having
 * been inflated from XML.
 */
package com.valtavan.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrorex.redpoint.R;

/**
 * 一个有自定义控件的集合
 *
 */
public class SettingsItemView extends LinearLayout {
    View layout;
    ImageView icon;
    TextView tvTitle;
    TextView tvValue;

    public SettingsItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingsItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            // defStyle is passed as the default style attribute, so attributes missing from the
            // XML can still come from the theme; the array is recycled once all three values are
            // read.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingsItemView, defStyle, 0);

            // 加载子控件
            // 容器（LinearLayout,中间添加TextView和自定义控件）
            layout = View.inflate(context, R.layout.settings_item_layout, null);
            // Full width and content height let the row span its parent while sizing to its
            // children.
            LayoutParams lp = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            addView(layout, lp);
            tvTitle = (TextView) layout.findViewById(R.id.tvTitle);
            tvValue = (TextView) layout.findViewById(R.id.tvValue);
            icon = (ImageView) layout.findViewById(com.beefe.picker.R.id.icon);

            // 给子控件填充属性（索引：0 图标，1 标题，2 值）
            ImageView ivIcon = (ImageView) layout.findViewById(R.id.ivIcon);
            String textTitle = a.getString(1);
            Drawable iconDrawable = a.getDrawable(0);
            String textValue = a.getString(2);
            // A missing drawable or an empty title or value leaves what the row layout already
            // defines for that child untouched.
            if (iconDrawable != null) {
                ivIcon.setImageDrawable(iconDrawable);
            }
            if (!TextUtils.isEmpty(textTitle)) {
                tvTitle.setText(textTitle);
            }

            if (!TextUtils.isEmpty(textValue)) {
                tvValue.setText(textValue);
            }

            a.recycle();
        }
    }

    public SettingsItemView(Context context) {
        this(context, null);
    }

    private void initView() {
        // 关联布局文件
        layout = View.inflate(getContext(),
                R.layout.settings_item_layout, null);
        addView(layout);
    }

    private void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * Replaces any value that was set from the XML attribute.
     */
    public void setValue(String value) {
        tvValue.setText(value);
    }

    /**
     * Returns the inflated row, or null when the view was built without attributes.
     */
    public View getParentLayout() {
        return layout;
    }
}
