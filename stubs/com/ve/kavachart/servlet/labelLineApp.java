// Stand-in for the chart library's labelled line chart bean: each series over the xAxisLabels.
package com.ve.kavachart.servlet;

import java.util.Vector;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;

public class labelLineApp extends Bean {
	JFreeChart makeChart(Vector series, String[] labels) {
		DefaultCategoryDataset data = new DefaultCategoryDataset();
		for (int i = 0; i < series.size(); i++) {
			double[] y = (double[]) series.elementAt(i);
			for (int j = 0; j < y.length; j++) {
				data.addValue(y[j], "dataset" + i, labels[j]);
			}
		}
		return ChartFactory.createLineChart(null, null, null, data, PlotOrientation.VERTICAL, true, true, false);
	}
}
