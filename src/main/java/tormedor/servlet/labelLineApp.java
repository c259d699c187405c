/*
 * Bean subclass whose chart is the library's labelLineApp servlet chart.
 */
package tormedor.servlet;

public class labelLineApp extends Bean {
    
    public labelLineApp(){                 
        super();
        chart =new com.ve.kavachart.servlet.labelLineApp();
    }   
}
