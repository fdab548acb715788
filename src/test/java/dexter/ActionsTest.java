/*
 * Checks that a parse runs both kinds of semantic code. The actions carried by
 * AbsProductionBodyAction bodies compute each node's value from its children. The SemanticAction
 * entries in the parser's actions map then see each node after its value is set.
 */
package dexter;

import static dexter.DexterTest.parse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dexter.grammar.NonTerminalSym;
import dexter.grammar.Production;
import dexter.grammar.SimpleNonTerminalSym;
import dexter.grammar.SimpleTerminalSym;
import dexter.parser.AbsProductionBodyAction;
import dexter.parser.AnnotatedTerminalSym;
import dexter.parser.SemanticAction;
import dexter.parser.ast.ASTChildren;
import dexter.parser.ast.ASTNode;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ActionsTest {
	@Test
	public void bodyActionsAndActionMap () {
		final NonTerminalSym E = new SimpleNonTerminalSym("E"), T = new SimpleNonTerminalSym("T");
		final SimpleTerminalSym num = new SimpleTerminalSym("num"), plus = new SimpleTerminalSym("+");
		Dexter p = new Dexter(E);
		// The sum reads children 0 and 2 because child 1 is the + leaf; for 2 + 3 + 4 the left
		// recursion groups (2 + 3) + 4, so the root value is 9.
		p.add(new Production(E, new AbsProductionBodyAction(E, plus, T) {
			public Object action (ASTChildren children) {
				return (Integer) children.get(0).getValue() + (Integer) children.get(2).getValue();
			}
		}));
		p.add(new Production(E, new AbsProductionBodyAction(T) {
			public Object action (ASTChildren children) {
				return children.get(0).getValue();
			}
		}));
		p.add(new Production(T, new AbsProductionBodyAction(num) {
			public Object action (ASTChildren children) {
				return Integer.valueOf(((AnnotatedTerminalSym) children.get(0).getSymbol()).getValue());
			}
		}));
		p.add(T, plus, plus);
		p.update();

		final List<Object> seen = new ArrayList<Object>();
		SemanticAction record = new SemanticAction() {
			public Object action (ASTNode node) {
				return seen.add(node.getValue());
			}
		};
		// The keys are freshly built Production objects, so the assertion on seen relies on them
		// matching the productions added above; T -> + + never occurs in the input and adds
		// nothing to seen.
		p.actions.put(new Production(T, num), record);
		p.actions.put(new Production(T, plus, plus), record);
		assertTrue(parse(p, num.getAnnotatedTerminal("2"), plus, num.getAnnotatedTerminal("3"), plus, num.getAnnotatedTerminal("4")));
		assertEquals(9, p.getLastParseTree().getValue());
		assertEquals("[2, 3, 4]", seen.toString());
	}
}
