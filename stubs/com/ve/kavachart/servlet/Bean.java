// Stand-in for the chart library's server-side chart bean: properties in, a PNG chart file and an
// HTML image map out. JFreeChart does the drawing.
package com.ve.kavachart.servlet;

import java.io.File;
import java.util.Properties;
import java.util.TreeMap;
import java.util.Vector;

import org.jfree.chart.ChartRenderingInfo;
import org.jfree.chart.ChartUtils;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.entity.StandardEntityCollection;
import org.jfree.chart.imagemap.ImageMapUtils;

public abstract class Bean {
	Properties properties = new Properties();
	String fileName;
	String linkMap;

	public void setProperty(String name, String value) {
		properties.setProperty(name, value);
	}

	/** Makes the chart of the series (double[] each) over the xAxisLabels, tooltips on. */
	abstract JFreeChart makeChart(Vector series, String[] labels);

	/** Writes the chart into the working directory, named from the properties. */
	public void generate() throws Exception {
		Vector series = new Vector();
		for (int i = 0; properties.getProperty("dataset" + i + "yValues") != null; i++) {
			String[] values = properties.getProperty("dataset" + i + "yValues").split(",");
			double[] y = new double[values.length];
			for (int j = 0; j < y.length; j++) {
				y[j] = Double.parseDouble(values[j]);
			}
			series.addElement(y);
		}
		String[] labels = properties.getProperty("xAxisLabels", "").split(",");
		int width = Integer.parseInt(properties.getProperty("width", "400"));
		int height = Integer.parseInt(properties.getProperty("height", "300"));
		String name = getClass().getSimpleName() + Integer.toHexString(new TreeMap(properties).toString().hashCode());
		ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
		ChartUtils.saveChartAsPNG(new File(name + ".png"), makeChart(series, labels), width, height, info);
		fileName = name + ".png";
		linkMap = ImageMapUtils.getImageMap(name, info);
	}

	public String getFileName() {
		return fileName;
	}

	public String getLinkMap() {
		return linkMap;
	}
}
