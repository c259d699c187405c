/*
 * Fetches stock quotes as CSV over HTTP and turns them into chart datasets, acting as a
 * DataProvider that can also show its own Swing query panel. Query values come from the combo
 * boxes when the panel sits inside a parent container, and otherwise from fields set through the
 * setters, which mark the cache stale when a value changes. getDatasets calls generate, which
 * builds the query string, reads and reverses the CSV rows, and fills a candlestick price dataset
 * plus an optional volume dataset. initUI runs in the constructor because it creates the combo
 * boxes that the query and the dataset name read.
 */
package examples;

import com.ve.kavachart.chart.CandlestickDatum;
import com.ve.kavachart.chart.Dataset;
import com.ve.kavachart.utility.DataProvider;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * An example of how to use DataProvider to communicate with dynamic data stores.
 */
public class YahooCandlestickData extends JPanel implements DataProvider {
    
    /**
     * Result of the last generate call: the price dataset first, then the volume dataset when
     * useVolumeData is set.
     */
    Vector datasets;
    
    boolean	noisy		= false;
    /**
     * Query fields used when the panel has no parent; their values go into the query exactly as
     * stored, so months here are zero-based like the month combo indexes.
     */
    int		startMonth	= 1;
    int		startDay	= 1;
    int		startYear	= 2004;
    int		endMonth	= 3;
    int		endDay		= 1;
    int		endYear		= 2004;
    /**
     * Data interval: d (daily), w (weekly) or m (monthly).
     */
    String	period		= "d";
    String symbol 		= "SUNW";
    String	yahooString;
    boolean	useVolumeData = false;
    /**
     * Set when a query field changes and cleared after a successful generate; outside a GUI it
     * decides whether getDatasets fetches again.
     */
    boolean	reQuery = true;
    
    
    public YahooCandlestickData() {
	initUI();
    }
    
    public boolean isGUI() {
	// GUI mode means the panel has been added to a container, and then query values come from the
	// combo boxes instead of the fields.
	return getParent() != null;
    }
    
    public void setUseVolumeData(boolean use){
	// Only a real change marks the cached datasets stale, so setting the same value again avoids a
	// new fetch.
	if (useVolumeData != use){
	    reQuery = true;
	}
	useVolumeData = use;
    }
    
    public void setSymbol(String s) {
	if (symbol != s){
	    reQuery = true;
	}
	symbol = s;
    }
    
    public void setPeriod(String s) {
	if (period != s){
	    reQuery = true;
	}
	period = s;
    }
    
    public void setStartMonth(int month) {
	if (startMonth != month){
	    reQuery = true;
	}
	startMonth = month;
	
    }
    
    public void setStartDay(int day) {
	if (startDay != day){
	    reQuery = true;
	}
	startDay = day;
    }
    
    public void setStartYear(int year) {
	if (startYear != year){
	    reQuery = true;
	}
	startYear = year;
    }
    
    public void setEndMonth(int month) {
	if (endMonth != month){
	    reQuery = true;
	}
	endMonth = month;
    }
    
    public void setEndDay(int day) {
	if (endDay != day){
	    reQuery = true;
	}
	endDay = day;
    }
    
    public void setEndYear(int year) {
	if (endYear != year){
	    reQuery = true;
	}
	endYear = year;
    }
    
