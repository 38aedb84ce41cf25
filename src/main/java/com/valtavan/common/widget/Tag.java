/*
 * Plain data holder for a tag's text, text size, text color, background and selected background;
 * neither constructor sets selectBG.
 */
package com.valtavan.common.widget;

import android.graphics.drawable.Drawable;

public class Tag {

	public String text;

	public float tagTextSize;

	public int tagTextColor;

	public Drawable background;

	public Drawable selectBG;

	public Tag(String text, float tagTextSize, int tagTextColor, Drawable background) {
		this.text = text;
		this.tagTextSize = tagTextSize;
		this.tagTextColor = tagTextColor;
		this.background = background;
	}

	public Tag() {

	}
}
