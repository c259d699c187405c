package examples;

/**
 * Runs a chart bean of tormedor.servlet from the command line:
 * java examples.ChartBeanExample lineApp dataset0yValues=1,3,2 xAxisLabels=a,b,c width=400
 */
public class ChartBeanExample {
    public static void main(String[] args) throws Exception {
	tormedor.servlet.Bean bean = (tormedor.servlet.Bean) Class.forName("tormedor.servlet." + args[0]).newInstance();
	for (int i = 1; i < args.length; i++) {
	    bean.setProperty(args[i].substring(0, args[i].indexOf('=')), args[i].substring(args[i].indexOf('=') + 1));
	}
	bean.generate();
	System.out.println(bean.getFileName());
	System.out.println(bean.getLinkMap());
    }
}
