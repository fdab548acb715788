/*
 * Maps integer token values to terminal symbols; lookup returns the terminal stored under a value,
 * or null if there is none.
 */
package dexter.grammar;

import java.util.HashMap;

public class TerminalSymbolsCollection
        extends HashMap<Integer, TerminalSym> {
    protected static final long serialVersionUID = 3571136111403535073L;
    public TerminalSymbolsCollection(){}
    public TerminalSymbolsCollection(TerminalSym... terminals ){
        for( TerminalSym t:terminals ){
            // The terminal is keyed by its hashCode, so lookup(v) finds it only if its hash equals
            // v.
            super.put(t.hashCode(), t);
        }
    }
    public TerminalSymbolsCollection put(String text, int value ){
        super.put(value, new SimpleTerminalSym( text, value ));
        return this;
    }
    public TerminalSym lookup( int value ){ return super.get(value) ; }
}
