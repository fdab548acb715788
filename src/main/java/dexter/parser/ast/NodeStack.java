package dexter.parser.ast;

import dexter.grammar.Production;
import dexter.grammar.Symbol;

import java.util.List;
import java.util.Stack;

/**
 * The stack of parse tree nodes built while parsing
 */
public class NodeStack extends Stack<ASTNode> {
	private static final long serialVersionUID = 5206440526924394716L;

	/**
	 * pushes a leaf for a shifted terminal
	 */
	public ASTNode push (Symbol terminal) {
		return push(new ASTNode(terminal));
	}

	/**
	 * replaces the nodes of the production's body with the production's node
	 */
	public ASTNode reduce (Production p) {
		List<ASTNode> top = subList(size() - p.body.size(), size());
		ASTChildren children = new ASTChildren(top);
		top.clear();
		return push(new ASTNode(p, children));
	}
}
