/*
 * Drives the line chart beans from string properties through generate, then reads the PNG it named
 * to check its size and the number of area tags in its image map.
 */
package tormedor.servlet;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

class BeanTest {
    @Test
    void beansDrawAPngWithAnAreaPerPoint() throws Exception {
	for (Bean bean : new Bean[] {new lineApp(), new labelLineApp()}) {
	    bean.setProperty("dataset0yValues", "1,3,2");
	    bean.setProperty("dataset1yValues", "2,2,4");
	    bean.setProperty("xAxisLabels", "Jan,Feb,Mar");
	    bean.setProperty("width", "320");
	    bean.setProperty("height", "240");
	    bean.generate();
	    File png = new File(bean.getFileName());
	    BufferedImage image = ImageIO.read(png);
	    // The PNG is deleted once it has been read, so the assertions below do not leave it
	    // behind.
	    png.delete();
	    assertEquals(320, image.getWidth());
	    assertEquals(240, image.getHeight());
	    // Two series of three points give six areas, and splitting on "<area " yields one more
	    // piece than there are tags.
	    assertEquals(6, bean.getLinkMap().split("<area ").length - 1);
	}
    }

    @Test
    void aValueThatIsNoNumberThrowsThroughTheWrapper() {
	Bean bean = new lineApp();
	bean.setProperty("dataset0yValues", "1,x");
	// The value "x" is not a number, so generate is expected to throw NumberFormatException
	// itself.
	assertThrows(NumberFormatException.class, bean::generate);
    }
}
