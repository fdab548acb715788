package dexter.utils;

import dexter.DynamicParser;
import dexter.grammar.Symbol;
import dexter.parser.Graph;
import dexter.parser.Item;
import dexter.parser.ParserState;

import java.util.Map;

/**
 * Writes the state graph of a parser as a Graphviz (DOT) digraph
 */
public class Graphviz {
	DynamicParser p;

	public Graphviz (DynamicParser p) {
		this.p = p;
	}

	/**
	 * @return the text with the HTML special characters escaped, for Graphviz's HTML-like labels
	 */
	public static String escape (String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/**
	 * @param lookahead whether each item is listed with its lookahead set
	 * @return the grammar and the states reached from the initial state, with their transitions
	 */
	public String graphString (final boolean lookahead) {
		final StringBuilder out = new StringBuilder("digraph dexter {\n");
		out.append(p.grammar.toGVString()).append('\n');
		p.graph.breadthFirstVisit(new Graph.Visitor() {
			public void visit (ParserState s) {
				out.append("S" + s.getId() + " [ shape = \"box\" , label =<" + escape(s.toString()));
				for (Item i : s.kernel) {
					String la = lookahead ? " " + s.kernel.getLookahead(i) : "";
					out.append("<br align=\"left\"/>" + escape(i + la));
				}
				out.append("<br align=\"left\"/>> ];\n");
				for (Map.Entry<Symbol, ParserState> e : s.goTo.entrySet())
					out.append("S" + s.getId() + " -> S" + e.getValue().getId() + " [ label =<" + escape(e.getKey().toString()) + "> ];\n");
			}
		});
		return out.append("}\n").toString();
	}
}
