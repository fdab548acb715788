/*
 * A kernel item set that also tracks the candidate items, those whose dot is at the end of the
 * body. They are kept in insertion order without duplicates, so they can be listed apart from the
 * rest.
 */
package dexter.parser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A LookaheadItemSet with an additional set of the Kernel candidate items that
 *  can be removed from kernel */
public class Kernel extends LookaheadItemSet {

    protected List<Item> candidates = new ArrayList<Item>();

    private void addCandidate(Item item) {
        if (!candidates.contains(item)) candidates.add(item);
    }

    @Override
    public boolean add(Item item) {
        // An item is a candidate when getSymbolAtPos is null, meaning pos is at or past the body
        // size; for example, A->b c with pos 2.
        if (item.isCandidate()) addCandidate(item);
        return super.add(item);
    }

    public boolean remove(Item item) {
        candidates.remove(item);
        return super.remove(item);
    }

    public boolean hasCandidates() {
        return candidates.size() > 0;
    }

    public List<Item> getCandidates() {
        return Collections.unmodifiableList(candidates);
    }

        public List<Item> getNonCandidates() {
            List<Item> nc = new ArrayList<Item>();
            for( Item i : this ){
                if( ! candidates.contains( i )){
                    nc.add(i);
                }
            }
            return nc;
        }
}
