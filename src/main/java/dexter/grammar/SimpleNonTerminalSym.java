/*
 * Wraps a name as a nonterminal symbol whose equality, hash and printed form all come from that
 * name.
 */
package dexter.grammar;

/**
 * A NonTerminalSym identified by its name
 */
public class SimpleNonTerminalSym implements NonTerminalSym {
	private static final long serialVersionUID = 2716535069722305167L;
	protected String name;

	public SimpleNonTerminalSym (String name) {
		this.name = name;
	}

	@Override
	public String toString () {
		return name;
	}

	@Override
	public boolean equals (Object obj) {
		// Only another SimpleNonTerminalSym with an equal name matches, not other NonTerminalSym
		// types.
		return obj instanceof SimpleNonTerminalSym && name.equals(((SimpleNonTerminalSym) obj).name);
	}

	@Override
	public int hashCode () {
		return name.hashCode();
	}
}
