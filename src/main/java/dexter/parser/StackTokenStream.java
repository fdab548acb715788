/*
 * Token stream kept on a stack with EOF at the bottom, so tokens come off in the order given to
 * addAll and EOF comes last.
 */
package dexter.parser;

import dexter.grammar.Grammar;
import dexter.grammar.TerminalSym;

import java.util.Collection;
import java.util.Stack;

public class StackTokenStream implements ITokenStream {
	private Stack<TerminalSym> stack;
	public StackTokenStream() {
		stack = new Stack<TerminalSym>();
		stack.push(Grammar.EOF);
	}
	
	/**
	 * Pushes in reverse so c[0] ends on top. addAll(a, b) leaves EOF, b, a from bottom to top.
	 */
	public void addAll(TerminalSym...c){
		for (int i = c.length-1;i>=0;i--)
			stack.push(c[i]);
	}
	@Override
	public TerminalSym getNext(Collection<TerminalSym> terminalSyms){
		return getNext();
	}
	
	public TerminalSym getNext() {		
		return stack.pop();
	}
	
	public StackTokenStream push(TerminalSym s){
		stack.push(s);
		return this;
	}

	/**
	 * 
	 * Returns true if the token stream has more tokens.
	 * 
	 */
	public boolean hasMore() {		
		return !stack.isEmpty();
	}

	public TerminalSym peek() {
		return stack.isEmpty() ? Grammar.EOF : stack.peek();
	}
	/**
	 * Prepends each element in bottom-to-top order, so the text reads from the next token through
	 * to EOF.
	 */
	public String toString(){
		String s ="";
		for(TerminalSym v:stack)
			s = v+s;
		return s;
	}	
}
