/*
 * A production body with an action that maps its AST children to a result.
 */
package dexter.parser;

import dexter.grammar.IProductionBody;
import dexter.parser.ast.ASTChildren;

public interface IProductionBodyAction extends IProductionBody {
    Object action(ASTChildren children);
}
