/*
 * Transition table from grammar symbols to parser states that keeps the sets of terminal and
 * nonterminal keys in step with put and remove.
 */
package dexter.parser;

import dexter.grammar.NonTerminalSym;
import dexter.grammar.Symbol;
import dexter.grammar.TerminalSym;
import dexter.utils.NoSuchTransitionException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class SymbolMap extends HashMap<Symbol,ParserState> {
		
		private Set<NonTerminalSym> nt = new HashSet<NonTerminalSym>();
		private Set<TerminalSym> t = new HashSet<TerminalSym>();
		
		
		
		
		@Override
		public ParserState put(Symbol key, ParserState value) {
			if (key == null)
				throw new NullPointerException();
			
			if (key instanceof NonTerminalSym)
				nt.add((NonTerminalSym) key);
			else
				t.add((TerminalSym) key);
			return super.put(key, value);
		}
		
		@Override
		public ParserState remove(Object key) {			
			if (key instanceof NonTerminalSym)
				nt.remove((NonTerminalSym) key);
			else
				t.remove((TerminalSym) key);
			return super.remove(key);
		}
		
		public ParserState getTransition(Symbol s) throws NoSuchTransitionException{
			ParserState res = get(s);
			if (null == res) throw new NoSuchTransitionException(s);
			return res;
		}
		
		/**
		 * Decides through getTransition, so a symbol mapped to null counts as absent.
		 */
		public boolean hasTransition(Symbol s) {
			try{
				getTransition(s);
				return true;
			}catch(NoSuchTransitionException e){
				return false;
			}
		}


		public Set<NonTerminalSym> getNonTerminaSymbols() {

			return nt;
		}
		
		/**
		 * Returns the live set rather than a copy; ParserState.parse hands it to
		 * UnexpectedSymbolException as the expected symbols.
		 */
		public Set<TerminalSym> getTerminalSymbols() {
			return t;
		}

		public void delTransition(Symbol currentSymbol) {
			this.remove(currentSymbol);
		}

		/**
		 * Never replaces an entry: a symbol already mapped throws an Error naming the symbol and
		 * the new target's kernel.
		 */
		public void setTransition(Symbol currentSymbol, ParserState nextState) {
			if(containsKey(currentSymbol))
				throw new Error("Conflict on symbol "+currentSymbol+" "+nextState.kernel);
			this.put(currentSymbol,nextState);
			
		}
}
