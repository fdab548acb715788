/*
 * Computes FIRST sets for a grammar's symbols by repeated passes until nothing changes, using the
 * grammar's nullable set to decide where ε goes. update gathers every symbol, seeds the end
 * marker, and reruns calcFirst until a full pass adds nothing; first then combines the stored sets
 * for a sequence.
 */
package dexter.grammar;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FirstTable extends SymbolSetTable<Symbol, TerminalSym> {
	Grammar g;

	public FirstTable (Grammar g) {
		this.g = g;
	}

	public void update () {
		SymbolSet<Symbol> symbolSet = new SymbolSet<Symbol>();
		for (Production p : g.getProductions()) {
			symbolSet.add(p.nt);
			symbolSet.addAll(p.body);
		}
		put(Grammar.EOF, Grammar.EOF);
		// Running sum of entries added over all passes; a pass that adds none leaves it equal to
		// last and ends the loop.
		int total = 0;
		int last;
		// iterate until no symbol gets new FIRST entries
		do {
			last = total;
			for (Symbol X : symbolSet)
				total += calcFirst(X);
		} while (total > last);
	}

	public int calcFirst (Symbol X) {
		System.out.println("first: " + X);
		if (X instanceof TerminalSym) return put(X, (TerminalSym) X);

		Set<Production> prods = g.get(X);
		System.out.println("prods: " + prods);
		if (prods == null) {
			System.err.println("There are pending productions for symbol " + X);
			return 0;
		}
		SymbolSet<TerminalSym> thisFirst = get(X);
		if (g.nullables.isNullable(X)) thisFirst.add(Grammar.EPSILON);
		int before = thisFirst.size();
		for (Production X_omega : prods) {
			List<Symbol> omega = X_omega.body;
			int eps = 0;
			// Body symbols are scanned left to right, and a symbol whose FIRST lacks ε hides every
			// symbol after it.
			for (Symbol Y : omega) {
				SymbolSet<TerminalSym> fst = get(Y);
				for (TerminalSym a : fst)
					if (a != Grammar.EPSILON) thisFirst.add(a);
				if (!fst.contains(Grammar.EPSILON)) break;
				eps++;
			}
			if (eps == omega.size()) thisFirst.add(Grammar.EPSILON);
		}
		System.out.println("thisFirst " + thisFirst);
		return thisFirst.size() - before;
	}

	/**
	 * Example: for A b with FIRST(A) = {x, ε}, A adds x and raises eps to 1, b adds b, and since
	 * eps ends at 1 of 2 no ε is added.
	 */
	public Set<TerminalSym> first (List<Symbol> XS) {
		Set<TerminalSym> firstSet = new HashSet<TerminalSym>();
		System.out.println("FIRST:" + XS);
		int eps = 0;
		for (int i = 0; i < XS.size(); i++) {
			// stop at the first symbol that cannot derive epsilon
			if (eps != i) break;
			Symbol Y_i = XS.get(i);
			for (TerminalSym a : get(Y_i)) {
				if (a.equals(Grammar.EPSILON)) {
					eps++;
				} else {
					firstSet.add(a);
				}
			}
		}
		if (eps == XS.size()) firstSet.add(Grammar.EPSILON);
		System.out.println(firstSet);
		return firstSet;
	}
}
