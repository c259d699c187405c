// Stand-in for the quote table service that examples.YahooCandlestickData reads through the JVM's proxy
// setting. It serves a file of SYMBOL,YYYY-MM-DD,open,high,low,close,volume lines: java quoteservice.QuoteTableServer PORT FILE
package quoteservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class QuoteTableServer {
	static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("d-MMM-yy", Locale.ENGLISH);
	/** Symbol to a TreeMap of date to the row's fields: date, open, high, low, close, volume. */
	Map quotes = new HashMap();

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), args[1]);
	}

	public static HttpServer start(int port, String file) throws IOException {
		QuoteTableServer s = new QuoteTableServer();
		for (String line : Files.readAllLines(Paths.get(file))) {
			String[] f = line.split(",");
			if (f.length > 1) {
				if (!s.quotes.containsKey(f[0])) s.quotes.put(f[0], new TreeMap());
				((TreeMap) s.quotes.get(f[0])).put(LocalDate.parse(f[1]), Arrays.copyOfRange(f, 1, f.length));
			}
		}
		HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/table.csv", s::serve);
		server.start();
		return server;
	}

	void serve(HttpExchange ex) throws IOException {
		String query = ex.getRequestURI().getRawQuery();
		Map q = new HashMap();
		for (String p : query.split("&")) {
			q.put(p.substring(0, p.indexOf('=')), p.substring(p.indexOf('=') + 1));
		}
		TreeMap rows = (TreeMap) quotes.get(q.get("s"));
		if (rows == null) {
			System.out.println(query + ": unknown symbol");
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		LocalDate from = date(q, "c", "a", "b"), to = date(q, "f", "d", "e");
		// One row an interval: its first day's date and open, highest high, lowest low, last close, summed volume.
		Map intervals = new LinkedHashMap();
		for (Object o : from.isAfter(to) ? Collections.emptyList() : rows.subMap(from, true, to, true).values()) {
			String[] r = (String[]) o;
			LocalDate day = LocalDate.parse(r[0]);
			Object key = "w".equals(q.get("g")) ? day.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
				: "m".equals(q.get("g")) ? day.withDayOfMonth(1) : day;
			String[] first = (String[]) intervals.get(key);
			intervals.put(key, first == null ? r : new String[] {first[0], first[1],
				"" + Math.max(Double.parseDouble(first[2]), Double.parseDouble(r[2])),
				"" + Math.min(Double.parseDouble(first[3]), Double.parseDouble(r[3])),
				r[4], "" + (Long.parseLong(first[5]) + Long.parseLong(r[5]))});
		}
		ArrayList out = new ArrayList(intervals.values());
		Collections.reverse(out);
		StringBuilder csv = new StringBuilder("Date,Open,High,Low,Close,Volume\n");
		for (Object o : out) {
			String[] r = (String[]) o;
			csv.append(DATE.format(LocalDate.parse(r[0])));
			for (int i = 1; i < r.length; i++) csv.append(',').append(r[i]);
			csv.append('\n');
		}
		System.out.println(query + ": " + out.size() + " rows");
		byte[] body = csv.toString().getBytes("UTF-8");
		ex.getResponseHeaders().set("Content-Type", "text/csv");
		ex.sendResponseHeaders(200, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	/** The date of the query's year, 0-based month and day fields; a day past the month's end rolls over. */
	static LocalDate date(Map q, String year, String month, String day) {
		return LocalDate.of(Integer.parseInt((String) q.get(year)), Integer.parseInt((String) q.get(month)) + 1, 1)
			.plusDays(Integer.parseInt((String) q.get(day)) - 1);
	}
}
