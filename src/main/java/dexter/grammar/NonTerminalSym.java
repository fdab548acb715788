package dexter.grammar;

/**
 * This Class represents a <b>Non Terminal Symbol</b> in the Grammar
 */
public interface NonTerminalSym extends Symbol {
}
