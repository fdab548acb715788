package dexter;

import dexter.grammar.NonTerminalSym;

/**
 * Adds only constructors to DynamicParser; all parsing behaviour is inherited.
 */
public class Dexter extends DynamicParser {
	/**
	 * Create a blank Parser
	 */
	public Dexter () {
		super();
	}

	/**
	 * Create a blank parser and set its Axiom
	 * @param axiom the starting symbol of the Grammar
	 */
	public Dexter (NonTerminalSym axiom) {
		super();
		setStart(axiom);
	}
}
