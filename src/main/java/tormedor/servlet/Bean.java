/*
 * Wraps a charting servlet bean held in chart and forwards generation, file name, link map and
 * property calls to it; subclasses choose the concrete chart by assigning chart in their
 * constructor.
 */
package tormedor.servlet;

public abstract class  Bean {

    /**
     * Stays null until a subclass constructor assigns it.
     */
    com.ve.kavachart.servlet.Bean chart;

    /** Creates new Bean */
    public Bean() {

    }

    public void generate() throws Exception{
        try {
            chart.generate();
        } catch (Exception e){
            throw e;
        }
    }

    public String getFileName() throws Exception {
        try {
            return chart.getFileName();
        } catch (Exception e){
            throw e;
        }
    }

    public String getLinkMap() throws Exception {
        try {
            return chart.getLinkMap();
        } catch (Exception e) {
            throw e;
        }
    }

    public void setProperty(String name, String value) {
        chart.setProperty(name, value);
    }
}
