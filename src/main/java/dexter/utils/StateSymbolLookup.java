package dexter.utils;

import dexter.grammar.NonTerminalSym;

import java.util.HashMap;

/**
 * Maps each NonTerminalSym to the states whose items expand it
 */
public class StateSymbolLookup extends HashMap<NonTerminalSym, StateSet> {
	private static final long serialVersionUID = 6207591431297125735L;
}
