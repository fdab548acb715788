package dexter.parser;

import dexter.grammar.TerminalSym;

import java.util.HashSet;

/** A set of lookahead tokens */
public class LookaheadSet  extends HashSet<TerminalSym>{}
