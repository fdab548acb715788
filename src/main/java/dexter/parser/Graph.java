/*
 * Builds and maintains the parser's state graph incrementally, with this object as start state 0.
 * update works through a set of states, adding the states that each visit returns. It then deletes
 * goto edges whose source no longer implies the target and reruns on those sources. remove walks a
 * production's item dot by dot through successor states, then merges states that have equal
 * kernels. updateLookahead recomputes every lookahead from the start item.
 */
package dexter.parser;

import dexter.grammar.Grammar;
import dexter.grammar.NonTerminalSym;
import dexter.grammar.Production;
import dexter.grammar.Symbol;
import dexter.utils.NoSuchTransitionException;
import dexter.utils.StateSet;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class Graph extends ParserState {
    Grammar g;
    public int counter = 0;


    protected Graph( Grammar g){
        super( 0, new ParserStateFactory() );
        this.g = g;
    }
    public static Graph newGraph( Grammar g ){
    	return new Graph(g);
    }
    
    public void setStart(){
         counter++;
         Item idItem = g.getStart().toItem();
         kernel.add( idItem );
         kernel.getLookahead(idItem).add( Grammar.EOF );
         StateSet s = new StateSet();
         s.add( this );
         // Registers this state under the first symbol of the start body, cast to a nonterminal,
         // so lookups by that symbol find the start state.
         stateFactory.stateSymbolLookup.put( (NonTerminalSym) idItem.body.get(0), s );
    }

    public void update(Production p, Grammar g){
        counter++;
        dprint("UPD:"+p);
        StateSet states = new StateSet( this);
        update( states, g );
    }

    public void update( ParserState s, Grammar g ){
       update( new StateSet(s), g);
    }

    public void update(StateSet states, Grammar g ){
        dprint( states );
        //for it to be updated a state must imply it
        while (states.hasMore()) {
            // The states returned by visit join the same set being walked, so the loop runs until
            // hasMore reports none left.
            ParserState newState = states.visitNext();
            StateSet updatedStates = newState.visit(g);
            dprint( updatedStates );
            states.addAll( updatedStates );
        }

        //after making sure edits don't break consistency.
        StateSet inconsistentStates = checkConsistency( g );
        //update em if necessary
        if( !inconsistentStates.isEmpty() ){
            // The recursion ends when a consistency pass finds no bad edge; each pass deletes
            // those edges before the sources are revisited.
            update( inconsistentStates , g );
        }
        

    }

    public void remove( Production p, StateSet states, Grammar grammar ){
        counter++;
        StateSet neighbors = new StateSet();
        StateSet history = new StateSet( states );

        // Starts at pos 0 and advances one dot per round, so a body of n symbols gives n+1 rounds,
        // pos 0 through n.
        Item targetItem = p.toItem();

        while( targetItem.pos <= targetItem.body.size() ){
            //as we work through the item, always keep the original target state
            dprint( "RMV:"+ states );
            while( states.hasMore() ){
                ParserState currentState = states.visitNext();
                try{
                    neighbors.addAll( currentState.removeItem( targetItem, grammar));
                }catch( NoSuchTransitionException e ){ throw new DynamicParserException(e.getMessage()+", state #"+currentState.getId()); }
            }
            targetItem = targetItem.next();
            states = new StateSet( neighbors );
            history.addAll( neighbors );
            // Cleared after copying into states and history, so each round collects only its own
            // neighbours.
            neighbors.clear();
        }
        
        //coalesce duplicate states
        coalesceDuplicates( history );

    }

    /**
     * Keeps the lower id; for ids 3 and 7, state 3 absorbs 7 via mergeWith and is returned.
     */
    private ParserState mergeStates( ParserState s1, ParserState s2 ){
        //keep the one with the lowest id
        if( s1.getId() < s2.getId() ){
            s1.mergeWith( s2 );
            return s1;
        }else{
            s2.mergeWith( s1 );
            return s2;
        }
    }

    private void coalesceDuplicates(final  StateSet targetCollection) {
        breadthFirstVisit(new Visitor(){
            public void visit(ParserState s) {
                //merge the states at gotos
                HashMap<Symbol,ParserState> mergedTransitions = new HashMap<Symbol,ParserState>();
                // For each outgoing symbol, any target in the collection with a different id but
                // an equal kernel is merged with the current successor. The surviving state is
                // recorded for that symbol.
                for( Symbol trans: s.goTo.keySet() ){
                    for( ParserState target: targetCollection ){
                        if( ( s.goTo.get(trans).getId() != target.getId() )
                            &&  ( s.goTo.get(trans).kernel.equals(target.kernel) )){
                            mergedTransitions.put( trans, mergeStates( s.goTo.get( trans ), target ));
                        }
                    }
                }
                // Edges are rewritten after the scan, so goTo is not changed while its key set is
                // being iterated.
                for( Symbol trans : mergedTransitions.keySet() ){
                    System.err.println("set transition "+trans+" for #"+s.getId()+" to #"+mergedTransitions.get(trans).getId() );
                    s.goTo.setTransition( trans, mergedTransitions.get(trans) );
                }
            }
        });
    }

    private StateSet checkConsistency( final Grammar grammar ){
        dprint("! initiating consistency routine");
        final StateSet inconsistentStates = new StateSet();
        breadthFirstVisit(new Visitor(){
            public void visit(ParserState s) {
                HashSet<Symbol> badTransitions = new HashSet<Symbol>();
                for( Map.Entry<Symbol,ParserState> e : s.goTo.entrySet() ){
                    ParserState next = e.getValue();
                    // An edge is bad when its source no longer implies its target under the
                    // grammar; the source is queued for another update.
                    if( !s.implies( next, grammar ) ){
                    	dprint( s.getId()+ " does not imply "+next.getId() );
                        inconsistentStates.add( s );
                        badTransitions.add(e.getKey());
                    }
                }
                for( Symbol target: badTransitions ){ s.goTo.delTransition(target); }
            }
        });
        dprint("! consistency check ended");
        return inconsistentStates;
    }


    public void updateLookahead( Grammar g ){
        LookaheadUpdater updater = new LookaheadUpdater( g );
        // The first pass marks every state dirty and empties all lookaheads, so each state is
        // recomputed from scratch.
        breadthFirstVisit( new Visitor(){ public void visit( ParserState s ){ s.setDirty();
            for( Item i : s.kernel ) s.kernel.getLookahead( i ).clear(); } } );
        // EOF on the start item is the only lookahead seeded here; the updater passes spread the
        // others.
        kernel.getLookahead( g.getStart().toItem() ).add( Grammar.EOF );
        do{
            dprint("DOING PASS");
            updater.dirty = false;
            breadthFirstVisit(  updater );
        }while( updater.dirty );
    }

    public interface Visitor{
        void visit( ParserState s );
    }

    public void breadthFirstVisit( Visitor v ){
        // Starts from this start state and adds each visited state's goTo successors, so only
        // reachable states are visited.
        StateSet states = new StateSet(this);

        while( states.hasMore() ){
            ParserState s = states.visitNext();
            v.visit( s );
            for( Symbol sym : s.goTo.keySet() ){
                ParserState newState = s.goTo.get(sym);
                states.add( newState );
            }
        }
    }

    public String dump(){
        debug = 0;Visitor v = new Visitor(){
            String out = "";
            public void visit(ParserState s){
                out += s.kernel.toString()+"\n  GOTO:"+s.goTo.toString()+"\n";
            }

            public String toString(){ return out; }
        };
        breadthFirstVisit(v);
        return v.toString();
    }

    public int getUpdateCount() {
        return counter;
    }


}
