/*
 * Bean subclass whose chart is the library's lineApp servlet chart.
 */
package tormedor.servlet;

public class lineApp extends Bean {

    public lineApp(){                 
        super();
        chart =new com.ve.kavachart.servlet.lineApp();
    }   

}
