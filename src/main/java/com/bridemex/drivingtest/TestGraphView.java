/*
 * Draws a line chart of test scores inside a custom View using the AFreeChart library, then can
 * paint a crosshair or a shaded range on top. The constructor stores the points and builds the
 * chart once, so the plotted series reflects the list's size at that moment. onDraw redraws the
 * chart into the full view rectangle on every pass, then reads the public selection and position
 * arrays. The interactive, showCursor and showRange flags choose which overlay, if any, appears.
 */
package com.bridemex.drivingtest;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.iterationmobile.drivingzhfreemium.R;

import java.util.ArrayList;

import org.afree.chart.AFreeChart;
import org.afree.chart.ChartFactory;
import org.afree.chart.ChartRenderingInfo;
import org.afree.chart.axis.ValueAxis;
import org.afree.chart.event.ChartChangeEvent;
import org.afree.chart.event.ChartChangeListener;
import org.afree.chart.event.ChartProgressEvent;
import org.afree.chart.event.ChartProgressListener;
import org.afree.chart.plot.PlotOrientation;
import org.afree.chart.plot.ValueMarker;
import org.afree.chart.plot.XYPlot;
import org.afree.chart.renderer.xy.AbstractXYItemRenderer;
import org.afree.chart.renderer.xy.XYDifferenceRenderer;
import org.afree.data.xy.XYDataset;
import org.afree.data.xy.XYSeries;
import org.afree.data.xy.XYSeriesCollection;
import org.afree.graphics.SolidColor;
import org.afree.graphics.geom.Font;
import org.afree.graphics.geom.OvalShape;
import org.afree.graphics.geom.RectShape;

public class TestGraphView extends View implements ChartChangeListener, ChartProgressListener {
	Handler handler = new Handler();
	ArrayList<Score> points;
	ChartRenderingInfo renderingInfo = null;
	AFreeChart chart;
	/**
	 * Number of points charted, fixed at construction; it stays 0 when the list is null, which
	 * leaves the series empty.
	 */
	public int count;
	public int limit;
	public boolean showCursor;
	public boolean interactive;
	public boolean showRange;
	private PointF touchPoint;
	/**
	 * selectedIndex[0] picks the point under the crosshair. In xPositions and yPositions, entry 0
	 * is the cursor point or the range start and entry 1 is the range end, in pixels.
	 */
	public int[] selectedIndex = new int[2];
	public int[] xPositions = new int[2];
	public int[] yPositions = new int[2];
	public String title;
	public float offset;

	public TestGraphView(Context context, ArrayList<Score> points, String title, int limit, boolean interactive) {
		super(context);

		renderingInfo = new ChartRenderingInfo();
		this.interactive = interactive;
		this.title = title;
		this.points = points;
		this.limit = limit;
		this.offset = 0.0f;
		if (this.points != null) {
			this.count = points.size();
		}
		// buildChart reads count and points through buildDataset, so those fields must be set
		// before this call.
		chart = buildChart(context);
		chart.addChangeListener(this);
		chart.addProgressListener(this);
	}

