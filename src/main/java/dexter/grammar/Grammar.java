package dexter.grammar;

import dexter.utils.Graphviz;

import java.util.HashSet;
import java.util.Set;

/**
 * <p>
 * This class represents the Abstract <b>Grammar</b> used by the DynamicParser.<br>
 * The Grammar is a collection of Productions.<br>
 * These Productions are Objects, with a Left-side composed of one NonTerminalSym and a Right-side composed of Symbols.<br>
 * The Grammar has a start production <code>[START] := axiom $</code>, set through {@link #setStart(NonTerminalSym)}.<br>
 * <br>
 * <code>
 * NonTerminalSym Expr = new SimpleNonTerminalSym("Expr"); <br>
 *<br>
 * TerminalSym plus = new SimpleTerminalSym("+", 1); <br>
 * TerminalSym numberLiteral = new SimpleTerminalSym("#", 2); <br>
 * <br>
 * g.put(Expr, Expr, plus, Expr);<br>
 * g.put(Expr, numberLiteral); <br>
 * </code>
 */
public class Grammar extends ProductionSet {

	private static final long serialVersionUID = -7107317990102398890L;

	Production start;

	class ProductionNotFoundException extends RuntimeException {


		private static final long serialVersionUID = 7951329358096393278L;

		public ProductionNotFoundException(Object o){
			super(o.toString());
		}
	}

	/**
	 * Shared left side of every start production; one instance for all grammars.
	 */
	public static NonTerminalSym START = new SimpleNonTerminalSym("[START]");

	/**
	 * EPSILON keeps Object identity for its own equals, with hash Integer.MAX_VALUE. readResolve
	 * returns the singleton after deserialization, so identity checks still hold. A
	 * SimpleTerminalSym with id Integer.MAX_VALUE compares equal to it from that side.
	 */
	public static TerminalSym EPSILON = new TerminalSym() {
		@Override
		public int hashCode () {
			return Integer.MAX_VALUE;
		}

		@Override
		public String toString () {
			return "ε";
		}

		private Object readResolve () {
			return EPSILON;
		}

	};
	/**
	 * End-of-input terminal with id -1.
	 */
	public static TerminalSym EOF = new SimpleTerminalSym("$", -1);

	public FirstTable firstTable = new FirstTable(this);
	public NullableSymbolSet nullables = new NullableSymbolSet(this);
	ReverseNTLookup reverseLookup = new ReverseNTLookup();

	/**
	 * Replaces the start production with START -> s EOF and returns the previous one, which is
	 * null on the first call.
	 */
	public Production setStart(NonTerminalSym s) {
		Production oldStart = start;
		start = new Production(START, s, Grammar.EOF);
		return oldStart;
	}

	public Production getStart () {
		return start;
	}

	public NonTerminalSym getAxiom () {
		// Requires setStart to have been called; start is null before that.
		return (NonTerminalSym) start.body.get(0);
	}

	@Override
	public void put (Production p) {
		// get never returns null here. An absent key gives the immutable empty set, so a fresh set
		// is stored instead of adding to it.
		Set<Production> b = super.get(p.nt);
		if (b.isEmpty()) {
			b = new HashSet<Production>();
			put(p.nt, b);
		}
		b.add(p);
		// Records, for each nonterminal in the body, that p.nt uses it; NullableSymbolSet follows
		// these links upward.
		for (Symbol s : p.body) {
			if (s instanceof NonTerminalSym) reverseLookup.put((NonTerminalSym) s, p.nt);
		}

	}

	public boolean contains (Production p) {
		try {
			return super.get(p.nt).contains(p);
		} catch (NullPointerException e) {
			return false;
		}
	}

	/**
	 * Only the production set changes; reverseLookup entries stay.
	 */
	public void remove (Production p) throws ProductionNotFoundException{
		Set<Production> b = super.get(p.nt);
		if (null != b && b.contains(p)) {
			b.remove(p);
		}
		else{
			throw new ProductionNotFoundException(p);
		}
	}

	@Override
	public String toString () {
		String s = getStart() + "\n";
		for (Production p : getProductions())
			s += (p.nt + "→" + p.body.toString() + "\n");

		return s;
	}

	public String toGVString () {
		String s = "Grammar [ style = \"filled\" penwidth = 1 fillcolor = \"white\" fontname = \"Courier New\" shape = \"Mrecord\" , label =<<table border=\"0\" cellborder=\"0\" cellpadding=\"3\" bgcolor=\"white\"><tr><td bgcolor=\"black\" align=\"center\" colspan=\"2\"><font color=\"white\">Grammar</font></td></tr>";
		for (Production p : getProductions()) {
			s += "<tr>";
			s += "<td align=\"left\">" + Graphviz.escape(p.toString()) + "</td>";
			// A literal backslash-n goes into the Graphviz label, not a real newline.
			s += "</tr>\\n";
		}
		s += "</table>> ];";
		return s;
	}
}
