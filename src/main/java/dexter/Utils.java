/*
 * Turns a parser's graph into Graphviz text, returned as a string or saved to a file in the
 * working directory. The file name includes the graph's update count, so dumps taken after each
 * change get distinct names.
 */
package dexter;

import dexter.utils.Graphviz;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

public class Utils {

	public static String getGVdump (DynamicParser p, boolean lookahead) {
		Graphviz gv = new Graphviz(p);
		return gv.graphString(lookahead);
	}
	public static String getGVdump (DynamicParser p) {
		return getGVdump(p, true);
	}
	public static void gvDumpToFile (DynamicParser p) {
		PrintStream out = null;
		try {
			File dir = new File(".");
			String name = dir.getCanonicalPath() + "/graph-"+p.graph.getUpdateCount()+".dexter.dot";
			out = new PrintStream(new FileOutputStream(name));
			out.print(getGVdump(p));
			System.err.println("Graph saved to " + name);
		} catch (Exception e) {
			// Any I/O failure is rethrown unchecked, and the finally block still closes the stream
			// if it was opened.
			throw new RuntimeException(e);
		} finally {
			if (out != null)
				out.close();
		}
	}
}
