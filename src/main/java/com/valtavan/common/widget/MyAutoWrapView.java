/*
 * Lays out its children left to right and wraps them onto new rows when a row runs out of width,
 * giving each child padding and a background color. onMeasure counts the rows and sets the height,
 * and onLayout repeats the same walk to place each child. Every row is given the height of the
 * current child plus TEXT_MARGIN, so rows of the same height stay evenly spaced. The spacing
 * fields hold pixel values once a constructor has run.
 */
package com.valtavan.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zenrorex.redpoint.R;
import com.valtavan.common.util.DisplayUtil;
import com.valtavan.common.util.MyLogger;

public class MyAutoWrapView extends ViewGroup {

    private MyLogger mylogger = MyLogger.getLogger();

    private int PADDING_HOR = 10;// 默认每个text的水平padding为10px
    private int PADDING_VERTICAL = 5;// 默认每个text的垂直padding为5px
    private int SIDE_MARGIN = 10;// 默认边界值为10px
    private int TEXT_MARGIN = 10;// 默认文字边界值为10px

    /**
     * -1 means no color has been set, and each child then gets the my_light_green resource.
     */
    private int colorId = -1;

    public MyAutoWrapView(Context context) {
        super(context);
        // The field defaults are converted from dp to pixels here, so they act as 10, 5 and 10 dp.
        // The side margin is always 2 dp, whatever its initial value.
        PADDING_HOR = DisplayUtil.dip2px(context, PADDING_HOR);
        PADDING_VERTICAL = DisplayUtil.dip2px(context, PADDING_VERTICAL);
        SIDE_MARGIN = DisplayUtil.dip2px(context, 2);
        TEXT_MARGIN = DisplayUtil.dip2px(context, TEXT_MARGIN);
    }

    public MyAutoWrapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        PADDING_HOR = DisplayUtil.dip2px(context, PADDING_HOR);
        PADDING_VERTICAL = DisplayUtil.dip2px(context, PADDING_VERTICAL);
        SIDE_MARGIN = DisplayUtil.dip2px(context, 2);
        TEXT_MARGIN = DisplayUtil.dip2px(context, TEXT_MARGIN);
    }

    public MyAutoWrapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        PADDING_HOR = DisplayUtil.dip2px(context, PADDING_HOR);
        PADDING_VERTICAL = DisplayUtil.dip2px(context, PADDING_VERTICAL);
        SIDE_MARGIN = DisplayUtil.dip2px(context, 2);
        TEXT_MARGIN = DisplayUtil.dip2px(context, TEXT_MARGIN);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int childCount = getChildCount();
        final int autualWidth = r - l;
        int x = SIDE_MARGIN;
        int rows = 1;
        for (int i = 0; i < childCount; i++) {
            final View childView = getChildAt(i);// 初始化、获取childView
            // Backgrounds are applied on every layout pass, so a color set through setColorId
            // shows up only after the next layout.
            if (getColorId() != -1) {
                childView.setBackgroundColor(getColorId());
            } else {
                //设置默认背景色
                childView.setBackgroundColor(getResources().getColor(R.color.my_light_green));
            }
            int width = childView.getMeasuredWidth();
            int height = childView.getMeasuredHeight();
            x += width + TEXT_MARGIN;// 当前已用宽度
            // For example, with a dp scale of 1 (side 2, gap 10), width 100 and three children
            // each 40 wide: the first sits at 2 to 42, the second at 52 to 92, and the third would
            // push x to 142, so it wraps to row 2 at 2 to 42.
            if (x > autualWidth) {
                x = width + SIDE_MARGIN;
                rows++;
            }

            int y = rows * (height + TEXT_MARGIN);

            // Adding the gap before the first child and then taking it back starts the first child
            // at SIDE_MARGIN. Each later child then sits one TEXT_MARGIN after the previous one.
            if (i == 0) {
                childView.layout(x - width - TEXT_MARGIN, y - height, x - TEXT_MARGIN, y);
                x -= TEXT_MARGIN;
            } else {
                childView.layout(x - width, y - height, x, y);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int x = 0;
        int y = 0;

        int rows = 1;

        int specWidth = MeasureSpec.getSize(widthMeasureSpec);
        int actualWidth = specWidth - SIDE_MARGIN * 2;

        int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            final View child = getChildAt(index);
            // Every child is padded and measured with zero specs, so each one takes its
            // unconstrained size.
            child.setPadding(PADDING_HOR, PADDING_VERTICAL, PADDING_HOR, PADDING_VERTICAL);
            child.measure(0, 0);
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            x += width + TEXT_MARGIN;
            if (x > actualWidth) {
                x = width;
                rows++;
            }
            // y uses the current child's height, so the height that counts is the one from the
            // last child in the loop; with no children the height stays 0.
            y = rows * (height + TEXT_MARGIN);//这样第一行与第二行之间就有个空隙，但如果不加TEXT_MARGIN则，行与行之间没有空隙
        }

        // The reported width is the spec size minus both side margins, whatever the spec mode.
        specWidth = actualWidth;
        int specHeight = y;

        setMeasuredDimension(specWidth, specHeight);
    }

    public int getColorId() {
        return colorId;
    }

    public void setColorId(int colorId) {
        this.colorId = colorId;
    }


}
