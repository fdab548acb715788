/*
 * A terminal identified only by an integer id, taken either from its text's hash code or from a
 * caller-given value. Hashing and equality both use that id, so annotated copies equal their
 * original.
 */
package dexter.grammar;

import dexter.parser.AnnotatedTerminalSym;

public class SimpleTerminalSym implements TerminalSym, AnnotatedTerminalSym {
	private static final long serialVersionUID = -8423155801835622882L;
	protected String text;
	protected int id = 0;


	protected String value;

	public SimpleTerminalSym (String text) {
		this.text = text;
		this.id = text.hashCode();
	}

	public SimpleTerminalSym (String text, int value) {
		this.text = text;
		this.id = value;
	}


	@Override
	public String toString () {
		return text;
	}

	@Override
	public AnnotatedTerminalSym getAnnotatedTerminal (String value) {
		SimpleTerminalSym s = new SimpleTerminalSym(this.text, this.id);
		s.value = value;
		return s;
	}

	@Override
	public String getValue () {
		return this.value;
	}

	@Override
	public boolean equals (Object obj) {
		// Any object whose hashCode equals this id matches, so new SimpleTerminalSym("+") equals
		// new SimpleTerminalSym("+", "+".hashCode()).
		return id == obj.hashCode();
	}

	@Override
	public int hashCode () {
		return id;
	}
}
