package netscape.javascript;

import java.applet.Applet;

// Dummy JSObject that allows us to run OUTSIDE the browser.
// eval() only prints the code it is given and returns null, and
// getWindow() hands out a fresh stub instead of a real window object.

public class JSObject {
	public Object eval(String code) {
		System.out.println("evaluating " + code);
		return null;
	}

	public static JSObject getWindow(Applet applet) {
		// The applet is ignored, and every call returns a distinct object, so window identities
		// never match.
		return new JSObject();
	}
}
