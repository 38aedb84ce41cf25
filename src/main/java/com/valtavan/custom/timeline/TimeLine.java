/*
 * Draws a horizontal progress timeline. Each label in levels gets a circle, and neighbouring
 * circles are joined by a bar. Levels before curlevel are drawn in progressColor, later ones in
 * curColor, and the bar leaving curlevel is split at the fraction progress. Colours and sizes are
 * read once from the TimeLine styleable attributes in the constructor and can be changed with
 * setters. Only the level, levels and progress setters call invalidate; the rest take effect on
 * the next redraw.
 */
package com.valtavan.custom.timeline;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class TimeLine extends View {

	private Paint paint = new Paint();
	
	private int textColor;
	
	private int progressColor;
	
	private int curColor;
	
	private Xfermode xfermode ;
	

	public TimeLine(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Any attribute missing from attrs, or all of them when attrs is null, falls back to the
		// default passed to its getter.
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.TimeLine);
		curColor = mTypedArray.getColor(R.styleable.TimeLine_curColor, 
				Color.GRAY);
		progressColor = mTypedArray.getColor(R.styleable.TimeLine_progressColor, 
				Color.RED);
		textColor=mTypedArray.getColor(R.styleable.TimeLine_textColor, 
				Color.GRAY);
		// The dimension defaults of 16 are raw pixels, not scaled for screen density.
		textSize=mTypedArray.getDimension(R.styleable.TimeLine_textSize,
				16);
		radius=(int)mTypedArray.getDimension(R.styleable.TimeLine_radius,
				16);
		rectHeight=(int)mTypedArray.getDimension(R.styleable.TimeLine_rectHeight,
				16);
		textPadding=(int)mTypedArray.getDimension(R.styleable.TimeLine_textPadding,
				16);
		xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
		mTypedArray.recycle();
	}
	
	public TimeLine(Context context){
		this(context,null);
	}

	public TimeLine(Context context, AttributeSet attrs){
		this(context,attrs,0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The circle centre Y ends up at paddingTop + radius. The earlier assignment of
		// getHeight()/2 is overwritten on the next line.
		totallevel=levels.size();
		// This is the distance between circle centres: the usable width, minus one diameter, split
		// into totallevel-1 gaps (at least one, for a single level). With width 400, no padding, radius 15
		// and 5 levels it is (400-30)/4 = 92. The division is integer division because every operand is an int.
		perWidth=(getWidth()-getPaddingLeft()-getPaddingRight()-radius*2)/Math.max(totallevel-1, 1);
		int Y=getHeight()/2;
		Y=getPaddingTop()+ radius;
		float curCircleX=getPaddingLeft()+radius;
		float curRectX=getPaddingLeft()+radius;
		float nextRectX=curRectX+perWidth;
		float curTextX=getPaddingLeft();
		float nextTextX=getPaddingLeft();
		// The label baseline sits one radius plus textPadding below the circles' bottom edge.
		float textY=Y+radius*2+textPadding;
		// from here on Y is the top edge of the connecting bars
		Y=Y-rectHeight/2;
		float rectY2=Y+rectHeight;
		int levelCount=levels.size();
		paint.setColor(progressColor);
		paint.setAntiAlias(true);
		// Nothing is drawn when levels is empty, when curlevel is past the last index, or when
		// progress is outside 0 to 1.
		if(curlevel<levelCount&&progress<=1&&progress>=0)
		{
			for(int i=0;i<levelCount;i++)
			{
				// Completed levels get a progressColor circle and a full bar to the next centre.
				// The bar always exists because curlevel is below levelCount, so i is never the
				// last index here.
				if(curlevel>i)
				{
					paint.setColor(progressColor);
					canvas.drawCircle(curCircleX, Y+rectHeight/2, radius, paint);
					paint.setStyle(Style.FILL);
					canvas.drawRect(curRectX, Y,nextRectX,rectY2, paint);
				}
				else if(curlevel==i)
				{
					if(i<levelCount-1)
					{
						// The bar is split at perWidth*progress. With perWidth 92 and progress
						// 0.4, the red part ends 36.8 px to the right of the circle centre.
						if(progress>0){
							paint.setColor(progressColor);
							canvas.drawRect(curRectX, Y, curRectX+perWidth*progress,rectY2, paint);
							paint.setColor(curColor);
							canvas.drawRect(curRectX+perWidth*progress, Y, nextRectX,rectY2, paint);
						}
						else{
							paint.setXfermode(xfermode);
							paint.setColor(curColor);
							canvas.drawRect(curRectX, Y, nextRectX,rectY2, paint);
							paint.setXfermode(null);
						}
						
					}
					// An initLevel of -1, the default, draws the current circle as not yet
					// reached.
					if(initLevel==-1)
					paint.setColor(curColor);
					else
					paint.setColor(progressColor);
					paint.setStyle(Style.FILL);
					canvas.drawCircle(curCircleX, Y+rectHeight/2, radius, paint);
				}
				else if(curlevel<i)
				{
					// The last level has no following bar, so only its circle is drawn.
					if(i<levelCount-1)
					{
						paint.setXfermode(xfermode);
						paint.setColor(curColor);
						canvas.drawRect(curRectX, Y, nextRectX,rectY2, paint);
						paint.setXfermode(null);
					}
					paint.setColor(curColor);
					paint.setStyle(Style.FILL);
					canvas.drawCircle(curCircleX, Y+rectHeight/2, radius, paint);
				}
				curCircleX+=perWidth;
				curRectX+=perWidth;
				nextRectX+=perWidth;

				paint.setTextSize(textSize);
				paint.setColor(textColor);
				
				int textWidth=this.getTextWidth(paint, levels.get(i));
				int X=textWidth/2;
				// The first label is left-aligned at paddingLeft. The last label's right edge
				// meets the last circle's right edge. Middle labels are centred under their
				// circle, since nextTextX + radius is that circle's centre.
				if(i==0)
				canvas.drawText(levels.get(i), curTextX, textY, paint);
				else if(i==levelCount-1)
					canvas.drawText(levels.get(i), nextTextX-textWidth+radius*2, textY, paint);
				else
					canvas.drawText(levels.get(i), nextTextX-X+radius, textY, paint);
				nextTextX=nextTextX+perWidth;
				
			}
		}
		else{
			System.out.println("积分轴初始参数错误！！");
		}
	}
	
	
	public void setCurColor(int curColor) {
		this.curColor = curColor;
	}

	public void setProgressColor(int progressColor) {
		this.progressColor = progressColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public void setCurlevel(int curlevel) {
		this.curlevel = curlevel;
		invalidate();
	}
	
	public void setInitLevel(int initLevel){
		this.initLevel=initLevel;
		invalidate();
	}

	public void setLevels(ArrayList<String> levels) {
		this.levels = levels;
		invalidate();
	}

	public void setProgress(float progress) {
		this.progress = progress;
		invalidate();
	}

	public void setRadius(int radius) {
		this.radius = radius;
	}

	public void setRectHeight(int rectHeight) {
		this.rectHeight = rectHeight;
	}

	public void setTextPadding(float textPadding) {
		this.textPadding = textPadding;
	}

	private int curlevel = 0;
	
	private int totallevel=1;

	private ArrayList<String> levels = new ArrayList<String>();
	
	private float perWidth;
	
	private int initLevel=-1;
	
	/**
	 * The constructor always overwrites these initial values with the attribute value or 16.
	 */
	private int radius=15;
	
	private int rectHeight=10;
	
	private float textSize;
	
	private float textPadding;

	private float progress;
	
	// sums the rounded-up width of every character
	int getTextWidth(Paint paint, String str){
		int iRet = 0;
		// A null or empty string yields 0.
		if( str != null && str.length() >0 ){
			int len = str.length();
			float[] widths = new float[len];
			paint.getTextWidths(str, widths);
			for (int j = 0; j<len; j++){
				iRet += (int)(Math.ceil(widths[j]));
			}
		}
		return iRet;
	}
}