    private String getYahooString(){
	if (isGUI()) {
	    // Month parameters use the selected index, which is zero-based, while days, years, period
	    // and symbol use the item text.
	    yahooString = "http://table.finance.yahoo.com/table.csv?a="
		+ startMonthComboBox.getSelectedIndex() + "&"
		+ "b=" + startDayComboBox.getSelectedItem()+ "&"
		+ "c=" + startYearComboBox.getSelectedItem() + "&"
		+ "d=" + endMonthComboBox.getSelectedIndex() + "&"
		+ "e=" + endDayComboBox.getSelectedItem() + "&"
		+ "f=" + endYearComboBox.getSelectedItem()  + "&"
		+ "g=" + periodComboBox.getSelectedItem() + "&"
		+ "s=" + symbolComboBox.getSelectedItem() + "&ignore=.csv";
	} else {
	    // Same parameter order as the GUI branch, built from the fields.
	    yahooString = "http://table.finance.yahoo.com/table.csv?a="
		+ startMonth + "&"
		+ "b=" + startDay + "&"
		+ "c=" + startYear + "&"
		+ "d=" + endMonth + "&"
		+ "e=" + endDay + "&"
		+ "f=" + endYear  + "&"
		+ "g=" + period + "&"
		+ "s=" + symbol + "&ignore=.csv";
	}
	// Also kept in yahooString so generate can log and open the same string.
	return yahooString;
    }
    
    public void generate() throws Exception {
	
	
	// Reset before anything can fail, so an exception further down leaves an empty result rather
	// than stale datasets.
	datasets = new Vector();
	yahooString = getYahooString();
	System.out.println("fetching from "+yahooString);
	
	URL url	= new URL(yahooString);
	BufferedReader	in	= new BufferedReader(new InputStreamReader(url.openStream()));
	Vector newFileLines = new Vector();
	Vector fileLines = new Vector();
	// The first line is a column header and is discarded.
	String line = in.readLine();	//header info
	line = in.readLine();
	while (line != null) {

	    // Lines starting with an HTML-style comment marker are dropped so they never reach the
	    // number parser.
	    if (!line.startsWith("<!")) {
		fileLines.addElement(line);
	    }
	    line = in.readLine();
	}
	in.close();
	//reverse the line order
	for (int i=fileLines.size()-1; i>-1; i--){
	    newFileLines.addElement(fileLines.elementAt(i));
	}
	// The pattern expects a day number, a three-letter month name and a two-digit year joined by
	// hyphens; any other first token makes parse throw and aborts the whole fetch.
	DateFormat	parser	= DateFormat.getInstance();
	((SimpleDateFormat) parser).applyPattern("d-MMM-yy");
	Dataset priceData = new Dataset();
	priceData.setName("Price Data for " + (isGUI() ? symbolComboBox.getSelectedItem() : symbol));
	priceData.getGc().setLineColor(Color.blue);
	priceData.getGc().setFillColor(Color.blue);
	
	Dataset volumeData = new Dataset();
	volumeData.setName("volume");
	volumeData.getGc().setLineColor(Color.GREEN);
	volumeData.getGc().setFillColor(Color.GREEN);
	// The rows are now in reverse read order, so the last row in the response becomes the first
	// data point.
	fileLines = newFileLines;
	for (int i=0;i<fileLines.size();i++){
	    line = (String)fileLines.elementAt(i);
	    //date,open,high,low,close,volume
	    StringTokenizer	lineTokens	= new StringTokenizer(line, ",");
	    
	    String date		= lineTokens.nextToken();
	    
	    double dateVal;
	    double openVal;
	    double closeVal;
	    double highVal;
	    double lowVal;
	    double volVal;
	    // Dates become epoch milliseconds stored as doubles, the x value shared by both datasets.
	    dateVal	= parser.parse(date).getTime();
	    // Tokens are read in file order open, high, low, close, volume, while CandlestickDatum
	    // below takes high, low, open, close; a row with fewer than six fields throws
	    // NoSuchElementException.
	    openVal = Double.parseDouble(lineTokens.nextToken());
	    highVal = Double.parseDouble(lineTokens.nextToken());
	    lowVal = Double.parseDouble(lineTokens.nextToken());
	    closeVal = Double.parseDouble(lineTokens.nextToken());
	    volVal = Double.parseDouble(lineTokens.nextToken());
	    priceData.getData().addElement(new CandlestickDatum(dateVal,highVal,lowVal,openVal,closeVal,null));
	    // Volume is always collected but only published when useVolumeData is set.
	    volumeData.addPoint(dateVal,volVal,null);
	}
	datasets.addElement(priceData);
	if (useVolumeData) datasets.addElement(volumeData);
    }
    
