/*
 * Base for extra drawing on a wheel picker: a subclass paints on the canvas, given the whole area,
 * the indicator area and a paint.
 */
package com.valtavan.app.react.wheelpicker.core;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public abstract class AbstractWheelDecor {

    public abstract void drawDecor(Canvas canvas, Rect rect, Rect indicatorRect, Paint paint);

}
