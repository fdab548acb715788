/*
 * Marks a symbol list used as a production's right-hand side.
 */
package dexter.grammar;

import java.util.List;

public interface IProductionBody extends List<Symbol> {
	// Marker interface
}
