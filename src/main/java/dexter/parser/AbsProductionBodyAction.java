package dexter.parser;

import dexter.grammar.ProductionBody;
import dexter.grammar.Symbol;
import dexter.parser.ast.ASTChildren;

/**
 * A production body with semantic actions
 *
 */
public  abstract class AbsProductionBodyAction
        extends ProductionBody
        implements IProductionBodyAction {

    private static final long serialVersionUID = -3909186090263893411L;
    /**
     * The symbols become the production body; subclasses supply the semantics by overriding
     * action.
     */
    public AbsProductionBodyAction(Symbol... objects) {
        super( objects);
    }

    /** override this to implement semantics
     * @param children optional list of AST children from the production body
     * @return Object - typically an AST */
  public abstract Object action(ASTChildren children);

}
