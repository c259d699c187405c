// Stand-in for the chart library's DataProvider: a source that hands a chart its datasets.
package com.ve.kavachart.utility;

import java.util.Enumeration;

public interface DataProvider {
	Enumeration getDatasets();
	String getUniqueIdentifier();
}
