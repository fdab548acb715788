package dexter.parser.ast;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The child nodes of an ASTNode, in order
 */
public class ASTChildren extends ArrayList<ASTNode> {
	private static final long serialVersionUID = -4780839532154377245L;

	public ASTChildren (Collection<ASTNode> c) {
		super(c);
	}
}
