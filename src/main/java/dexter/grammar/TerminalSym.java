package dexter.grammar;

/** Marker interface for terminals */
public interface TerminalSym extends Symbol {}
