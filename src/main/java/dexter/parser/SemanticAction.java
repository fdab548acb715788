/*
 * Callback that computes a value from an AST node.
 */
package dexter.parser;

import dexter.parser.ast.ASTNode;

public interface SemanticAction {

	Object action(ASTNode node);

}
