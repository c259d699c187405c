// Stand-in for the chart library's line chart bean: each series at x = 0, 1, 2, ...
package com.ve.kavachart.servlet;

import java.util.Vector;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

public class lineApp extends Bean {
	JFreeChart makeChart(Vector series, String[] labels) {
		XYSeriesCollection data = new XYSeriesCollection();
		for (int i = 0; i < series.size(); i++) {
			XYSeries s = new XYSeries("dataset" + i);
			double[] y = (double[]) series.elementAt(i);
			for (int j = 0; j < y.length; j++) {
				s.add(j, y[j]);
			}
			data.addSeries(s);
		}
		return ChartFactory.createXYLineChart(null, null, null, data, PlotOrientation.VERTICAL, true, true, false);
	}
}
