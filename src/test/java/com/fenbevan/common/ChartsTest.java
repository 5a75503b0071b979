/*
 * Builds each chart from an attribute set at hdpi, lays it out in a host activity at a fixed size,
 * draws it onto a recording canvas, and checks the lines, texts, rects, circles and arcs it drew.
 * GRID supplies the grid colours, label sizes and margins shared by the grid, line and stick
 * charts. The pie gets an empty set.
 */
package com.fenbevan.common;

import static com.fenbevan.common.WidgetsTest.attrs;
import static com.fenbevan.common.WidgetsTest.draw;
import static com.fenbevan.common.WidgetsTest.host;
import static com.fenbevan.common.WidgetsTest.show;
import static org.junit.Assert.assertEquals;

import com.dalnofen.app.AppDriver;
import com.dalnofen.app.R;
import com.fenbevan.common.charts.GridChart;
import com.fenbevan.common.charts.LineChart;
import com.fenbevan.common.charts.PieChart;
import com.fenbevan.common.charts.StickChart;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCanvas;

import java.util.Arrays;

/** The charts drawn from their attributes (at 1.5 density, so px and sp sizes differ). */
@Config(qualifiers = "hdpi")
public class ChartsTest extends AppDriver {

	/**
	 * Pairs of attribute id and value that attrs turns into an attribute set; every size is in px,
	 * so the 1.5 density cannot scale it, and the margins of 40 left, 20 bottom and 0 top and
	 * right fix the plot area.
	 */
	static final Object[] GRID = { R.attr.xGridColor, "#ff00ff00", R.attr.yGridColor, "#ff0000ff", R.attr.xLabelTextSize, "20px",
			R.attr.yLabelTextSize, "16px", R.attr.chartLeftMargin, "40px", R.attr.chartBottomMargin, "20px",
			R.attr.chartTopMargin, "0px", R.attr.chartRightMargin, "0px" };

	@Test
	public void gridChartDrawsItsGridAndLabels() {
		GridChart chart = new GridChart(host(), attrs(GRID));
		chart.setXLabels(Arrays.asList("a", "b", "c", "d"));
		chart.setYLabels(Arrays.asList("0", "50", "100"));
		show((android.app.Activity) chart.getContext(), chart, 300, 200);
		ShadowCanvas canvas = draw(chart);
		// the vertical grid lines in the x grid colour, one a label from the axis origin (40 + 10, 165 up)
		assertEquals(0xff00ff00, canvas.getDrawnLine(2).paint.getColor());
		assertEquals(50, canvas.getDrawnLine(2).startX, 0.01);
		assertEquals(175, canvas.getDrawnLine(4).startX, 0.01);
		assertEquals(0, canvas.getDrawnLine(4).stopY, 0.01);
		// the horizontal ones in the y grid colour
		assertEquals(0xff0000ff, canvas.getDrawnLine(6).paint.getColor());
		assertEquals(82.5, canvas.getDrawnLine(7).startY, 0.01);
		// labels at the sizes given in px (not scaled again)
		assertEquals(7, canvas.getTextHistoryCount());
		assertEquals("100", canvas.getDrawnTextEvent(6).text);
		// 16 is the yLabelTextSize px value unchanged; at hdpi a dp or sp value would have come
		// out 1.5 times larger.
		assertEquals(16, canvas.getDrawnTextEvent(6).paint.getTextSize(), 0.01);
	}

	@Test
	public void lineStickAndPieChartsDrawWithoutData() {
		LineChart line = new LineChart(host(), attrs(GRID));
		line.setXLabels(Arrays.asList("a", "b"));
		show((android.app.Activity) line.getContext(), line, 300, 200);
		ShadowCanvas canvas = draw(line);
		// the axes and a grid line a label; no series is drawn
		assertEquals(4, canvas.getLinePaintHistoryCount());
		assertEquals(0, canvas.getRectPaintHistoryCount());
		StickChart stick = new StickChart(host(), attrs(GRID));
		show((android.app.Activity) stick.getContext(), stick, 300, 200);
		canvas = draw(stick);
		// y labels for the span 0..0 in four divisions, no bars
		assertEquals(5, canvas.getTextHistoryCount());
		assertEquals("0", canvas.getDrawnTextEvent(4).text);
		assertEquals(0, canvas.getRectPaintHistoryCount());
		PieChart pie = new PieChart(host(), attrs());
		show((android.app.Activity) pie.getContext(), pie, 400, 300);
		canvas = draw(pie);
		// the outline round the centre at 0.9 of the half height; no slices
		assertEquals(1, canvas.getCirclePaintHistoryCount());
		assertEquals(200, canvas.getDrawnCircle(0).centerX, 0.01);
		assertEquals(150, canvas.getDrawnCircle(0).centerY, 0.01);
		// 135 is 0.9 × 150, half the 300 px height; the centre (200, 150) is the middle of the 400
		// by 300 view.
		assertEquals(135, canvas.getDrawnCircle(0).radius, 0.01);
		assertEquals(0, canvas.getArcPaintHistoryCount());
	}
}
