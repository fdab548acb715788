/*
 * Maps each item to its own lookahead set of terminals in one HashMap whose keys are the items.
 * getLookahead creates an empty lookahead for an unknown item, so reading a lookahead also adds
 * the item, and add relies on this.
 */
package dexter.parser;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * A set of *items* to represent the kernel of a graph
 * node. These items have associated lookahead sets
 *
 */
public class LookaheadItemSet implements Set<Item>, Serializable {
    HashMap<Item,LookaheadSet> itemSet = new HashMap<Item,LookaheadSet>(  );
    public LookaheadSet getLookahead( Item item){
        LookaheadSet la = itemSet.get(item);
        if( la == null ){
            la = new LookaheadSet(); itemSet.put( item, la );
        } return la;
    }

    public String toString(){
    	StringBuilder sb = new StringBuilder("[");
    	for(Item itm : itemSet.keySet()){
    		sb.append(itm.toString());
    		// Lookaheads are printed only for candidate items; other items show just the item.
    		if( itm.isCandidate() )sb.append( getLookahead(itm) );
    		sb.append(", ");
    	}
    	sb.append(']');
    	return sb.toString();
    }
    
    public int size() {
        return itemSet.size();
    }

    public boolean isEmpty() {
        return itemSet.isEmpty();
    }

    public boolean contains(Object o) {
        return itemSet.containsKey( o );
    }

    public Iterator<Item> iterator() {
        return itemSet.keySet().iterator();
    }

    public Object[] toArray() {
        return itemSet.keySet().toArray();
    }

    public <T> T[] toArray(T[] ts) {
        return itemSet.keySet().toArray( ts );
    }

    /**
     * Always returns true; an existing item keeps its lookahead because getLookahead creates one
     * only when it is absent.
     */
    public boolean add(Item item) {
        getLookahead( item );
        return true;
    }

    public boolean remove(Object o) {
        return null != itemSet.remove( o );
    }

    public boolean containsAll(Collection<?> objects) {
        return itemSet.keySet().containsAll( objects );
    }

    public boolean addAll(Collection<? extends Item> items) {
        boolean retval = true;
        for( Item i : items ){
            retval &= add( i );
        }
        return retval;
    }
    
    /** adds the items together with copies of their lookaheads */
    public boolean addAll(LookaheadItemSet items) {
        boolean retval = true;
        for( Item i : items ){
            retval &= add(i);
            // Merges into the set already held, so this item's earlier lookaheads are kept and
            // unioned with the other set's.
            this.getLookahead( i ).addAll( items.getLookahead( i ));
        }
        return retval;
    }

    public boolean retainAll(Collection<?> objects) {
        throw new UnsupportedOperationException();
    }

    public boolean removeAll(Collection<?> objects) {
        boolean retval = true;
        for( Object o : objects ){
            // Returns true only if every object was present and removed; an absent one makes the
            // result false but does not stop the loop.
            retval &= null !=itemSet.remove( o );
        }
        return retval;
    }

    public void clear() {
        itemSet.clear();
    }
    
    /**
     * The total of all lookahead sizes; LookaheadUpdater compares it before and after adding to
     * detect growth.
     */
    public int sizeOfLookaheads(){
    	int acc=0;
        for( LookaheadSet lookahead : itemSet.values() ) {
            acc += lookahead.size(); 
        }
        return acc;
    }
}
