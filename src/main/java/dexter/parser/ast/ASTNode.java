package dexter.parser.ast;

import dexter.grammar.Production;
import dexter.grammar.Symbol;

import java.io.Serializable;

/**
 * A node of the parse tree: a terminal as read, or a reduced production with its children
 */
public class ASTNode implements Serializable {
	private static final long serialVersionUID = -1362851950137428616L;
	private final Symbol symbol;
	private final Production production;
	final ASTChildren children;
	Object value;

	/**
	 * @param p the reduced production, null for a terminal
	 */
	ASTNode (Symbol symbol, Production p, ASTChildren children) {
		this.symbol = symbol;
		this.production = p;
		this.children = children;
	}

	public Symbol getSymbol () {
		return symbol;
	}

	/**
	 * @return the reduced production, null for a terminal
	 */
	public Production getProduction () {
		return production;
	}

	/**
	 * @return what the action of the production's body returned, if any
	 */
	public Object getValue () {
		return value;
	}

	public ASTNode child (int i) {
		return children.get(i);
	}

	@Override
	public String toString () {
		return production == null ? symbol.toString() : symbol + children.toString();
	}
}
