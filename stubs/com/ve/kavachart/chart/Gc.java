// Stand-in for the chart library's drawing attributes of a dataset, as Dataset.getGc() returns them.
package com.ve.kavachart.chart;

import java.awt.Color;

public class Gc {
	Color lineColor;
	Color fillColor;

	public void setLineColor(Color c) {
		lineColor = c;
	}

	public void setFillColor(Color c) {
		fillColor = c;
	}
}
