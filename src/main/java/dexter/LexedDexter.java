package dexter;

import dexter.grammar.NonTerminalSym;
import dexter.grammar.SimpleTerminalSym;
import dexter.grammar.Symbol;
import dexter.grammar.TerminalSymbolsCollection;

import java.lang.reflect.Field;

import org.antlr.runtime.Lexer;

/**
 * LexedParser support adding symbols of <code>Object</code> type to the
 * Grammar. The objects  can be <i>only</i> of the following Types:
 * <ul>
 * 	<li> <code>dexter.grammar.NonTerminalSym</code>
 * 	<li> <code>java.lang.Integer</code>
 * </ul>
 *
 */
public class LexedDexter extends Dexter {

	/**
	 * Maps lexer token type numbers to terminal symbols; filled by setLexerClass and read when
	 * Integer symbols are converted.
	 */
	TerminalSymbolsCollection tscollection = new TerminalSymbolsCollection();

	public LexedDexter () {
		super();
	}

	/**
	 * Sets the given Lexer class, which must be the subclass of an <b>ANTLR</b> <code>Lexer</code>.<br><br>
	 * All the Token types defined in the Lexer <code>lexerClass</code> will be
	 * added and can be used in any Production calls (e.g.: {@link #add(NonTerminalSym, Object...) add()}
	 * or {@link #remove(NonTerminalSym, Object...) remove()}.
	 * @param lexerClass the class of the ANTLRv3 Lexer to import
	 */
	public LexedDexter (Class<? extends Lexer> lexerClass) {
		super();
		setLexerClass(lexerClass);
	}

	/**
	 * Creates a LexedParser with a start production <pre> <em>axiom</em> -> ..</pre> and
	 * imports the token types from the given <code>lexerClass</code> via reflection.
	 * @param axiom the starting symbol of the Grammar.
	 * @param lexerClass the class of the ANTLRv3 Lexer to import
	 */
	public LexedDexter (NonTerminalSym axiom, Class<? extends Lexer> lexerClass) {
		super(axiom);
		setLexerClass(lexerClass);
	}

	/**
	 * Imports all the Token types defined in the Lexer <code>lexerClass</code>
	 * into this sub-class of DynamicParser.
	 * @param lexerClass the class of the ANTLRv3 Lexer to import
	 */
	protected void setLexerClass (Class<? extends Lexer> lexerClass) {
		for (Field f : lexerClass.getDeclaredFields()) {
			try {
				// The receiver argument of getInt is ignored for static fields, so this reads each
				// static int token constant under its field name. Inaccessible fields are skipped
				// silently.
				tscollection.put(f.getName(), f.getInt(f));
			} catch (IllegalAccessException e) {}
		}
	}

	/**
	 * @see #add(NonTerminalSym, Symbol...)
	 * @param symbols
	 * @return the converted Symbols
	 */
	private Symbol[] objectsToSymbols (Object[] symbols) {

		// The result keeps the order and length of the input; an empty input gives an empty array.
		Symbol[] symbolArr = new Symbol[symbols.length];
		for (int i = 0; i < symbols.length; i++) {
			Object X = symbols[i];
			if (X instanceof NonTerminalSym) {
				symbolArr[i] = (NonTerminalSym) X;
			} else if (X instanceof Integer) {
				int x = (Integer) X;
				// An Integer is taken as a token type registered by setLexerClass.
				symbolArr[i] = tscollection.get(x);
			} else {
				System.err.println("Unexpected Type: " + X.getClass());
				// Other types are reported and replaced by a fresh terminal with a random
				// non-negative id, e.g. 0.5 * MAX_VALUE gives "t #1073741823"; it equals only
				// symbols whose hash code is that id.
				int x = (int) (Math.random() * Integer.MAX_VALUE);
				symbolArr[i] = new SimpleTerminalSym("t #" + x, x);
			}
		}
		return symbolArr;
	}

	/**
	 * Works exactly as {@link #add(NonTerminalSym, Symbol...)}, but uses
	 * Objects instead of Symbols.
	 *
	 * @param nt
	 * @param symbols
	 * @return <b>this</b> Parser
	 */
	public LexedDexter add (NonTerminalSym nt, Object... symbols) {
		// Converts the objects first, then calls the Symbol overload.
		add(nt, objectsToSymbols(symbols));
		return this;
	}

	/**
	 * Works exactly as {@link #remove(NonTerminalSym, Symbol...)}, but uses
	 * Objects instead of Symbols.
	 * @param nt
	 * @param symbols
	 * @return <b>this</b> Parser
	 */
	public LexedDexter remove (NonTerminalSym nt, Object... symbols) {
		remove(nt, objectsToSymbols(symbols));

		return this;
	}

}
