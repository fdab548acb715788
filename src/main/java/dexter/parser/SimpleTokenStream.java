/*
 * Token stream built from a fixed sequence, whose text is captured at construction and doesn't
 * change as tokens are read.
 */
package dexter.parser;

import dexter.grammar.TerminalSym;

public class SimpleTokenStream extends StackTokenStream {
	String word;
	public SimpleTokenStream(TerminalSym...syms){
		super();
		addAll(syms);
		word = super.toString();		
	}
	
	@Override
	public String toString(){
		return word;
	}
}
