package dexter.grammar;

public class Productions {
  public static boolean hasTerminals(Production  p) {
    for (Symbol s : p.body) {
      if (s instanceof TerminalSym) return true;
    }
    return false;
  }
  /**
   * An empty body has no first symbol, so get(0) throws.
   */
  public static boolean isEpsilon(Production  p) {
    // An epsilon production has EPSILON as its first body symbol
    return p.body.get(0).equals(Grammar.EPSILON);
  }
}
