package dexter.grammar;

import java.lang.reflect.Field;

/**
 * Base class for containers whose public SimpleTerminalSym fields are
 * collected as terminals.
 */
public class SimpleTerminalContainer {
	public TerminalSymbolsCollection getTerminals() {
		TerminalSymbolsCollection ts = new TerminalSymbolsCollection();
		Class<?> tclass = getClass();
		for (Field f :  tclass.getDeclaredFields()) {
			try {
				// getField finds only public fields. A non-public field or one that is not a
				// SimpleTerminalSym throws, is printed and skipped.
				SimpleTerminalSym s = (SimpleTerminalSym) tclass.getField(f.getName()).get(this);
				// Registered under the symbol's text and id.
				ts.put(s.text, s.id);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		System.out.println(ts);
		return ts;
	}
}
