/*
 * Tests YahooCandlestickData against a local QuoteTableServer that loads a temporary CSV and is
 * reached through the JVM's HTTP proxy properties. The tests cover the default date range, queries
 * picked by setters with refetching only on a change, queries picked by combo boxes once the panel
 * has a container, and failures that leave the dataset list empty.
 */
package examples;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.HttpServer;
import com.ve.kavachart.chart.CandlestickDatum;
import com.ve.kavachart.chart.Dataset;
import com.ve.kavachart.chart.Datum;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.GregorianCalendar;

import javax.swing.JPanel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import quoteservice.QuoteTableServer;

class YahooCandlestickDataTest {
    @BeforeAll
    static void startQuoteService(@TempDir Path dir) throws Exception {
	LocalDate today = LocalDate.now();
	// Only the rows from one month ago and today fall in the range that the default test expects,
	// because it asserts 2 of the 3 rows dated relative to today. The BAD line has just date, 1
	// and 2, and the server still stores and serves that short row.
	Path quotes = Files.write(dir.resolve("quotes.csv"), Arrays.asList(
	    "SUNW,2004-01-05,4.10,4.50,4.00,4.40,1000",
	    "SUNW,2004-01-06,4.40,4.60,4.30,4.35,2000",
	    "SUNW," + today.minusMonths(3) + ",1,1,1,1,1",
	    "SUNW," + today.minusMonths(1) + ",1,1,1,1,1",
	    "SUNW," + today + ",1,1,1,1,1",
	    "MSFT," + today + ",1,1,1,1,1",
	    "BAD,2004-01-05,1,2"));
	// Port 0 lets the server take any free port, and the proxy properties below point plain HTTP
	// requests at it.
	HttpServer server = QuoteTableServer.start(0, quotes.toString());
	System.setProperty("http.proxyHost", "localhost");
	System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
    }

    /**
     * The second getDatasets must return the same Dataset object, so an unchanged query is not
     * fetched again.
     */
    @Test
    void defaultQueryFetchesTheLastTwoMonthsOnce() {
	YahooCandlestickData data = new YahooCandlestickData();
	Dataset prices = (Dataset) data.getDatasets().nextElement();
	assertEquals(2, prices.getData().size());
	assertSame(prices, data.getDatasets().nextElement());
    }

    @Test
    void settersPickTheQueryAndOnlyAChangeRefetches() {
	YahooCandlestickData data = new YahooCandlestickData();
	// Month 0 is January, so the range is 2004-01-01 to 2004-01-31 and both fixed SUNW rows match.
	data.setStartYear(2004); data.setStartMonth(0); data.setStartDay(1);
	data.setEndYear(2004); data.setEndMonth(0); data.setEndDay(31);
	data.setUseVolumeData(true);
	Enumeration datasets = data.getDatasets();
	Dataset prices = (Dataset) datasets.nextElement();
	Dataset volume = (Dataset) datasets.nextElement();
	CandlestickDatum first = (CandlestickDatum) prices.getData().elementAt(0);
	assertEquals(2, prices.getData().size());
	// X is the millisecond time of 2004-01-05 at local midnight.
	assertEquals(new GregorianCalendar(2004, 0, 5).getTimeInMillis(), first.getX());
	// The CSV row 4.10,4.50,4.00,4.40 maps to open, high, low and close, so the expected order
	// here is high 4.50, low 4.00, open 4.10 and close 4.40.
	assertArrayEquals(new double[] {4.50, 4.00, 4.10, 4.40}, new double[] {first.getHigh(), first.getLow(), first.getOpen(), first.getClose()});
	assertEquals(1000, ((Datum) volume.getData().elementAt(0)).getY());
	assertEquals("http://table.finance.yahoo.com/table.csv?a=0&b=1&c=2004&d=0&e=31&f=2004&g=d&s=SUNW&ignore=.csv", data.getUniqueIdentifier());
	// Setting the end day to its current value keeps the cached dataset.
	data.setEndDay(31);
	assertSame(prices, data.getDatasets().nextElement());
	// With the end day set to 5, the range ends on 2004-01-05, so the January 6 row drops out.
	data.setEndDay(5);
	assertEquals(1, ((Dataset) data.getDatasets().nextElement()).getData().size());
    }

    @Test
    void inAContainerTheComboBoxesPickTheQueryOnEveryCall() {
	YahooCandlestickData data = new YahooCandlestickData();
	// Once the panel has a container, the selected symbol comes from the combo box, and each call
	// fetches again.
	new JPanel().add(data);
	data.symbolComboBox.setSelectedItem("MSFT");
	Dataset prices = (Dataset) data.getDatasets().nextElement();
	assertEquals("Price Data for MSFT", prices.getName());
	assertEquals(1, prices.getData().size());
	assertTrue(data.getUniqueIdentifier().endsWith("&s=MSFT&ignore=.csv"));
	assertNotSame(prices, data.getDatasets().nextElement());
    }

    @Test
    void aFailedQueryThrowsAndLeavesAnEmptyList() throws Exception {
	YahooCandlestickData data = new YahooCandlestickData();
	data.setStartYear(2004); data.setStartMonth(0); data.setStartDay(1);
	// A successful generate first fills the list, so the emptiness asserted below shows that the
	// failed call cleared it.
	data.generate();
	// NONE is absent from the quote file, so the server answers 404. BAD comes back as a row with
	// too few fields.
	for (String symbol : new String[] {"NONE", "BAD"}) {
	    data.setSymbol(symbol);
	    assertThrows(Exception.class, data::generate);
	    assertTrue(data.datasets.isEmpty());
	}
    }
}
