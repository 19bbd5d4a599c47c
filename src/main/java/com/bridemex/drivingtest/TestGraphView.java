package com.bridemex.drivingtest;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Shader;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.iterationmobile.drivingzhfreemium.R;

import java.util.ArrayList;

import org.a.a.b.v;
import org.a.a.c_2;
import org.a.a.d_2;
import org.a.a.g.u;
import org.a.a.g.z;

/**
 * A View that draws a score chart on every onDraw. When interactive, it adds either a cursor
 * crosshair or a shaded two-point range on top.
 */
public class TestGraphView extends View implements org.a.a.e.e, org.a.a.e.g {
	Handler handler = new Handler();
	ArrayList<Score> points;
	d_2 chart = null;
	org.a.a.a_2 chartView;
	public int count;
	public int limit;
	public boolean showCursor;
	public boolean interactive;
	public boolean showRange;
	private PointF touchPoint;
	public int[] xPositions = new int[2];
	public int[] yPositions = new int[2];
	public int[] selectedIndex = new int[2];
	public String title;
	public float offset;

	public TestGraphView(Context context, ArrayList<Score> points, String title, int limit, boolean interactive) {
		super(context);

		chart = new d_2();
		this.interactive = interactive;
		this.title = title;
		this.points = points;
		this.limit = limit;
		this.offset = 0.0f;
		if (this.points != null) {
			// count is fixed here. With null points it stays 0 and the dataset is empty.
			this.count = points.size();
		}
		chartView = buildChart(context);
		chartView.a((org.a.a.e.e) this);
		chartView.a((org.a.a.e.g) this);
	}

