/*
 * A terminal with a string value that can yield an annotated terminal by id.
 */
package dexter.parser;

import dexter.grammar.TerminalSym;

/** Interface for annotated terminals */
public interface AnnotatedTerminalSym extends TerminalSym {
    public AnnotatedTerminalSym getAnnotatedTerminal(String id);
    public String getValue();
}
