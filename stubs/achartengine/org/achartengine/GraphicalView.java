// Plain stand-in for the AChartEngine library, written for this project.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.util.Map;

import org.achartengine.chart.BarChart;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.SeriesSelection;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * A view that draws one chart: an XY chart (each series as bars or as a line) or a pie chart.
 * Sizes, margins and text sizes are taken as pixels.
 */
public class GraphicalView extends View {
	private final XYMultipleSeriesDataset mDataset;
	private final String[] mTypes;
	private final CategorySeries mCategories;
	private final DefaultRenderer mRenderer;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float mTouchX = -1;
	private float mTouchY = -1;

	// XY layout, worked out from the view's size by layoutXY()
	private final RectF mPlot = new RectF();
	private double mMinX, mMaxX, mMinY, mMaxY;
	private int[] mBarIndex;
	private int mBarCount;
	private float mBarWidth;

	/** An XY chart; types[i] (BarChart.TYPE or LineChart.TYPE) says how series i is drawn. */
	GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, String[] types) {
		super(context);
		mDataset = dataset;
		mTypes = types;
		mCategories = null;
		mRenderer = renderer;
	}

	/** A pie chart: one slice per category, coloured by the renderer's series renderer of the same index. */
	GraphicalView(Context context, CategorySeries series, DefaultRenderer renderer) {
		super(context);
		mDataset = null;
		mTypes = null;
		mCategories = series;
		mRenderer = renderer;
	}

	public void setZoomRate(float rate) {
		mRenderer.setZoomRate(rate);
	}

	/** The point nearest the last touch, within the renderer's selectable buffer; null if none. */
	public SeriesSelection getCurrentSeriesAndPoint() {
		if (mDataset == null || !mRenderer.isClickEnabled() || mTouchX < 0) {
			return null;
		}
		layoutXY();
		float buffer = mRenderer.getSelectableBuffer();
		SeriesSelection selection = null;
		double nearest = Double.MAX_VALUE;
		for (int s = 0; s < mDataset.getSeriesCount(); s++) {
			XYSeries series = mDataset.getSeriesAt(s);
			for (int k = 0; k < series.getItemCount(); k++) {
				float x = pointX(s, series.getX(k));
				float y = toScreenY(series.getY(k));
				float dx = Math.abs(mTouchX - x);
				boolean hit;
				if (mBarIndex[s] >= 0) {
					hit = dx <= mBarWidth / 2 + buffer && mTouchY >= y - buffer && mTouchY <= baseY() + buffer;
				} else {
					hit = dx <= buffer && Math.abs(mTouchY - y) <= buffer;
				}
				double distance = Math.hypot(mTouchX - x, mTouchY - y);
				if (hit && distance < nearest) {
					nearest = distance;
					selection = new SeriesSelection(s, series.getX(k), series.getY(k));
				}
			}
		}
		return selection;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Records only where the last touch was, for getCurrentSeriesAndPoint. AChartEngine's view
		// also pans and zooms the chart on touch when the renderer enables it; this stub does
		// neither.
		mTouchX = event.getX();
		mTouchY = event.getY();
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mRenderer.isApplyBackgroundColor()) {
			canvas.drawColor(mRenderer.getBackgroundColor());
		}
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setTextAlign(Align.CENTER);
		mPaint.setTextSize(mRenderer.getChartTitleTextSize());
		mPaint.setColor(mRenderer.getLabelsColor());
		canvas.drawText(mRenderer.getChartTitle(), getWidth() / 2f, mRenderer.getChartTitleTextSize(), mPaint);
		if (mDataset != null) {
			drawXY(canvas);
		} else {
			drawPie(canvas);
		}
	}

	private float legendHeight() {
		return mRenderer.isShowLegend() ? mRenderer.getLegendTextSize() * 2 : 0;
	}

	private void layoutXY() {
		XYMultipleSeriesRenderer r = (XYMultipleSeriesRenderer) mRenderer;
		int[] m = r.getMargins();
		mPlot.set(m[1], m[0], getWidth() - m[3], getHeight() - m[2] - legendHeight());
		mMinX = Double.MAX_VALUE;
		mMaxX = -Double.MAX_VALUE;
		mMinY = Double.MAX_VALUE;
		mMaxY = -Double.MAX_VALUE;
		mBarIndex = new int[mDataset.getSeriesCount()];
		mBarCount = 0;
		for (int s = 0; s < mDataset.getSeriesCount(); s++) {
			XYSeries series = mDataset.getSeriesAt(s);
			for (int k = 0; k < series.getItemCount(); k++) {
				mMinX = Math.min(mMinX, series.getX(k));
				mMaxX = Math.max(mMaxX, series.getX(k));
				mMinY = Math.min(mMinY, series.getY(k));
				mMaxY = Math.max(mMaxY, series.getY(k));
			}
			mBarIndex[s] = BarChart.TYPE.equals(mTypes[s]) ? mBarCount++ : -1;
		}
		if (!Double.isNaN(r.getXAxisMin())) mMinX = r.getXAxisMin();
		if (!Double.isNaN(r.getXAxisMax())) mMaxX = r.getXAxisMax();
		if (!Double.isNaN(r.getYAxisMin())) mMinY = r.getYAxisMin();
		if (!Double.isNaN(r.getYAxisMax())) mMaxY = r.getYAxisMax();
		if (mMinX > mMaxX) mMinX = mMaxX = 0;
		if (mMinY > mMaxY) mMinY = mMaxY = 0;
		if (mMaxX == mMinX) mMaxX = mMinX + 1;
		if (mMaxY == mMinY) mMaxY = mMinY + 1;
		float unit = (float) (mPlot.width() / (mMaxX - mMinX));
		mBarWidth = r.getBarWidth() > 0 ? r.getBarWidth() : (float) (unit / (mBarCount + r.getBarSpacing() + 1));
	}

	private float toScreenX(double x) {
		return mPlot.left + (float) ((x - mMinX) / (mMaxX - mMinX)) * mPlot.width();
	}

	private float toScreenY(double y) {
		return mPlot.bottom - (float) ((y - mMinY) / (mMaxY - mMinY)) * mPlot.height();
	}

	/** Screen x of a point of series s: bars of several series stand side by side around x. */
	private float pointX(int s, double x) {
		float screenX = toScreenX(x);
		if (mBarIndex[s] >= 0) {
			screenX += (mBarIndex[s] - (mBarCount - 1) / 2f) * mBarWidth;
		}
		return screenX;
	}

	/** Where bars start: the line y = 0, kept inside the plot. */
	private float baseY() {
		return Math.max(mPlot.top, Math.min(mPlot.bottom, toScreenY(0)));
	}

	private void drawXY(Canvas canvas) {
		XYMultipleSeriesRenderer r = (XYMultipleSeriesRenderer) mRenderer;
		layoutXY();
		mPaint.setStrokeWidth(1);
		mPaint.setColor(r.getAxesColor());
		canvas.drawLine(mPlot.left, mPlot.bottom, mPlot.right, mPlot.bottom, mPaint);
		canvas.drawLine(mPlot.left, mPlot.top, mPlot.left, mPlot.bottom, mPaint);

		mPaint.setTextSize(r.getLabelsTextSize());
		mPaint.setColor(r.getYLabelsColor(0));
		Align align = r.getYLabelsAlign();
		mPaint.setTextAlign(align);
		float labelX = align == Align.RIGHT ? mPlot.left - 4 : align == Align.CENTER ? mPlot.left / 2 : 2;
		// Always draws six evenly spaced Y labels from min to max and does not read the renderer's
		// Y label count. AChartEngine uses that count and rounds its labels to tidy steps.
		for (int i = 0; i <= 5; i++) {
			double y = mMinY + i * (mMaxY - mMinY) / 5;
			canvas.drawText(format(y), labelX, toScreenY(y) + r.getLabelsTextSize() / 3, mPaint);
		}
		mPaint.setColor(r.getXLabelsColor());
		mPaint.setTextAlign(Align.CENTER);
		float labelY = mPlot.bottom + r.getLabelsTextSize() + 2;
		for (int i = 0; i < r.getXLabels(); i++) {
			double x = mMinX + i * (mMaxX - mMinX) / Math.max(1, r.getXLabels() - 1);
			canvas.drawText(format(x), toScreenX(x), labelY, mPaint);
		}
		float angle = r.getXLabelsAngle();
		mPaint.setTextAlign(angle == 0 ? Align.CENTER : Align.RIGHT);
		for (Map.Entry<Double, String> label : r.getXTextLabels().entrySet()) {
			float x = toScreenX(label.getKey());
			if (x < mPlot.left - 1 || x > mPlot.right + 1) {
				continue;
			}
			canvas.save();
			canvas.rotate(angle, x, labelY);
			canvas.drawText(label.getValue(), x, labelY, mPaint);
			canvas.restore();
		}
		mPaint.setTextAlign(Align.CENTER);
		mPaint.setTextSize(r.getAxisTitleTextSize());
		mPaint.setColor(r.getLabelsColor());
		canvas.drawText(r.getXTitle(), mPlot.centerX(), getHeight() - legendHeight() - 2, mPaint);
		canvas.save();
		canvas.rotate(-90, r.getAxisTitleTextSize(), mPlot.centerY());
		canvas.drawText(r.getYTitle(), r.getAxisTitleTextSize(), mPlot.centerY(), mPaint);
		canvas.restore();

		String[] titles = new String[mDataset.getSeriesCount()];
		for (int s = 0; s < mDataset.getSeriesCount(); s++) {
			XYSeries series = mDataset.getSeriesAt(s);
			XYSeriesRenderer sr = (XYSeriesRenderer) r.getSeriesRendererAt(s);
			titles[s] = series.getTitle();
			mPaint.setColor(sr.getColor());
			Path line = new Path();
			for (int k = 0; k < series.getItemCount(); k++) {
				float x = pointX(s, series.getX(k));
				float y = toScreenY(series.getY(k));
				mPaint.setStyle(Paint.Style.FILL);
				if (mBarIndex[s] >= 0) {
					canvas.drawRect(x - mBarWidth / 2, Math.min(y, baseY()), x + mBarWidth / 2, Math.max(y, baseY()), mPaint);
				} else if (k == 0) {
					line.moveTo(x, y);
				} else {
					line.lineTo(x, y);
				}
				if (mBarIndex[s] < 0 && sr.getPointStyle() != null) {
					float size = r.getPointSize();
					mPaint.setStyle(sr.isFillPoints() ? Paint.Style.FILL : Paint.Style.STROKE);
					if (sr.getPointStyle() == PointStyle.CIRCLE) {
						canvas.drawCircle(x, y, size, mPaint);
					} else {
						canvas.drawRect(x - size, y - size, x + size, y + size, mPaint);
					}
				}
				if (sr.isDisplayChartValues()) {
					mPaint.setStyle(Paint.Style.FILL);
					mPaint.setTextSize(sr.getChartValuesTextSize());
					mPaint.setTextAlign(sr.getChartValuesTextAlign());
					canvas.drawText(format(series.getY(k)), x, y - sr.getChartValuesSpacing(), mPaint);
				}
			}
			if (mBarIndex[s] < 0) {
				mPaint.setStyle(Paint.Style.STROKE);
				mPaint.setStrokeWidth(sr.getLineWidth());
				canvas.drawPath(line, mPaint);
				mPaint.setStrokeWidth(1);
			}
		}
		drawLegend(canvas, titles);
	}

	private void drawPie(Canvas canvas) {
		int[] m = mRenderer.getMargins();
		RectF area = new RectF(m[1], m[0] + mRenderer.getChartTitleTextSize(), getWidth() - m[3],
				getHeight() - m[2] - legendHeight());
		float radius = Math.min(area.width(), area.height()) * 0.35f;
		RectF oval = new RectF(area.centerX() - radius, area.centerY() - radius, area.centerX() + radius,
				area.centerY() + radius);
		double total = 0;
		for (int i = 0; i < mCategories.getItemCount(); i++) {
			total += mCategories.getValue(i);
		}
		String[] titles = new String[mCategories.getItemCount()];
		float start = 0;
		for (int i = 0; i < mCategories.getItemCount(); i++) {
			SimpleSeriesRenderer sr = mRenderer.getSeriesRendererAt(i);
			titles[i] = mCategories.getCategory(i);
			float sweep = total == 0 ? 0 : (float) (360 * mCategories.getValue(i) / total);
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setColor(sr.getColor());
			canvas.drawArc(oval, start, sweep, true, mPaint);
			double middle = Math.toRadians(start + sweep / 2);
			float cos = (float) Math.cos(middle);
			float sin = (float) Math.sin(middle);
			mPaint.setColor(mRenderer.getLabelsColor());
			mPaint.setTextSize(mRenderer.getLabelsTextSize());
			mPaint.setTextAlign(cos >= 0 ? Align.LEFT : Align.RIGHT);
			canvas.drawText(titles[i], oval.centerX() + cos * radius * 1.1f, oval.centerY() + sin * radius * 1.1f, mPaint);
			if (mRenderer.isDisplayValues()) {
				mPaint.setTextSize(sr.getChartValuesTextSize());
				mPaint.setTextAlign(Align.CENTER);
				canvas.drawText(format(mCategories.getValue(i)), oval.centerX() + cos * radius * 0.6f,
						oval.centerY() + sin * radius * 0.6f, mPaint);
			}
			start += sweep;
		}
		drawLegend(canvas, titles);
	}

	/** One row at the bottom: a square of each series' colour and its title. */
	private void drawLegend(Canvas canvas, String[] titles) {
		if (!mRenderer.isShowLegend()) {
			return;
		}
		float size = mRenderer.getLegendTextSize();
		float x = mRenderer.getMargins()[1];
		float y = getHeight() - size / 2;
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setTextSize(size);
		mPaint.setTextAlign(Align.LEFT);
		for (int i = 0; i < titles.length; i++) {
			mPaint.setColor(mRenderer.getSeriesRendererAt(i).getColor());
			canvas.drawRect(x, y - size, x + size, y, mPaint);
			canvas.drawText(titles[i], x + size * 1.5f, y, mPaint);
			x += size * 3 + mPaint.measureText(titles[i]);
		}
	}

	private static String format(double value) {
		if (value == Math.rint(value)) {
			return String.valueOf((long) value);
		}
		return String.valueOf(Math.round(value * 100) / 100.0);
	}
}