	private org.a.a.a_2 buildChart(Context context) {

		DisplayMetrics dm = context.getResources().getDisplayMetrics();

		// sp values follow the user's font scale. For example, 14sp at scaledDensity 2 gives 28px,
		// and the int cast truncates any fraction.
		int smallSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, dm);
		int mediumSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, dm);
		float lineSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 2, dm);
		float pointSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 6, dm);

		org.a.c.a.c smallFont = new org.a.c.a.c("Arial",
				0, smallSize);
		org.a.c.a.c titleFont = new org.a.c.a.c("Arial",
				0, mediumSize);
		org.a.c.d black = new org.a.c.d(
				0);
		org.a.c.d white = new org.a.c.d(
				Color.WHITE);

		org.a.b.d.g dataset = buildDataset();		
		
		String title = context.getString(R.string.title_graph_test);
		
		// Falls back to the permission label when the title string resource is empty.
		if ((title == null) || (title.length() == 0)) {
			title = AppGlobals.getPermissionLabel();
		}
		String xAxis = context.getString(R.string.tests_done);
		String yAxis = context.getString(R.string.graph_y_name);

		org.a.a.a_2 chart = c_2.a(title,
				xAxis, yAxis, dataset, u.b, false, true,
				false);
		chart.a(false);

		chart.a(black);
		chart.c().a(white);
		chart.c().a(titleFont);

		org.a.a.g.aa plot_ = chart.f();
		
		
		if (AppGlobals.appFlavor != 0) {
			plot_.a(new z(AppGlobals.appFlavor, 0xFF0000, lineSize));
		}

		plot_.d(black);
		plot_.h(black);
		plot_.g(black);
		plot_.b(false);
		plot_.a(false);

		Paint p1 = new Paint();
		Paint p2 = new Paint();
		int color1 = 0x800000A0;

		// Both gradient colours are the same, so the fill is a solid colour at alpha 0x80 (about
		// half opacity).
		Shader shader = new LinearGradient(0, 0, 200, 200, color1, color1, Shader.TileMode.CLAMP);
		p1.setShader(shader);
		p2.setShader(shader);
		
		org.a.a.h.b.a_2 renderer = new org.a.a.h.b.e(p1, p2, true);
		
		renderer.a(0, true);
		renderer.c(true);
		// The shape is offset by half its size so it is centred on the data point. A 12px
		// pointSize spans -6 to +6.
		renderer.a(0, new org.a.c.a.e(-pointSize / 2f,
				-pointSize / 2f, pointSize, pointSize));
		renderer.a(0, lineSize);
		renderer.a(0, new org.a.c.d(Color.LTGRAY));
		
		plot_.a(renderer);

		v vert_axis = plot_.d();
		vert_axis.a(false);
		vert_axis.a(white);
		vert_axis.b(white);
		vert_axis.c(white);

		vert_axis.b(0.0);
		vert_axis.c(0.0);
		vert_axis.a(smallFont);
		vert_axis.b(smallFont);

		v hor_axis = plot_.i();
		hor_axis.a(white);
		hor_axis.c(white);
		hor_axis.b(white);
		hor_axis.a(0.0, 100.0);
		hor_axis.a(smallFont);
		hor_axis.b(smallFont);
		
		return chart;
	}
	
	
	private org.a.b.d.g buildDataset() {
		org.a.b.d.j series = new org.a.b.d.j(
				title);

		for (int i = 0; i < this.count; ++i) {
			// x is the result index and y is its score.
			series.a(i, points.get(i).score);
		}

		Log.d("NODES", "" + this.count);

		org.a.b.d.k dataset = new org.a.b.d.k();
		dataset.a(series);

		return dataset;
	}

	public void drawChart(Canvas canvas) {
		// Sets the drawing chartRect

		org.a.c.a.i chartRect = new org.a.c.a.i(0., 0., getWidth(),
				getHeight());

		chartView.a(canvas, chartRect, touchPoint, chart);
		// touchPoint is cleared after one draw, so it affects only a single frame.
		touchPoint = null;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawChart(canvas);
		if (interactive) {
			if (showCursor) {
				// Crosshair over the selected point
				Score e = points.get(xPositions[0]);
				int dotX = yPositions[0];
				int dotY = selectedIndex[0];

				Paint p = new Paint();
				p.setColor(0xA00000FF);
				// Two adjacent 1px lines make a 2px-wide stroke. The same pattern is used for the
				// horizontal line.
				canvas.drawLine(dotX, 0, dotX, canvas.getHeight(), p);
				canvas.drawLine(dotX + 1, 0, dotX + 1, canvas.getHeight(), p);
				
				canvas.drawLine(0, dotY, canvas.getWidth(), dotY, p);
				canvas.drawLine(0, dotY+1, canvas.getWidth(), dotY+1, p);
			} else if (showRange) {
				// Shaded range between two selected points
				int w = 6;

				int dotX = yPositions[0] + 1;
				int dotY = selectedIndex[0];

				Paint datePaint = new Paint();
				Paint p = new Paint();
				datePaint.setColor(0xFFFFFFFF);
				p.setColor(0x200000FF);

				// In range mode, yPositions[0..1] are the pixel x of both ends and
				// selectedIndex[0..1] their pixel y. The band between them is filled at alpha
				// 0x20.
				canvas.drawRect(yPositions[0], 0, yPositions[1], canvas.getHeight(), p);

				canvas.drawLine(dotX - 1, 0, dotX - 1, canvas.getHeight(),
						datePaint);
				canvas.drawLine(dotX, 0, dotX, canvas.getHeight(), datePaint);
				
				canvas.drawCircle(dotX, dotY, w, datePaint);

				int dotX2 = yPositions[1] + 1;
				int dotY2 = selectedIndex[1];

				canvas.drawLine(dotX2 - 1, 0, dotX2 - 1, canvas.getHeight(),
						datePaint);
				canvas.drawLine(dotX2, 0, dotX2, canvas.getHeight(), datePaint);
				
				canvas.drawCircle(dotX2, dotY2, w, datePaint);
			}
		}
	}

	@Override
	public void a(org.a.a.e.c arg0) {
	}

	@Override
	public void a(org.a.a.e.f arg0) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true keeps this view receiving the rest of each touch gesture.
		super.onTouchEvent(event);

		return true;
	}
}
