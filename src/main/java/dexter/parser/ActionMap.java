package dexter.parser;

import dexter.grammar.Production;
import dexter.parser.ast.ASTNode;

import java.util.HashMap;

/**
 * A map of productions and their associated actions
 *
 */
public class ActionMap extends HashMap<Production, SemanticAction>{

    /**
     * exec the action (if any) for the given node
     * @param n the node to match
     * @return always null
     */
    public Object exec( ASTNode n ){
        // Actions are matched by the node's production, so Production equality decides which
        // action runs.
        SemanticAction action = this.get( n.getProduction() );
        if( action == null ) return null;
        // The action's result is discarded; callers get null either way.
        action.action(n);
        return null;
    }    
}
