// Stand-in for the chart library's candlestick point: high, low, open and close at x; y is the close.
package com.ve.kavachart.chart;

public class CandlestickDatum extends Datum {
	double high;
	double low;
	double open;

	public CandlestickDatum(double x, double high, double low, double open, double close, Object label) {
		super(x, close, label);
		this.high = high;
		this.low = low;
		this.open = open;
	}

	public double getHigh() {
		return high;
	}

	public double getLow() {
		return low;
	}

	public double getOpen() {
		return open;
	}

	public double getClose() {
		return y;
	}
}
