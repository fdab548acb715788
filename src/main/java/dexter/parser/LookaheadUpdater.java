package dexter.parser;

import dexter.grammar.Grammar;
import dexter.grammar.NonTerminalSym;
import dexter.grammar.Production;
import dexter.grammar.TerminalSym;
import dexter.utils.NoSuchTransitionException;

import java.util.ArrayList;
import java.util.Set;

/**
 *
 * A visitor pattern implementation that updates the lookahead sets
 * of the states in the graph
 *
 */
public class LookaheadUpdater implements  Graph.Visitor{
    Grammar g;
    /**
     * Set whenever a pass changed something; Graph.updateLookahead repeats passes while it is set.
     */
    boolean dirty = false;
    public LookaheadUpdater( Grammar g ){this.g = g;}

    /**
     * copy the lookahead set for a given item presumed to exist in the
     * transition for a given state.
     *
     * @param s the "from" state
     * @param nextItem the item in the "to" state
     * @param newLookaheads the new lookaheads to add
     * @return boolean if actually added something
     */
    private boolean copyToTransition(ParserState s, Item nextItem, Set<TerminalSym> newLookaheads) {
        try {
            // throws if the transition does not exist
            ParserState nextstate = s.goTo.getTransition(nextItem.getSymbolAtPos());
            // Growth is detected by comparing total lookahead counts before and after.
            int lookaheadsize = nextstate.kernel.sizeOfLookaheads();
            // The target state holds the item with its dot advanced past the shifted symbol.
            nextstate.kernel.getLookahead(nextItem.next()).addAll(newLookaheads);
            if(lookaheadsize == nextstate.kernel.sizeOfLookaheads())
            	return false;
            // Makes the next pass reprocess the target state.
            nextstate.setDirty();

            return true;
        } catch (NoSuchTransitionException e) {
            return false;
        }
    }

    public boolean performUpdate(ParserState s){    	

    	boolean dirt=false;
    	
        LookaheadItemSet lookaheadCache = new LookaheadItemSet();
        // Works on a copy so implied items can carry lookaheads without joining the state's
        // kernel.
        lookaheadCache.addAll(s.kernel);
        // repeat until no implied item gets new lookaheads, so that each is copied complete
        int size;
        do { size = lookaheadCache.sizeOfLookaheads();
        for( Item kernelItem : s.kernel ) {
            if( kernelItem.isCandidate() ) continue;
            ArrayList<Item> nextItems = new ArrayList<Item>();
            nextItems.add(kernelItem);
            // nextItems grows inside this loop to form the closure; the contains check keeps each
            // implied item to one entry.
            for( int i = 0; i < nextItems.size(); i++ ){
                Item nextItem = nextItems.get( i );
                if( ! nextItem.isCandidate() ){
                    dirt |= copyToTransition(s, nextItem, lookaheadCache.getLookahead(nextItem));                          
                }
                if( !(nextItem.getSymbolAtPos() instanceof TerminalSym) ){
                    NonTerminalSym X = (NonTerminalSym) nextItem.getSymbolAtPos();
                    for( Production impliedProd : g.getProductions( X ) ){
                        Item impliedItem = impliedProd.toItem();
                        if( !nextItems.contains( impliedItem ) ) nextItems.add( impliedItem );
                        LookaheadSet newLa = new LookaheadSet();
                        // For an implied item B->•γ from A->α•Bβ, the lookahead is FIRST(β).
                        newLa.addAll( g.firstTable.first(nextItem.rest()) );
                        // If β can derive empty, the implying item's own lookaheads pass through
                        // as well.
                        if( newLa.isEmpty() || newLa.contains(Grammar.EPSILON)  ){
                            newLa.addAll( lookaheadCache.getLookahead(nextItem) );
                        }                        
                        lookaheadCache.getLookahead( impliedItem ).addAll( newLa );
                        // True whenever a non-empty set was computed, even if nothing new was
                        // added.
                        dirt |= !newLa.isEmpty() ; //since we implied it!
                    }
                }
            }
        }
        } while( size != lookaheadCache.sizeOfLookaheads() );
        return dirt;
    }

    public void visit( ParserState s ) {
        if (s.isDirty() ) {
            // Cleared before the update so copyToTransition can mark s again when s is its own
            // goto target.
            s.toggleDirty();
            dirty|=performUpdate(s);
        }
    }
}
