package dexter.grammar;

import java.util.HashMap;

/**
 * Maps each key to a set of symbols; get never returns null.
 */
public class SymbolSetTable<E,T extends Symbol> extends HashMap<E,SymbolSet<T>> {

    /** returns the set for the key, creating and storing an empty one if absent */
    public SymbolSet<T> get(Object s) {
        SymbolSet<T> set = super.get(s);
        if (set == null) {
            set = new SymbolSet<T>();
            super.put((E)s, set );
        }
        return set;
    }

    /**
     * Returns 1 if v was newly added, 0 if it was already present.
     */
    public int put(E k, T v) {
        SymbolSet<T> set = get(k);
        int tot  = set.size();
        set.add(v);
        return set.size() - tot;
    }

    /**
     * Returns -1 if v was removed, 0 if absent; an absent key is still left mapped to an empty
     * set.
     */
    public int remove(E k, T v) {
        SymbolSet<T> set = get(k);
        int tot = set.size();
        set.remove(v);
        return set.size() - tot;
    }
}
