package examples;

import com.ve.kavachart.chart.Dataset;

import java.awt.BorderLayout;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JFrame;

/**
 * Does a chart host's part for YahooCandlestickData: the panel in a frame, and a button that asks
 * it for its datasets and prints them.
 */
public class YahooCandlestickWindow {
    public static void main(String[] args) {
	YahooCandlestickData data = new YahooCandlestickData();
	JButton button = new JButton("Get datasets");
	button.addActionListener(e -> {
	    Enumeration datasets = data.getDatasets();
	    System.out.println(data.getUniqueIdentifier());
	    while (datasets.hasMoreElements()) {
		Dataset d = (Dataset) datasets.nextElement();
		System.out.println(d.getName() + ": " + d.getData().size() + " points");
	    }
	});
	JFrame frame = new JFrame("YahooCandlestickData");
	frame.getContentPane().add(data, BorderLayout.CENTER);
	frame.getContentPane().add(button, BorderLayout.SOUTH);
	frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	frame.pack();
	frame.setVisible(true);
    }
}
