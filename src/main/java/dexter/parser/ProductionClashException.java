/*
 * Unchecked exception carrying the Production it concerns, with that production's string form as
 * its message.
 */
package dexter.parser;

import dexter.grammar.Production;

public class ProductionClashException extends RuntimeException {
	private final Production production;

	public ProductionClashException(Production p){
		super(p.toString());
		this.production = p;
	}

	public Production getProduction(){
		return production;
	}
}
