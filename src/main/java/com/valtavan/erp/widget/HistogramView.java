/*
 * Draws a four-column bar chart with fixed Chinese captions under an x-axis line. setCount
 * supplies the values. Each bar's height is scaled so that the largest value fills the 83dp chart
 * height, and the value followed by "套" is drawn above its bar.
 */
package com.valtavan.erp.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.zenrorex.redpoint.R;

public class HistogramView extends View {


    private Paint xLinePaint;
    private Paint titlePaint;
    /**
     * init always sets four captions, and onDraw derives both the column spacing and the caption
     * count from this length.
     */
    private String[] xBottomMsgs;
    private int[] aniProgress;
    private Paint paint;
    /**
     * maxCount is the largest value from the latest setCount.
     */
    private int maxCount;
    private Bitmap bitmap1;
    private Bitmap bitmap2;
    private Bitmap bitmap3;
    private Bitmap bitmap4;

    public HistogramView(Context context) {
        super(context);
        init();
    }

    public HistogramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setCount(int[] aniProgress){
        this.aniProgress = aniProgress;
        maxCount = 0;
        for (int i = 0; i < aniProgress.length; i++) {
            if (aniProgress[i] > maxCount){
                maxCount = aniProgress[i];
            }
        }
        // Calling init again rebuilds the captions and paints; the stored counts and maxCount are
        // kept.
        init();
    }

    private void init() {
        xBottomMsgs = new String[]{"新增盘源","完成核查","完成实勘","新增主打盘"};
        xLinePaint = new Paint();
        titlePaint = new Paint();
        paint = new Paint();
        xLinePaint.setColor(Color.DKGRAY);
        titlePaint.setColor(getResources().getColor(R.color.color_80));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 获取控件的宽度和条形图最大高度
        int width = getWidth();
        // This is the maximum bar height; the x-axis and every bar bottom sit 18dp plus this value
        // below the top.
        int height = dp2px(83);
        // 修改x轴标题画笔，设置右对齐
        titlePaint.setTextAlign(Paint.Align.RIGHT);
        titlePaint.setTextSize(sp2px(12));
        titlePaint.setAntiAlias(true);
        titlePaint.setStyle(Paint.Style.FILL);

        // 条形图间距 = (宽度-2倍y抽标题宽度-n倍条形图宽度) / (n-1)
        int fjxwd = width - dp2px(76) - dp2px(35) * xBottomMsgs.length;
        int x_count = xBottomMsgs.length - 1;
        // Example at density 2 and a width of 800px: fjxwd = 800 − 152 − 4·70 = 368, x_count = 3,
        // so fjx = 122 + 70 = 192px between the left edges of adjacent bars.
        int fjx = fjxwd / x_count + dp2px(35);

        // 绘制x轴线
        canvas.drawLine(dp2px(38), dp2px(18) + height, width - dp2px(38), dp2px(18) + height, xLinePaint);
        // 绘制x轴标题
        for (int i = 0; i < x_count + 1; i++) {
            // The captions are right-aligned, so x marks where caption i ends: (i+1)·fjx + 5dp,
            // which is 192 + 10 = 202px for the first caption in the example above.
            canvas.drawText(xBottomMsgs[i], (i+1) * fjx + dp2px(5), dp2px(40) + height, titlePaint );
        }

        if (aniProgress != null && aniProgress.length>0){
            for (int i = 0; i < aniProgress.length; i++) {
                int value = aniProgress[i];
                paint.setAntiAlias(true);
                paint.setStyle(Paint.Style.FILL);
                paint.setTextSize(sp2px(15));
                Rect rect = new Rect();
                rect.left = i* fjx + dp2px(38);
                rect.right = rect.left +dp2px(35);
                int rh = 0;
                if (maxCount > 0){
                    // For counts {10, 5, 0, 2}, maxCount is 10, so the bars get the full height,
                    // half of it, zero and a fifth. If maxCount is 0, every bar stays flat.
                    rh = (int) (height * ((float)value / (float)maxCount));
                }
                rect.bottom = dp2px(18) + height;
                rect.top = rect.bottom - rh;
                // Only the first four indices get a coloured bar, but every index still gets its
                // value text.
                if (i==0){
                    paint.setColor(getResources().getColor(R.color.color_BBE6FC));
                    canvas.drawRect(rect,paint);
                }else if (i==1){
                    paint.setColor(getResources().getColor(R.color.qf_green));
                    canvas.drawRect(rect,paint);
                }else if (i==2){
                    paint.setColor(getResources().getColor(R.color.orange_yellow));
                    canvas.drawRect(rect,paint);
                }else if (i==3){
                    paint.setColor(getResources().getColor(R.color.qf_blue));
                    canvas.drawRect(rect,paint);
                }
                paint.setColor(getResources().getColor(R.color.color_80));
                // The value text starts at the bar's left edge, 5dp above its top, because this
                // paint keeps the default left alignment.
                canvas.drawText(value + "套", dp2px(38) + i * fjx, rect.top - dp2px(5), paint);
            }
        }
    }

    /**
     * @param value
     * 根据传入的密度进行转换
     * @return
     */
    private int dp2px(int value) {
        float v = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 35dp at density 2.0 gives
        // 70.5, which truncates to 70; at density 1.5 it gives 53.
        return (int) (value * v + 0.5f);
    }

    /**
     * @param value
     * 根据手机的分辨率从sp的单位转成px(像素)
     * @return
     */
    private int sp2px(int value) {
        float v = getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (value * v + 0.5f);
    }
}
