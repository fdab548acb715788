package dexter.grammar;

/**
 * Filled by Grammar.put; Grammar.remove never clears it.
 */
@SuppressWarnings("serial")
class ReverseNTLookup extends SymbolSetTable<NonTerminalSym, NonTerminalSym> {
  // Used to efficiently calculate the NULLABLES
  // For each NonTerminalSym -> List(NonTerminalSym) where NonTerminalSym is found on the body of these
}
