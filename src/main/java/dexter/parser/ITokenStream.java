/*
 * Token source for the parser; one getNext variant receives the terminals expected next.
 */
package dexter.parser;

import dexter.grammar.TerminalSym;

import java.util.Collection;

public interface ITokenStream {
	public TerminalSym getNext( Collection<TerminalSym> expected ); 
    public TerminalSym getNext(); 
	public boolean hasMore();
	public TerminalSym peek();
}