	private AFreeChart buildChart(Context context) {

		DisplayMetrics dm = context.getResources().getDisplayMetrics();

		// Sizes are given in scaled pixels and converted for this screen; e.g. 14sp at scaled
		// density 2 gives 28px.
		int smallSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, dm);
		int mediumSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, dm);
		float lineSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 2, dm);
		float pointSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 6, dm);

		Font smallFont = new Font("Arial",
				Typeface.NORMAL, smallSize);
		Font titleFont = new Font("Arial",
				Typeface.NORMAL, mediumSize);
		SolidColor black = new SolidColor(
				0);
		SolidColor white = new SolidColor(
				Color.WHITE);

		XYDataset dataset = buildDataset();		
		
		String title = context.getString(R.string.title_graph_test);
		
		// The resource title wins; the permission label is used only when the resource string is
		// empty.
		if ((title == null) || (title.length() == 0)) {
			title = AppGlobals.getPermissionLabel();
		}
		String xAxis = context.getString(R.string.tests_done);
		String yAxis = context.getString(R.string.graph_y_name);

		AFreeChart chart = ChartFactory.createXYLineChart(title,
				xAxis, yAxis, dataset, PlotOrientation.VERTICAL, false, true,
				false);
		chart.setBorderVisible(false);

		chart.setBackgroundPaintType(black);
		chart.getTitle().setPaintType(white);
		chart.getTitle().setFont(titleFont);

		XYPlot plot = chart.getXYPlot();
		
		
		// A pass-mark line is drawn across the score axis only for a nonzero mark.
		if (AppGlobals.passMark != 0) {
			plot.addRangeMarker(new ValueMarker(AppGlobals.passMark, 0xFF0000, lineSize));
		}

		plot.setBackgroundPaintType(black);
		plot.setRangeGridlinePaintType(black);
		plot.setDomainGridlinePaintType(black);
		plot.setRangeGridlinesVisible(false);
		plot.setDomainGridlinesVisible(false);

		Paint positivePaint = new Paint();
		Paint negativePaint = new Paint();
		// One gradient whose start and end colors match fills both paints, so the area under the
		// line is one flat translucent color with alpha 0x80.
		int color1 = 0x800000A0;

		Shader shader = new LinearGradient(0, 0, 200, 200, color1, color1, Shader.TileMode.CLAMP);
		positivePaint.setShader(shader);
		negativePaint.setShader(shader);
		
		AbstractXYItemRenderer renderer = new XYDifferenceRenderer(positivePaint, negativePaint, true);
		
		renderer.setSeriesItemLabelsVisible(0, true);
		renderer.setBaseItemLabelsVisible(true);
		renderer.setSeriesShape(0, new OvalShape(-pointSize / 2f,
				-pointSize / 2f, pointSize, pointSize));
		renderer.setSeriesStroke(0, lineSize);
		renderer.setSeriesPaintType(0, new SolidColor(Color.LTGRAY));
		
		plot.setRenderer(renderer);

		ValueAxis domainAxis = plot.getDomainAxis();
		domainAxis.setVisible(false);
		domainAxis.setLabelPaintType(white);
		domainAxis.setAxisLinePaintType(white);
		domainAxis.setTickLabelPaintType(white);

		// Zero margins let the first and last tests sit on the plot edges.
		domainAxis.setLowerMargin(0.0);
		domainAxis.setUpperMargin(0.0);
		domainAxis.setLabelFont(smallFont);
		domainAxis.setTickLabelFont(smallFont);

		ValueAxis rangeAxis = plot.getRangeAxis();
		rangeAxis.setLabelPaintType(white);
		rangeAxis.setTickLabelPaintType(white);
		rangeAxis.setAxisLinePaintType(white);
		// Scores use a fixed 0 to 100 scale whatever the data holds.
		rangeAxis.setRange(0.0, 100.0);
		rangeAxis.setLabelFont(smallFont);
		rangeAxis.setTickLabelFont(smallFont);
		
		return chart;
	}
	
	
	private XYDataset buildDataset() {
		XYSeries series = new XYSeries(
				title);

		// X is the zero-based test index, so three scores become points (0,s0), (1,s1) and (2,s2).
		for (int i = 0; i < this.count; ++i) {
			series.add(i, points.get(i).score);
		}

		Log.d("NODES", "" + this.count);

		XYSeriesCollection dataset = new XYSeriesCollection();
		dataset.addSeries(series);

		return dataset;
	}

	public void drawChart(Canvas canvas) {
		// Sets the drawing chartRect

		RectShape chartRect = new RectShape(0., 0., getWidth(),
				getHeight());

		// touchPoint is cleared after drawing, so a touch position reaches the chart for one draw
		// only.
		chart.draw(canvas, chartRect, touchPoint, renderingInfo);
		touchPoint = null;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The chart is drawn first so that the overlays below are painted over it.
		drawChart(canvas);
		if (interactive) {
			// Cursor mode takes precedence; range mode is drawn only when showCursor is false.
			if (showCursor) {
				// Crosshair over the selected point
				Score selected = points.get(selectedIndex[0]);
				int dotX = xPositions[0];
				int dotY = yPositions[0];

				Paint p = new Paint();
				p.setColor(0xA00000FF);
				// Each line is drawn twice, one pixel apart, to make it two pixels wide.
				canvas.drawLine(dotX, 0, dotX, canvas.getHeight(), p);
				canvas.drawLine(dotX + 1, 0, dotX + 1, canvas.getHeight(), p);
				
				canvas.drawLine(0, dotY, canvas.getWidth(), dotY, p);
				canvas.drawLine(0, dotY+1, canvas.getWidth(), dotY+1, p);
			} else if (showRange) {
				// Shaded range between two selected points
				int w = 6;

				// After the +1 shift the two lines fall at xPositions[0] and xPositions[0]+1, the
				// same pair the cursor draws, and the circle centers on the second line.
				int dotX = xPositions[0] + 1;
				int dotY = yPositions[0];

				Paint datePaint = new Paint();
				Paint p = new Paint();
				datePaint.setColor(0xFFFFFFFF);
				p.setColor(0x200000FF);

				// In range mode, xPositions[0..1] are the pixel x of both ends and
				// yPositions[0..1] their pixel y. The band between them is filled at alpha
				// 0x20.
				canvas.drawRect(xPositions[0], 0, xPositions[1], canvas.getHeight(), p);

				canvas.drawLine(dotX - 1, 0, dotX - 1, canvas.getHeight(),
						datePaint);
				canvas.drawLine(dotX, 0, dotX, canvas.getHeight(), datePaint);
				
				canvas.drawCircle(dotX, dotY, w, datePaint);

				int dotX2 = xPositions[1] + 1;
				int dotY2 = yPositions[1];

				canvas.drawLine(dotX2 - 1, 0, dotX2 - 1, canvas.getHeight(),
						datePaint);
				canvas.drawLine(dotX2, 0, dotX2, canvas.getHeight(), datePaint);
				
				canvas.drawCircle(dotX2, dotY2, w, datePaint);
			}
		}
	}

	@Override
	public void chartChanged(ChartChangeEvent event) {
	}

	@Override
	public void chartProgress(ChartProgressEvent event) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true for every event keeps this view receiving the rest of each gesture.
		super.onTouchEvent(event);

		return true;
	}
}
