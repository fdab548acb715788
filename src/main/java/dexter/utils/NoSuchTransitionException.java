package dexter.utils;

import dexter.grammar.Symbol;

/**
 * Thrown when a state has no transition for a Symbol
 */
public class NoSuchTransitionException extends Exception {
	private static final long serialVersionUID = -3394227530417536305L;

	public NoSuchTransitionException (Symbol s) {
		super("No transition for symbol " + s);
	}
}
