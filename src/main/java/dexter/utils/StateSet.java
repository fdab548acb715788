package dexter.utils;

import dexter.parser.ParserState;

import java.util.Collection;

/**
 * A VisitableSet of parser states
 */
public class StateSet extends VisitableSet<ParserState> {
	private static final long serialVersionUID = 4473129364502591254L;

	public StateSet () {}

	public StateSet (ParserState s) {
		super(s);
	}

	public StateSet (Collection<? extends ParserState> c) {
		super(c);
	}

	/**
	 * @return a new StateSet of the same states, none visited
	 */
	public StateSet getClone () {
		return new StateSet(this);
	}
}
