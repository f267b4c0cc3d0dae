// Plain stand-in for the AChartEngine library, written for this project.
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint.Align;

import java.util.Map;
import java.util.TreeMap;

/** How an XY chart is drawn: axis ranges, labels, titles, bar and point sizes. */
public class XYMultipleSeriesRenderer extends DefaultRenderer {
	private final Map<Double, String> mXTextLabels = new TreeMap<Double, String>();
	private final int[] mYLabelsColor;
	private double mXAxisMin = Double.NaN;
	private double mXAxisMax = Double.NaN;
	private double mYAxisMin = Double.NaN;
	private double mYAxisMax = Double.NaN;
	private int mXLabels = 5;
	private float mXLabelsAngle;
	private int mXLabelsColor = Color.LTGRAY;
	private Align mYLabelsAlign = Align.CENTER;
	private String mXTitle = "";
	private String mYTitle = "";
	private float mAxisTitleTextSize = 12;
	private float mBarWidth = -1;
	private double mBarSpacing;
	private float mPointSize = 3;
	private boolean mPanXEnabled = true;
	private boolean mPanYEnabled = true;
	private boolean mZoomXEnabled = true;
	private boolean mZoomYEnabled = true;

	public XYMultipleSeriesRenderer() {
		this(1);
	}

	/** scaleNumber: how many y scales the chart has (each with its own label colour). */
	public XYMultipleSeriesRenderer(int scaleNumber) {
		mYLabelsColor = new int[scaleNumber];
		for (int i = 0; i < scaleNumber; i++) {
			mYLabelsColor[i] = Color.LTGRAY;
		}
	}

	public void addXTextLabel(double x, String text) {
		mXTextLabels.put(x, text);
	}

	public Map<Double, String> getXTextLabels() {
		return mXTextLabels;
	}

	public double getXAxisMin() {
		return mXAxisMin;
	}

	public void setXAxisMin(double min) {
		mXAxisMin = min;
	}

	public double getXAxisMax() {
		return mXAxisMax;
	}

	public void setXAxisMax(double max) {
		mXAxisMax = max;
	}

	public double getYAxisMin() {
		return mYAxisMin;
	}

	public void setYAxisMin(double min) {
		mYAxisMin = min;
	}

	public double getYAxisMax() {
		return mYAxisMax;
	}

	public void setYAxisMax(double max) {
		mYAxisMax = max;
	}

	/** How many numeric x labels to draw; 0 draws only the text labels. */
	public int getXLabels() {
		return mXLabels;
	}

	public void setXLabels(int count) {
		mXLabels = count;
	}

	public float getXLabelsAngle() {
		return mXLabelsAngle;
	}

	public void setXLabelsAngle(float angle) {
		mXLabelsAngle = angle;
	}

	public int getXLabelsColor() {
		return mXLabelsColor;
	}

	public void setXLabelsColor(int color) {
		mXLabelsColor = color;
	}

	public int getYLabelsColor(int scale) {
		return mYLabelsColor[scale];
	}

	public void setYLabelsColor(int scale, int color) {
		mYLabelsColor[scale] = color;
	}

	public Align getYLabelsAlign() {
		return mYLabelsAlign;
	}

	public void setYLabelsAlign(Align align) {
		mYLabelsAlign = align;
	}

	public String getXTitle() {
		return mXTitle;
	}

	public void setXTitle(String title) {
		mXTitle = title;
	}

	public String getYTitle() {
		return mYTitle;
	}

	public void setYTitle(String title) {
		mYTitle = title;
	}

	public float getAxisTitleTextSize() {
		return mAxisTitleTextSize;
	}

	public void setAxisTitleTextSize(float textSize) {
		mAxisTitleTextSize = textSize;
	}

	/** Bar width in pixels; below 0 the width follows from the space and the bar spacing. */
	public float getBarWidth() {
		return mBarWidth;
	}

	public void setBarWidth(float width) {
		mBarWidth = width;
	}

	/** Space between bar groups, as a share of one bar's width. */
	public double getBarSpacing() {
		return mBarSpacing;
	}

	public void setBarSpacing(double spacing) {
		mBarSpacing = spacing;
	}

	public float getPointSize() {
		return mPointSize;
	}

	public void setPointSize(float size) {
		mPointSize = size;
	}

	public void setPanEnabled(boolean enabledX, boolean enabledY) {
		mPanXEnabled = enabledX;
		mPanYEnabled = enabledY;
	}

	public void setZoomEnabled(boolean enabledX, boolean enabledY) {
		mZoomXEnabled = enabledX;
		mZoomYEnabled = enabledY;
	}
}
