// Stand-in for the chart library's data point: an x and a y value, with an optional label.
package com.ve.kavachart.chart;

public class Datum {
	double x;
	double y;
	Object label;

	public Datum(double x, double y, Object label) {
		this.x = x;
		this.y = y;
		this.label = label;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}
}
