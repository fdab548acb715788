package dexter.grammar;

import java.util.HashSet;
import dexter.parser.Item;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class represents a collection of Production objects that compose a Grammar. The Productions can be inserted or deleted at runtime
 * while parsing, in order to obtain a fully dynamic form of parsing.
 *
 * The class uses TWO different symbols:
 * <ul>
 * <li> TerminalSym
 * <li> NonTerminalSym
 * </ul>
 *
 * After a successful {@link #check()}, the symbols referenced in the productions can be looked up by name, e.g.
 * <code> g.nt("Expr") </code>
 */
public class ProductionSet extends HashMap<NonTerminalSym, Set<Production>> implements Serializable {

	private static final long serialVersionUID = -1831416536193153051L;

	/**
	 * Set of Terminal symbols that is referenced in the Grammar
	 */
	Map<String, TerminalSym> terminals = new HashMap<String, TerminalSym>();

	/**
	 * Set of NonTerminal symbols that is referenced in the Grammar
	 */
	Map<String, NonTerminalSym> nonterminals = new HashMap<String, NonTerminalSym>();

	/**
	 * Adds through put, so an overriding put in a subclass is the one that runs.
	 */
	public ProductionSet (Production... pset) {
		for (Production p : pset) {
			put(p);
		}
	}

	public void put (NonTerminalSym nt, Symbol... body) {
		put(new Production(nt, body));
	}

	public void put (NonTerminalSym nt, ProductionBody body) {
		put(new Production(nt, body));
	}

	public void put (Production p) {
		Set<Production> b = super.get(p.nt);
		// get is overridden, so super.get is needed to see a missing key as null.
		if (null == b) {
			b = new HashSet<Production>();
			put(p.nt, b);
		}
		b.add(p);
	}

	@Override
	public Set<Production> get (Object o) {
		// An absent key gives an immutable empty set rather than null; callers must not add to it.
		if (super.get(o) == null) return Collections.<Production>emptySet();
		return super.get(o);
	}

	/**
	 * Get all the Productions of the set
	 *
	 * @return Returns a list of Productions
	 */
	public List<Production> getProductions () {
		List<Production> list = new ArrayList<Production>();
		// The order follows map and set iteration and is not defined.
		for (NonTerminalSym A : this.keySet()) {
			list.addAll(getProductions(A));
		}
		return list;
	}

	/**
	 * Get all Productions of a given nonTerminal Symbol
	 *
	 * @param A
	 *          . The given nonTerminal Symbol
	 * @return Returns a list of Productions
	 */
	public List<Production> getProductions (NonTerminalSym A) {
		// Returns a copy, so changing the list does not change the set.
		return new ArrayList<Production>(get(A));
	}

	/**
	 * Get the initial items of all the Productions
	 *
	 * @return Returns the item set
	 */
	public List<Item> getItemSet () {
		List<Item> list = new ArrayList<Item>();
		for (Production p : getProductions()) {
			list.add(p.toItem());
		}

		return list;
	}

	/*
	 * =========================================== Check
	 * =========================================== ==================
	 */

	public void check () throws Exception {
		Set<NonTerminalSym> nt = new HashSet<NonTerminalSym>();
		Set<NonTerminalSym> verifnt = new HashSet<NonTerminalSym>();
		Set<TerminalSym> t = new HashSet<TerminalSym>();

		// Every body symbol is either a NonTerminalSym or cast to TerminalSym; any other Symbol
		// type throws ClassCastException.
		for (Item i : getItemSet()) {
			nt.add(i.nt);
			for (Symbol s : i.body) {
				if (s instanceof NonTerminalSym)
					verifnt.add((NonTerminalSym) s);
				else t.add((TerminalSym) s);
			}
		}

		// What remains are body nonterminals that have no production of their own.
		for (NonTerminalSym s : nt)
			verifnt.remove(s);

		// The name maps are filled only when every referenced nonterminal has productions.
		if (verifnt.size() > 0) throw new Exception("Exceeding NonTerminals " + verifnt.toString()
				+ " Grammar is in PENDING STATE");

		// Keyed by toString, so of two symbols with the same text only the last one seen is kept.
		for (TerminalSym terminal : t)
			this.terminals.put(terminal.toString(), terminal);

		for (NonTerminalSym nonterminal : nt)
			this.nonterminals.put(nonterminal.toString(), nonterminal);
	}

	public NonTerminalSym nt (String nts) {
		// Returns null before a successful check or for an unknown name.
		return nonterminals.get(nts);
	}

	public TerminalSym t (String ts) {
		return terminals.get(ts);
	}

}
