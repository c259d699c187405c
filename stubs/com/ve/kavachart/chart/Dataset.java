// Stand-in for the chart library's Dataset: a named series of points with its drawing attributes.
package com.ve.kavachart.chart;

import java.util.Vector;

public class Dataset {
	String name;
	Gc gc = new Gc();
	Vector data = new Vector();

	public void setName(String s) {
		name = s;
	}

	public String getName() {
		return name;
	}

	public Gc getGc() {
		return gc;
	}

	public Vector getData() {
		return data;
	}

	public void addPoint(double x, double y, Object label) {
		data.addElement(new Datum(x, y, label));
	}
}
