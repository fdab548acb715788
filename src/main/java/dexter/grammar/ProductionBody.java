/*
 * Stores a production's right-hand side as an ArrayList of symbols, caching its text and a hash
 * when built. equals compares only the cached hashes, so a body is treated as fixed once
 * constructed.
 */
package dexter.grammar;

import java.util.ArrayList;
import java.util.Arrays;

public class ProductionBody extends ArrayList<Symbol> implements IProductionBody {
	private static final long serialVersionUID = -7575340807939936392L;
	private final String toString;
	public final int hashCode;

	/**
	 * generate a new instance of a production body
	 * @param objects
	 */
	public ProductionBody(Symbol ... objects) {
		super();
		// Both cached values are computed after the symbols are added, so they cover the whole
		// body.
		addAll(Arrays.asList(objects));
		this.toString = generateToString();
		this.hashCode = generateHashCode();

	}

	public ProductionBody(Object[] symbols) {
		// Copying into a Symbol array throws ArrayStoreException if any element is not a Symbol.
		this(Arrays.asList(symbols).toArray(new Symbol[0]));
	}

	private int generateHashCode() {
		final int prime = 31;
		int result = 1;
		for ( Symbol s : this ) {
			result = prime * result + s.hashCode();
		}
		return result;
	}

	private String generateToString() {
		String str = "";
		for ( Symbol s : this ) {
			// Each symbol gets a leading space, so a body of a and b prints as " a b".
			str += " " + s.toString();
		}
		return str;
	}

	public String allHashCodes() {
		String s = "";
		for ( Symbol sym : this ) {
			s += sym.toString() + "(" + sym.hashCode() + ") ";
		}
		return s;
	}
	@Override
	public int hashCode () {
		// Recomputed on every call from the current elements, unlike the cached field that equals
		// uses.
		final int prime = 31;
		int result = 1;
		for ( Symbol s : this ) {
			result = prime * result + s.hashCode();
		}
		return result;
	}

	@Override
	public boolean equals (Object o) {
		if (o instanceof ProductionBody) {
			return ((ProductionBody) o).hashCode == hashCode;
		} else {
			return false;
		}
	}

	@Override
	public String toString() {
		return toString;
	}

}
