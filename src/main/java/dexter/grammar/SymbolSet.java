package dexter.grammar;

import dexter.utils.VisitableSet;

import java.util.Collection;

/**
 *
 * A set of VisitableSymbols that supports the visitor pattern
 * 
 */
public class SymbolSet<T extends Symbol> extends VisitableSet<T> {
    public SymbolSet() {}
	/**
	 * Starts the set with t as its only element.
	 */
	public SymbolSet(T t){super(t);}
	public SymbolSet(Collection<? extends T> c) {super(c);}
}
