package dexter.parser.ast;

import dexter.grammar.Production;
import dexter.grammar.Symbol;
import dexter.parser.ActionMap;
import dexter.parser.IProductionBodyAction;

import java.util.List;
import java.util.Stack;

/**
 * The stack of parse tree nodes built while parsing
 */
public class NodeStack extends Stack<ASTNode> {
	private static final long serialVersionUID = 5206440526924394716L;
	private final ActionMap actions;

	/**
	 * @param actions the parser's actions, run on each node built by a reduce
	 */
	public NodeStack (ActionMap actions) {
		this.actions = actions;
	}

	/**
	 * pushes a leaf for a shifted terminal
	 */
	public ASTNode push (Symbol terminal) {
		return push(new ASTNode(terminal, null, null));
	}

	/**
	 * replaces the nodes of the production's body with the production's node, and runs its actions
	 */
	public ASTNode reduce (Production p) {
		List<ASTNode> top = subList(size() - p.body.size(), size());
		ASTNode node = new ASTNode(p.nt, p, new ASTChildren(top));
		top.clear();
		if (p.body instanceof IProductionBodyAction)
			node.value = ((IProductionBodyAction) p.body).action(node.children);
		actions.exec(node);
		return push(node);
	}
}
