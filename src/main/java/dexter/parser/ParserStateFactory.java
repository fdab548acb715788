/*
 * Creates parser states with ids counting up from 1 and keeps two indexes over them: instances
 * maps a kernel item to the states holding it, and stateSymbolLookup maps a nonterminal to the
 * states recorded for it. ParserState.findState calls summonNextState for a new transition and
 * updateState for an existing one, and both consult and extend these indexes.
 */
package dexter.parser;

import dexter.grammar.Grammar;
import dexter.grammar.NonTerminalSym;
import dexter.grammar.Symbol;
import dexter.utils.StateItemLookup;
import dexter.utils.StateSet;
import dexter.utils.StateSymbolLookup;

import java.io.Serializable;

public class ParserStateFactory implements Serializable {

	private static final long serialVersionUID = 7359927710450066638L;
	
	/**
	 * Pre-incremented, so the first id is 1. reset leaves it untouched, so ids keep rising across
	 * resets.
	 */
	private int idFactory = 0;
	
	private int getNewId(){
		return ++idFactory;
	}
	
	
	public final StateItemLookup instances = new StateItemLookup();
	
	public final StateSymbolLookup stateSymbolLookup = new StateSymbolLookup();
	
	public void reset() {
		
		stateSymbolLookup.clear();
		instances.clear();
		
	}
	
	
	public StateSet getStates() {
		
		StateSet states = new StateSet();
		for(Item k : instances.keySet())
			states.addAll(instances.get(k));
		
		return states;
	}
	
	/**
	 * Returns a clone the caller may change. A nonterminal with no entry prints a warning and
	 * yields an empty set.
	 */
	public StateSet getStateFromSymbol(NonTerminalSym s){
		
		try{
			return stateSymbolLookup.get(s).getClone();
		}catch(NullPointerException e){
			System.err.println("Warning: you are adding a pending rule.");
			return new StateSet();
		}
		
	}
	
	
	
	public void setSymbolForState(NonTerminalSym s,ParserState st){
		
		
        StateSet set = stateSymbolLookup.get(s);
        if (set == null)
            set = new StateSet();
        
        set.add(st);
        stateSymbolLookup.put(s, set);
	}
	
	
	
	/**
	 * Reuses a state only if one already holds the item and the current state implies it, trying
	 * states in set order. Otherwise it creates a state whose only kernel item is the item and
	 * adds it to the set held for that item.
	 */
	public ParserState summonNextState(Item itm, ParserState currentState, Grammar g){		
		ParserState next = null;
		StateSet stateSet;
		
		stateSet = getStates(itm);
		
		if(stateSet.isEmpty()){	
			next = new ParserState(getNewId(),this);
			next.addToKernel(itm);
			stateSet.add(next);
			return next;
		}
		
		for(ParserState state : stateSet)
			if(currentState.implies(state,g))
				return state;	
			
		next = new ParserState(getNewId(),this);
		next.addToKernel(itm);
		stateSet.add(next);
			
		return next;	
		
	}

	
	public StateSet getStates(Item itm){
        return instances.get(itm);        
        
	}

	/**
	 * Adds the item to the state's kernel and indexes the state under the nonterminal after the
	 * dot, if there is one. It then stores the state in the item's entry of instances.
	 */
	public void updateState(ParserState s, Item itm) {
		
		StateSet states = instances.get(itm);
		s.addToKernel(itm);
		Symbol dottedSymbol = itm.getSymbolAtPos();
		if(dottedSymbol instanceof NonTerminalSym)
			setSymbolForState((NonTerminalSym) dottedSymbol,s);
		states.add(s);
		instances.put(itm,states);
		
	}
	
	
	/**
	 * Removes the item from the state's kernel and the state from that item's entry. An item with
	 * no entry is left alone.
	 */
	public void removeState(ParserState s, Item itm){
		s.removeFromKernel(itm);
		StateSet states = instances.get(itm);
		if(states == null)
			return;
				
		if(states.contains(s))
			states.remove(s);
		//TODO: perhaps remove the item from instances permanently if empty
	}

}
