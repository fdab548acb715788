/*
 * Conflict exception whose message lists the clashing candidate items.
 */
package dexter.parser;

import java.util.List;

public class ReduceReduceConflictException extends ConflictException {

	public ReduceReduceConflictException(List<Item> candidates) {
		super(candidates.toString());
	}

}
