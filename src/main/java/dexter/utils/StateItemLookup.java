package dexter.utils;

import dexter.parser.Item;

import java.util.HashMap;

/**
 * Maps each Item to the states whose kernel holds it
 */
public class StateItemLookup extends HashMap<Item, StateSet> {
	private static final long serialVersionUID = -5190434950611637766L;

	/** returns the states for the item, storing an empty set if absent */
	@Override
	public StateSet get (Object itm) {
		StateSet set = super.get(itm);
		if (set == null) {
			set = new StateSet();
			put((Item) itm, set);
		}
		return set;
	}
}
