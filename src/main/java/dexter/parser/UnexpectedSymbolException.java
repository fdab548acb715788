/*
 * Parse failure raised when a state has neither a transition on the token nor a possible
 * reduction. It records the token, the terminals the state accepts and the state itself, and its
 * message names all three.
 */
package dexter.parser;

import dexter.grammar.TerminalSym;

import java.util.Collection;

public class UnexpectedSymbolException extends DynamicParserException {
	
	private TerminalSym unexpectedSymbol;
	private Collection<TerminalSym> expectedSymbols;
	private ParserState state;
	
	/**
	 * The expected collection is stored as given, without copying.
	 */
	public UnexpectedSymbolException(TerminalSym unexpectedSymbol, Collection<TerminalSym> expectedSymbols, ParserState state) {
		super("Unexpected symbol " + unexpectedSymbol + " at " + state + ".\n"
			 +"Expected: " + expectedSymbols);
		this.unexpectedSymbol = unexpectedSymbol;
		this.expectedSymbols = expectedSymbols;
		this.state = state;
	}
	
	public TerminalSym getUnexpectedSymbol() {
		return unexpectedSymbol;
	}
	
	public Collection<TerminalSym> getExpectedSymbols() {
		return expectedSymbols;
	}
	
	public ParserState getState() {
		return state;
	}

}
