/*
 * Tracks which nonterminals can derive the empty string, growing one production at a time. Once a
 * nonterminal becomes nullable, the productions of each nonterminal that uses it in a body are
 * rechecked through the grammar's reverse lookup, so nullability spreads upward without a full
 * recomputation.
 */
package dexter.grammar;

import java.io.Serializable;
import java.util.Collection;

public class NullableSymbolSet implements Serializable {

	private SymbolSet<NonTerminalSym> nullables = new SymbolSet<NonTerminalSym>();
	private Grammar g;

	public NullableSymbolSet(Grammar g) {
		this.g = g;
	}

	public boolean isNullable(Collection<Symbol> list) {
		for (Symbol s : list)
			if (!isNullable(s)) return false;
		// An empty collection counts as nullable.
		return true;
	}

	public boolean isNullable(Symbol s) {
		if (s instanceof TerminalSym) {
			if (s.equals(Grammar.EPSILON)) return true;
			return false;
		}
		return nullables.contains(s);
	}

	public void update (Production p) {
	    // This early return also stops the recursive propagation once a symbol is already known.
	    if (nullables.contains(p.nt)) return;
	    if (Productions.isEpsilon(p)) nullables.add(p.nt);
	    else if (Productions.hasTerminals(p)) {
	      return;
	    } else {
	      for (Symbol s : p.body) {
	        if (!isNullable(s)) return;
	      }
	    }
      nullables.add(p.nt);
      SymbolSet<NonTerminalSym> newSymbols = new SymbolSet<NonTerminalSym>(g.reverseLookup.get(p.nt));
      while (newSymbols.hasMore()) {
        NonTerminalSym sym = newSymbols.visitNext();
        for (Production q : g.get(sym)) update(q);
      }
	}
	@Override
	public String toString () {
		return nullables.toString();
	}
}
