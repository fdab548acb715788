/*
 * Holds items grouped by the nonterminal on their left-hand side, so all items for one nonterminal
 * can be fetched at once while the whole still acts as a Set of items. The whole-set views (size,
 * iterator and toArray) are rebuilt on each call by flattening the groups into a fresh HashSet.
 * retainAll, removeAll and clear are not supported.
 */
package dexter.parser;

import dexter.grammar.NonTerminalSym;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class Closure implements Set<Item> {
    HashMap<NonTerminalSym,Set<Item>> closure = new HashMap<NonTerminalSym,Set<Item>>();

    public Closure() {

    }

    /**
     * Returns an empty immutable set for an unseen nonterminal, so contains never sees null.
     */
    public Set<Item> get( NonTerminalSym nt ){
        if( closure.get(nt) == null ){
            return Collections.emptySet();
        }
        return closure.get(nt);
    }

    public int size() {
        return flatSet().size();
    }

    public boolean isEmpty() {
        return closure.isEmpty();
    }

    public boolean contains(Object o) {
        Item i = ( Item ) o;
        return get( i.nt).contains( i );
    }

    /**
     * Copies every group into one new set, so a caller iterating the result does not see later
     * changes to this closure.
     */
    private Set<Item> flatSet(){
        Set<Item> temp = new HashSet<Item>(  );
        for( Set<Item> values : closure.values() ){
            temp.addAll( values );
        }
        return temp;
    }
    public Iterator<Item> iterator() {
        return ( flatSet() ).iterator();
    }

    public Object[] toArray() {
        return ( flatSet() ).toArray();
    }

    public <T> T[] toArray(T[] ts) {
        return ( flatSet() ).toArray( ts );
    }

    /**
     * Always returns true, even when the item was already present.
     */
    public boolean add(Item item) {
        Set<Item> set = closure.get( item.nt );
        if( set == null){
            set = new HashSet<Item>(  );
            closure.put( item.nt, set );
        }
        set.add( item );
        return true;
    }

    public boolean remove(Object o) {
        Item i = (Item) o;
        return closure.get(i.nt).remove( i );
    }

    public boolean containsAll(Collection<?> objects) {
        for (Object o : objects) {
            if (!contains(o)) {
                return false;
            }
        }
        return true;
    }

    public boolean addAll(Collection<? extends Item> items) {
        for (Item item : items) {
            add(item);
        }
        return true;
    }

    public boolean retainAll(Collection<?> objects) {
        throw new UnsupportedOperationException();
    }

    public boolean removeAll(Collection<?> objects) {
        throw new UnsupportedOperationException();
    }

    public void clear() {
        throw new UnsupportedOperationException();
    }
}
