// Plain stand-in for the AChartEngine library, written for this project.
package org.achartengine.renderer;

import org.achartengine.chart.PointStyle;

/** How one series of an XY chart is drawn: line width and point marks. */
public class XYSeriesRenderer extends SimpleSeriesRenderer {
	private PointStyle mPointStyle;
	private boolean mFillPoints;
	private float mLineWidth = 1;

	public PointStyle getPointStyle() {
		return mPointStyle;
	}

	public void setPointStyle(PointStyle style) {
		mPointStyle = style;
	}

	public boolean isFillPoints() {
		return mFillPoints;
	}

	public void setFillPoints(boolean fill) {
		mFillPoints = fill;
	}

	public float getLineWidth() {
		return mLineWidth;
	}

	public void setLineWidth(float lineWidth) {
		mLineWidth = lineWidth;
	}
}
