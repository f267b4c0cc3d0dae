// Plain stand-in for the AChartEngine library, written for this project.
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint.Align;

/** How one series (or one pie slice) is drawn. */
public class SimpleSeriesRenderer {
	private int mColor = Color.BLUE;
	private boolean mDisplayChartValues;
	private float mChartValuesTextSize = 10;
	private Align mChartValuesTextAlign = Align.CENTER;
	private float mChartValuesSpacing = 5;

	public int getColor() {
		return mColor;
	}

	public void setColor(int color) {
		mColor = color;
	}

	public boolean isDisplayChartValues() {
		return mDisplayChartValues;
	}

	public void setDisplayChartValues(boolean display) {
		mDisplayChartValues = display;
	}

	public float getChartValuesTextSize() {
		return mChartValuesTextSize;
	}

	public void setChartValuesTextSize(float textSize) {
		mChartValuesTextSize = textSize;
	}

	public Align getChartValuesTextAlign() {
		return mChartValuesTextAlign;
	}

	public void setChartValuesTextAlign(Align align) {
		mChartValuesTextAlign = align;
	}

	public float getChartValuesSpacing() {
		return mChartValuesSpacing;
	}

	public void setChartValuesSpacing(float spacing) {
		mChartValuesSpacing = spacing;
	}
}
