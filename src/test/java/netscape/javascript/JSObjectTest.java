/*
 * Checks that eval on the window from getWindow(null) prints "evaluating" and the code, and
 * returns null. System.out is restored in finally so later output is not captured.
 */
package netscape.javascript;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class JSObjectTest {
    @Test
    void evalPrintsTheCodeAndReturnsNull() {
	PrintStream out = System.out;
	ByteArrayOutputStream printed = new ByteArrayOutputStream();
	System.setOut(new PrintStream(printed));
	try {
	    assertNull(JSObject.getWindow(null).eval("alert(1)"));
	} finally {
	    System.setOut(out);
	}
	assertEquals("evaluating alert(1)", printed.toString().trim());
    }
}