    public Enumeration getDatasets() {
	// In GUI mode every call fetches again, because combo selections change without touching
	// reQuery; otherwise a fetch happens only after a setter changed a value.
	if (isGUI() || reQuery){
	    try {
		System.out.println("generating..."+(getParent() == null));
		generate();
		// Cleared only on success, so a failed fetch is retried on the next call.
		reQuery = false;
	    } catch (Exception e){
		//show popup
		JOptionPane.showMessageDialog(null, "Problem loading Yahoo Data", "Data Not Available", JOptionPane.ERROR_MESSAGE);
	    }
	}
	// Because generate resets datasets first, after an error this enumerates an empty Vector.
	return datasets.elements();
    }
    
    
    public String getUniqueIdentifier(){
	// The query string serves as the identity, so it changes whenever any query parameter changes.
	return getYahooString();
    }
    
    
    JPanel 		panel;
    JComboBox	symbolComboBox;
    JComboBox	startMonthComboBox;
    JComboBox	startDayComboBox;
    JComboBox	startYearComboBox;
    JComboBox	endMonthComboBox;
    JComboBox	endDayComboBox;
    JComboBox	endYearComboBox;
    JComboBox	periodComboBox;
    
    
    /**
     * Builds the query controls and sets the default date range to the last two months.
     */
    private void initUI() {
	
	String[]	ADays;
	String[]	AMonths;
	String[]	AYears;
	String[] symbols = {"SUNW","MSFT","IBM","FDX", "GM", "YHOO"};
	
	AMonths = new String[12];
	// Every month offers days 1 to 31; index i holds day i+1, which is why the selection below
	// uses day-1.
	ADays = new String[31];
	AMonths[0] = "Jan";
	AMonths[1] = "Feb";
	AMonths[2] = "Mar";
	AMonths[3] = "Apr";
	AMonths[4] = "May";
	AMonths[5] = "Jun";
	AMonths[6] = "Jul";
	AMonths[7] = "Aug";
	AMonths[8] = "Sep";
	AMonths[9] = "Oct";
	AMonths[10] = "Nov";
	AMonths[11] = "Dec";
	for (int i=0; i < ADays.length; i++) {
	    ADays[i] = Integer.toString(i + 1);
	}
	// Calendar.MONTH is zero-based, matching the month combo indexes used as the query's month
	// parameters.
	Calendar c = Calendar.getInstance();
	c.setTime(new Date());
	int year = c.get(Calendar.YEAR);
	int month = c.get(Calendar.MONTH);
	int day = c.get(Calendar.DATE);
	// Moving back two months lets Calendar roll the year back and clamp the day as needed, so the
	// start fields form a valid date.
	c.add(Calendar.MONTH,-2);
	int beginY = c.get(Calendar.YEAR);
	int beginM = c.get(Calendar.MONTH);
	int beginD = c.get(Calendar.DATE);
	
	
	AYears= new String[8];
	for (int i=0; i < AYears.length; i++) {
	    // Eight years ending with the current one: i runs from 0 to 7, giving year-7 up to year.
	    AYears[i] = Integer.toString(year-AYears.length+i+1);
	}
	
	
	GridBagLayout	gbl	= new GridBagLayout();
	setLayout(gbl);
	
	
	GridBagConstraints	constraints	= new GridBagConstraints();
	// A deep bottom inset sets the title apart; the next row replaces the insets.
	constraints.insets.bottom = 45;
	JLabel label = new JLabel("Stock data from Yahoo!");
	add(label);
	// One constraints object is reused for every component; setConstraints stores a copy, so later
	// changes don't move components already placed.
	constraints.gridx = 0; constraints.gridy = 0;
	constraints.gridwidth = 2;
	gbl.setConstraints(label, constraints);
	
	constraints.insets = new Insets(10,10,10,10);
	label = new JLabel("Stock Symbol");
	add(label);
	// Each block advances gridy to start a new row, with gridx choosing one of three columns.
	constraints.gridx = 0; constraints.gridy ++;
	constraints.gridwidth = 1;
	gbl.setConstraints(label, constraints);						
	
	symbolComboBox  = new JComboBox(symbols);
	add(symbolComboBox);
	
	constraints.gridx = 1; constraints.gridwidth = 2;
	gbl.setConstraints(symbolComboBox, constraints);
	
	constraints.insets.top = 25;
	
	label = new JLabel("Data Interval");
	constraints.gridy ++; constraints.gridx = 0;
	constraints.gridwidth = 1;
	add(label);
	
	gbl.setConstraints(label, constraints);
	String[] periods = {"d","w","m"};
	periodComboBox = new JComboBox(periods);
	add(periodComboBox);
	constraints.gridx = 1;
	gbl.setConstraints(periodComboBox, constraints);
	
	
	constraints.insets.top = 0; constraints.insets.left = 0;
	label = new JLabel("Start Date");
	add(label);
	constraints.gridx = 0; constraints.gridy ++;
	constraints.gridwidth = 1;
	gbl.setConstraints(label, constraints);						
	
	
	// Month, day and year pickers share the row below their label, in columns 0, 1 and 2.
	constraints.gridy++;
	startMonthComboBox = new JComboBox(AMonths);
	add(startMonthComboBox);
	gbl.setConstraints(startMonthComboBox, constraints);
	
	constraints.gridx = 1;
	startDayComboBox = new JComboBox(ADays);
	add(startDayComboBox);
	gbl.setConstraints(startDayComboBox, constraints);
	
	
	constraints.gridx = 2;
	
	startYearComboBox = new JComboBox(AYears);
	add(startYearComboBox);
	gbl.setConstraints(startYearComboBox, constraints);
	
	
	//end day
	label = new JLabel("End Date");
	add(label);
	constraints.gridx = 0; constraints.gridy ++;
	
	gbl.setConstraints(label, constraints);
	
	
	constraints.insets.top = 0; constraints.insets.left = 0;
	constraints.gridy++;
	endMonthComboBox = new JComboBox(AMonths);
	
	add(endMonthComboBox);
	gbl.setConstraints(endMonthComboBox, constraints);
	
	
	endDayComboBox = new JComboBox(ADays);
	
	
	constraints.gridx = 1;
	add(endDayComboBox);
	gbl.setConstraints(endDayComboBox, constraints);
	
	
	constraints.gridx = 2;
	
	endYearComboBox = new JComboBox(AYears);
	
	add(endYearComboBox);
	
	gbl.setConstraints(endYearComboBox, constraints);
	
	
	constraints.insets.top = 25;
	constraints.gridy ++;
	constraints.gridx  = 0; constraints.gridwidth = 3;
	
	// Indexes follow the combo contents built above: the day index is day-1 and the month index is
	// the Calendar month, and the start year is at most one year back, so it is always in the
	// eight-year list.
	startDayComboBox.setSelectedIndex(beginD-1);
	endDayComboBox.setSelectedIndex(day-1);
	startMonthComboBox.setSelectedIndex(beginM);
	endMonthComboBox.setSelectedIndex(month);
	startYearComboBox.setSelectedItem(Integer.toString(beginY));
	endYearComboBox.setSelectedItem(Integer.toString(year));
	
	// Copies the defaults into the fields so that queries made without a GUI use the same
	// two-month range.
	setStartYear(beginY);
	setStartDay(beginD);
	setStartMonth(beginM);
	setEndYear(year);
	setEndMonth(month);
	setEndDay(day);
    }
    
    public static void main(String[] args){
	YahooCandlestickData dat = new YahooCandlestickData();
	// With no parent, the first call fetches and clears reQuery, and the second returns the cached
	// datasets without a new request unless the first failed.
	dat.getDatasets();
	dat.getDatasets();
    }
    
    
}
