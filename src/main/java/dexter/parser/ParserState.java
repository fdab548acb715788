/*
 * A state of an LR-style parsing automaton, holding a kernel of dotted items, a goTo map from
 * symbols to successor states, and the rule it reduces by. Construction runs through visit, which
 * takes the closure of each kernel item and, through findState and the shared ParserStateFactory,
 * either adds to an existing successor's kernel or obtains a new successor. At parse time the
 * automaton is walked recursively: parse shifts a token into a successor state, and the item each
 * call returns tells the caller when to reduce the NodeStack and which nonterminal transition to
 * follow next.
 */
package dexter.parser;

import dexter.grammar.Grammar;
import dexter.grammar.NonTerminalSym;
import dexter.grammar.Production;
import dexter.grammar.Symbol;
import dexter.grammar.TerminalSym;
import dexter.parser.ast.NodeStack;
import dexter.utils.NoSuchTransitionException;
import dexter.utils.StateSet;
import dexter.utils.VisitableSet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ParserState implements Serializable, Comparable<ParserState> {

	private static final long serialVersionUID = -726712837196883923L;
	
	/**
	 * Only ReduceReduce is ever assigned to conflicting in this class.
	 */
	public static enum Conflict {ShiftReduce,ReduceReduce};
	
	protected static int count = -1;
	
	/**
	 * The state factory is a class which produces ParserStates.
	 */
	public ParserStateFactory stateFactory;
	/**
	 * Sole identity of the state: equals, hashCode and compareTo use only this value, so two
	 * states with the same id are interchangeable in sets and maps.
	 */
	protected final int id;
	
	/**
	 * The state items that define the state.
	 */
	public final Kernel kernel = new Kernel();		
	/**
	 * Transitions on the symbol after an item's dot; setTransition refuses to overwrite, so each
	 * symbol leads to at most one state.
	 */
	public SymbolMap goTo = new SymbolMap();
	
	/**
	 * The candidate rule which is reduced by this state
	 * (if any) 
	 */
	public Item reduceBy= null;
	
	protected int debug = 0;
	
	/**
	 * Set only through invalidate, which mergeWith calls on the state it absorbs.
	 */
	private boolean invalid = false;
	private boolean dirty = true;
	/**
	 * Stays null until addToKernel detects a conflict.
	 */
	private Conflict conflicting = null;
	
	/**
	 * Prints only when debug is above 0; debug starts at 0, so the calls stay silent unless it is
	 * raised.
	 */
	protected void dprint(Object s){
		if(debug > 0)
			System.out.println(s);
	}
	
	
	protected ParserState(int i, ParserStateFactory factory){
		id = i;		
		stateFactory = factory;
		dprint("New state: "+this);
	}
	
	
	
	
	/**
	 * An item with no symbol at its dot is a reduction. The first such item sets reduceBy to its
	 * prev(). A different complete item not yet in the kernel marks a ReduceReduce conflict
	 * instead of replacing reduceBy. The item is added to the kernel in every case.
	 */
	void addToKernel(Item idItem){
		if(idItem.getSymbolAtPos() == null){
			if(reduceBy == null || reduceBy.equals(idItem)){
				reduceBy = idItem.prev();
			}else if(!kernel.contains(idItem))
					conflicting = Conflict.ReduceReduce;
		}
		kernel.add(idItem);
	}
	
	
	
	/**
	 * Does nothing for an item not in the kernel. Removing a complete item points reduceBy at the
	 * prev() of a remaining complete item, the last one met while iterating the kernel.
	 */
	public void removeFromKernel(Item idItem){
		if(kernel.contains(idItem)){
			dprint("KERN:"+idItem);
			kernel.remove(idItem);
			if(idItem.getSymbolAtPos() == null){
				for(Item kernelItem : kernel)
					if(kernelItem.getSymbolAtPos() == null)
						reduceBy = kernelItem.prev();
			}
		}
	}
	
	
	public int getId(){
		return id;
	}
	


	public int hashCode(){
		return id;
	}
	
	
	/**
	 * Copies in each of that state's transitions on symbols this state lacks. Where both states
	 * map a symbol to different states, a message is printed and this state's target stays. The
	 * absorbed state is then flagged invalid, with its own goTo left as it was.
	 */
	public void mergeWith(ParserState that){
		dprint(this+" merges with "+that);
		
		for(Symbol trans: that.goTo.keySet()){
			ParserState thatNextState = that.goTo.get(trans);
			ParserState thisNextState = this.goTo.get(trans);
			if(thisNextState != null && !thatNextState.equals(thisNextState))
				System.out.println(String.format("Conflicting transitions for symbol %s in states #%d and #%d (#%d vs #%d) -- first was chosen",
												 trans,this.getId(),that.getId(), thisNextState.getId(),thatNextState.getId()));
			
			if(thisNextState == null)
				this.goTo.setTransition(trans,thatNextState);
		}
		
		that.invalidate();
		
	}
	
	
	
	
	public boolean equals(Object obj){
		dprint("EQUALS");
		return ((ParserState)obj).id == this.id;
	}
	
	
	public String toString(){
		return "State #"+getId();
	}
	
	
	
	/**
	 * True when the kernel reports at least one candidate item; parse uses this to decide whether
	 * a reduction is possible.
	 */
	public boolean isTerminalState(){
			return kernel.getCandidates().size() > 0;
		
		
	}
	

	/**
	 * Closure: returns the set of items in the closure of the
	 * given item for the given grammar.
	 */
	public Set<Item> closure(Item itm, Grammar grammar) {
		Set<Item> s = new HashSet<Item>();
		s.add(itm);
		return closure(s, grammar);
		
	}

	/**
	 * Fills the supplied set and returns that same set, so closures of several items can be
	 * accumulated in one place.
	 */
	public Set<Item> closure(Item itm, Grammar grammar, Set<Item> itemClosure) {
		Set<Item> s = new HashSet<Item>();
		s.add(itm);
		closure(s, grammar, itemClosure);
		return itemClosure;
		
	}

	public Set<Item> closure(Collection<Item> itemSet, Grammar grammar) {
		Set<Item> itemClosure = new HashSet<Item>();
		closure(itemSet, grammar, itemClosure);
		return itemClosure;
	}

	/**
	 * Adds each item. When an item's dot stands before a nonterminal, that nonterminal's
	 * productions become fresh items through toItem, and those not already present are closed in
	 * turn. Candidates and items before a terminal add nothing more. The membership check keeps a
	 * left-recursive rule such as E -> E + T from recursing forever.
	 */
	public Set<Item> closure(Collection<Item> itemSet, Grammar grammar, Set<Item> itemClosure) {

		for (Item item : itemSet) {
			itemClosure.add(item);
			if (!item.isCandidate() && !(item.getSymbolAtPos() instanceof TerminalSym)) {
				
				NonTerminalSym nt = (NonTerminalSym) item.getSymbolAtPos();
				List<Item> itemList = new ArrayList<Item>();
				for(Production p : grammar.get(nt)){
					Item newItem = p.toItem();
					if (!itemClosure.contains(newItem))
						itemList.add(newItem);
				}
				closure(itemList, grammar, itemClosure);
			}
		}
		return itemClosure;
	}
	
	/**
	 * Worklist form of closure built on a VisitableSet. Candidate items in the input are never
	 * queued, so they are not added. An item with no symbol at its dot raises a RuntimeException.
	 */
	public Set<Item> _closure(Collection<Item> itemSet, Grammar grammar, Set<Item> itemClosure) {
		
		VisitableSet<Item> queue = new VisitableSet<Item>();
		
		for(Item idItem: itemSet)
			if(!idItem.isCandidate())
				queue.add(idItem);
		
		if(queue.isEmpty())
			return queue;
		
		do {			
			Item itm = queue.visitNext();
			itemClosure.add(itm);
			Symbol cursorSym = itm.getSymbolAtPos();
			if (cursorSym == null)
				throw new RuntimeException("Symbol found to be NULL");

			if (cursorSym instanceof NonTerminalSym) {
				NonTerminalSym nt = (NonTerminalSym) cursorSym;
				Set<Production> prods = grammar.get(nt);
				if (prods != null)
					for(Production p: prods){
						Item newItm = p.toItem(); 
						if(!itemClosure.contains(newItm))
							queue.add(newItm);
					}
					
			}

		} while (queue.hasMore());

		return itemClosure;

	}

	

	/**
	 * Every item in the closure of each kernel item, including the kernel item itself, is routed
	 * through findState. The states reached or created are gathered into the returned set.
	 */
	StateSet visit(Grammar grammar){
		dprint("VISITING:"+getId());
		StateSet newStates = new StateSet();
		for (Item kernelItem : kernel) {
			
			for(Item nonkernelItm : closure(kernelItem, grammar))
				newStates.add(findState(grammar,nonkernelItm));
			
			newStates.add(findState(grammar,kernelItem));														
			
		}	
		dprint("END VISIT:"+getId());
		return newStates;
		
	}
	
	
	/**
	 * Records this state under the item's nonterminal in the factory, and candidate items stop
	 * there with null. Otherwise the dot moves over the next symbol: an existing transition gets
	 * item.next() added to its target's kernel, and without one the factory supplies a state,
	 * reused or new, and the transition is added.
	 */
	private ParserState findState(Grammar grammar, Item itm) {
			
		stateFactory.setSymbolForState(itm.nt, this);
			
		if (itm.isCandidate())
			return null;
		
		Symbol currentSymbol = itm.getSymbolAtPos();
		ParserState nextState = null;
		
		try {
			
			nextState = goTo.getTransition(currentSymbol);
			dprint("update "+nextState+" "+itm);
			stateFactory.updateState(nextState, itm.next());
			
		}catch (NoSuchTransitionException e){
			dprint("NoSuchTransition:"+currentSymbol);
			nextState = stateFactory.summonNextState(itm.next(),this,grammar);
			dprint("summoned "+nextState+" "+itm);						
			goTo.setTransition(currentSymbol, nextState);
		}
		
		return nextState;
		
	}


	/**
	 * True when every item of next's kernel, with its dot moved back one place, already belongs to
	 * this state, either in the kernel or through nonKernelContains. summonNextState uses this to
	 * reuse an existing state as a successor.
	 */
	public boolean implies(ParserState next, Grammar grammar) {
		for(Item nextIdItm : next.kernel)
			if(!kernel.contains(nextIdItm.prev()) && !nonKernelContains(nextIdItm.prev(),grammar)){
				return false;
			}

		return true;
		
	}


	/**
	 * Items reporting isKernel() are rejected at once. Otherwise the method walks the nonterminals
	 * reachable from the symbols after each kernel item's dot, following only the first symbol of
	 * each production body. It returns true as soon as the item equals a production's start item
	 * advanced by one position.
	 */
	public boolean nonKernelContains(Item item, Grammar grammar) {
		
		if(item.isKernel())
			return false;
		
		
		
		Symbol s = null;
		Set<Production> prods = null;
		// q holds symbols still to expand and v those already expanded, so each nonterminal's
		// productions are scanned once.
		Set<Symbol> q = new HashSet<Symbol>();
		Set<Symbol> v = new HashSet<Symbol>();
		for(Item tmp: kernel)
			q.add(tmp.getSymbolAtPos());
		
		do{
			s = q.iterator().next();
			q.remove(s);
			prods = grammar.get(s);
			v.add(s);
			
			if(prods != null)
				for(Production p : prods){
					Symbol ns = p.body.get(0);
					if(ns instanceof NonTerminalSym && !v.contains(ns))
						q.add(ns);
					if(item.equals(p.toItem().next()))
						return true;
				}
		}while(!q.isEmpty());

		
		
		return false;
	}


	/**
	 * Removes a kernel item from the kernel, then examines the non-candidate items its closure
	 * brings in. A transition from such an item to a state with a single kernel item is deleted.
	 * For other targets, only the transition taken by the target item itself, compared by
	 * reference, is added to the returned set.
	 */
	public StateSet removeItem(Item targetItem, Grammar g) throws NoSuchTransitionException{

		
		dprint(this);
		if(targetItem.isKernel())
			removeFromKernel(targetItem);
		
		StateSet result = new StateSet();
		
		Set<Item> targetClosure =  closure(targetItem, g);
		
		// Subtracts the items the remaining kernel still needs, so only those due solely to the
		// target are touched.
		targetClosure.removeAll(closure(kernel,g));
		
		dprint(targetClosure);
		
		for(Item itm: targetClosure){
			if(itm.isCandidate())
				continue;
			
			Symbol currentSymbol = itm.getSymbolAtPos();
			if(!goTo.hasTransition(currentSymbol))
				continue;
			
			ParserState nextState = goTo.getTransition(currentSymbol);
			if(nextState.kernel.size() == 1){
				goTo.delTransition(currentSymbol);
				dprint("removing:"+currentSymbol+"->"+nextState);
				continue;
			}
			dprint("it must be ITM==TARGETITEM, else skip");
			if(itm == targetItem)
				result.add(nextState);
				
		}

		return result;		
	}
	
	
	
	public void updateLookahead(){
	}

	/**
	 * Keeps the first candidate with the highest score, so ties go to the earlier one. The kernel
	 * must hold at least one candidate.
	 */
	public Item getHighestScoreCandidate() {
		Item max = kernel.getCandidates().get(0);
		for(Item i : kernel.getCandidates())
			if(max.getScore() < i.getScore())
				max = i;
		return max;
	}

	/**
	 * A lone candidate is used without consulting the lookahead. With several, the first whose
	 * lookahead holds the token wins, and none matching raises ReduceReduceConflictException. The
	 * dot of the returned item is moved back one place.
	 */
	public Item reduce(Symbol tokenSym) {
		
		List<Item> candidates = kernel.getCandidates();
		
		if(candidates.size() == 1)
			return candidates.get(0).prev();
		
		
		for(Item candidate: candidates){
			LookaheadSet la = kernel.getLookahead(candidate);
			if(la.contains(tokenSym))
				return candidate.prev();
		}
		
		throw new ReduceReduceConflictException(candidates);
		
	}

	/**
	 * One recursive call per shifted symbol. Each return passes the rule's item back with its dot
	 * one place earlier, and a caller that receives pos 0 reduces the node stack by that rule.
	 */
	public Item parse(ITokenStream tokens, NodeStack stack){
		

		
		TerminalSym tokenSym = tokens.peek();
		
		// If the first candidate is not right-associative, it reduces unless a non-candidate
		// kernel item outscores it. For example, a candidate score of 1 against a pending item
		// score of 2 shifts instead.
		if(isTerminalState()){
			Item firstCandidate = kernel.getCandidates().get(0);
			
			
			if(firstCandidate.isRightAssociative()){
				// shift when goTo has the token, reduce below otherwise
			}else{
				int candidateScore = firstCandidate.getScore();
				boolean doReduce = true;
				for(Item i : kernel.getNonCandidates()){
					if(i.getScore() > candidateScore){
						doReduce = false;
						break;
					}
				}
				if(doReduce)
					return reduce(tokenSym);
			}
		}
		
		
		// Without a transition on the token, an epsilon transition is taken without consuming
		// input. Failing that, the state reduces if it can, or else reports the terminals it
		// accepts. The token is consumed only when a transition on it exists.
		if(!goTo.containsKey(tokenSym)){
			if(goTo.containsKey(Grammar.EPSILON)){
				tokenSym = Grammar.EPSILON;
			}else{
				if(isTerminalState()){
					return reduce(tokenSym);
				}
				throw new UnexpectedSymbolException( tokenSym, goTo.getTerminalSymbols(), this);
			}
		}else{
			tokens.getNext();
		}
		
		
		// The shifted symbol, or EPSILON, goes onto the node stack before the call descends into
		// the successor.
		stack.push(tokenSym);
		Item reduceByRule = goTo.get(tokenSym).parse(tokens,stack);
		
		NonTerminalSym reduceByNT = reduceByRule.nt;
				
		// a returned rule with the dot at position 0 reduces the stack
		if(reduceByRule.pos == 0)
			stack.reduce(reduceByRule.toProduction());

		// Each reduced nonterminal is followed through this state's goTo and parsed onward until
		// the returned item is a kernel item. That item is then passed up with its dot moved back.
		while(!reduceByRule.isKernel()){
			if(!goTo.containsKey(reduceByNT))
				throw new DynamicParserException("Could not reduce by "+reduceByNT+" "+goTo+" in "+this.toString());
			
			reduceByRule = goTo.get(reduceByNT).parse(tokens,stack);
			reduceByNT = reduceByRule.nt;
			if(reduceByRule.pos == 0)
				stack.reduce(reduceByRule.toProduction());
		}
				
		return reduceByRule.prev();
		
	}


	@Override
	public int compareTo(ParserState arg0) {
		// Orders states by id, consistent with equals.
		return id - arg0.id;
	}


	public void invalidate() {
		invalid = true;
	}
	
	public boolean isInvalid(){
		return invalid;
	} 

	public void setDirty() {
		dirty = true;
	}

	/**
	 * Flips the flag rather than clearing it, so two calls restore the previous value.
	 */
	public void toggleDirty() {
		dirty = !dirty;
		
	}
	
	public boolean isDirty(){
		return dirty;
	}


	public boolean hasConflicts() {
		return conflicting != null;
	}

	public Conflict getConflictType() {
		return conflicting;
	}
	
		
}
