/*
 * Holds one grammar rule, a nonterminal and its body, plus a label, score and right-associativity
 * flag that are copied into parser items by toItem. The hash code and text are computed once from
 * the nonterminal and body, and equality compares only the hashes, so label, score and flag never
 * affect equality or set membership.
 */
package dexter.grammar;

import dexter.parser.Item;

import java.io.Serializable;
import java.util.Collection;

/**
 * This Class represents a single <b>Production</b> of the Grammar of the form<code><b>nt</b> := <b>body</b>
 * </code>
 */
public class Production implements Serializable {
	/**
	 * Fixed at construction; if the body list is changed afterwards this value no longer matches
	 * it.
	 */
	public final int hashCode;
	private final String toString;
	private static final long serialVersionUID = -106775795114796030L;

	/**
	 * The Non-Terminal result of the Production
	 */
	public final NonTerminalSym nt;
	/**
	 * The list of Symbols that compose the generating part of the Production
	 */
	public final IProductionBody body;
	public String label;
	int score;
	private boolean rightAssociative;

	/**
	 * Example: with nt hash 5 and body hash 7, result goes 1, then 3*1+5 = 8, then 3*8+7 = 31, and
	 * 93 is returned.
	 */
	private int generateHashCode() {
		final int prime = 3;
		int result = 1;
		result = prime * result + nt.hashCode();
		result = prime * result + body.hashCode();
		return prime * result;
	}

	private String generateToString() {
		return nt.toString() + "->" + body.toString();
	}


	public int getScore() {
		return score;
	}

	public Production setScore(int score) {
		this.score = score;
		return this;
	}

	public Production(NonTerminalSym nt, IProductionBody body) {
		super();
		this.nt = nt;
		this.body = body;
		this.hashCode = generateHashCode();
		this.toString = generateToString();
	}

	public Production(NonTerminalSym nt, Symbol ... body) {
		super();
		this.nt = nt;
		this.body = new ProductionBody(body);
		this.hashCode = generateHashCode();
		this.toString = generateToString();
	}

	public Production(NonTerminalSym nt, Collection<? extends Symbol> c) {
		super();
		this.nt = nt;
		this.body = new ProductionBody(c.toArray(new Symbol[0]));
		this.hashCode = generateHashCode();
		this.toString = generateToString();
	}

	public Production setLabel(String lab) {
		this.label = lab;
		return this;
	}

	// ASSOCIATIVES
	public Production setRightAssociative(boolean associative) {
		rightAssociative = associative;
		return this;
	}

	public Production setRightAssociative() {
		return setRightAssociative(true);
	}

	public boolean isRightAssociative() {
		return rightAssociative;
	}
	// ---

	public String getLabel() {
		return label;
	}

	/*
	 * Creates the initial item of this production, carrying over its label,
	 * associativity and score.
	 */
	public Item toItem () {
		Item i = new Item(this, 0);
		i.setLabel(this.getLabel());
		i.setRightAssociative(this.isRightAssociative());
		i.setScore(this.getScore());

		return i;
	}

	@Override
	public boolean equals (Object obj) {
		if (obj instanceof Production) {
			// Two productions whose hashes collide compare equal, and the HashSets in Grammar
			// depend on this method for duplicates.
			return ((Production) obj).hashCode == hashCode;
		} else {
			return false;
		}
	}

	@Override
	public int hashCode () {
		return hashCode;
	}

	@Override
	public String toString () {
		return toString;
	}
}
