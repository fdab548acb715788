/*
 * Exercises the core Dexter parser on small grammars: building them with add or put, parsing token
 * arrays or streams, and reading the last parse tree. It also edits the grammar or the start
 * symbol between parses, calling update() after each edit and before parsing again.
 */
package dexter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dexter.grammar.NonTerminalSym;
import dexter.grammar.Production;
import dexter.grammar.SimpleNonTerminalSym;
import dexter.grammar.SimpleTerminalSym;
import dexter.grammar.Symbol;
import dexter.grammar.TerminalSym;
import dexter.parser.Closure;
import dexter.parser.Item;
import dexter.parser.ParserState;
import dexter.parser.SimpleTokenStream;
import dexter.parser.StackTokenStream;

import org.junit.Test;

public class DexterTest {
	static final NonTerminalSym E = new SimpleNonTerminalSym("E"), T = new SimpleNonTerminalSym("T");
	static final TerminalSym num = new SimpleTerminalSym("num"), plus = new SimpleTerminalSym("+"),
			open = new SimpleTerminalSym("("), close = new SimpleTerminalSym(")");

	/** E -> E + T | T, T -> num | ( E ) */
	static Dexter expressions () {
		Dexter p = new Dexter(E);
		p.add(E, E, plus, T).add(E, T).add(T, num).add(T, open, E, close);
		p.update();
		return p;
	}

	/**
	 * Wraps the tokens in a SimpleTokenStream, in the given order, and returns whether the whole
	 * input matched.
	 */
	static boolean parse (DynamicParser p, TerminalSym... tokens) {
		return p.parse(new SimpleTokenStream(tokens));
	}

	@Test
	public void parsesAndRejects () {
		Dexter p = expressions();
		assertTrue(parse(p, open, num, plus, num, close, plus, num));
		// Left recursion nests the inner num + num under the parenthesised E, and the outer +
		// takes that whole T as its left operand.
		assertEquals("E[E[T[(, E[E[T[num]], +, T[num]], )]], +, T[num]]", p.getLastParseTree().toString());
		assertFalse(parse(p, num, plus));
	}

	@Test
	public void blankParserWithStartSetLater () {
		Dexter p = new Dexter();
		p.setStart(E);
		p.put(E, new Symbol[] { E, plus, num });
		p.put(E, new Symbol[] { num });
		p.update();
		assertTrue(p.parse(new StackTokenStream().push(num).push(plus).push(num)));
		assertEquals("E[E[num], +, num]", p.getLastParseTree().toString());
	}

	@Test
	public void changesTheGrammarBetweenParses () {
		NonTerminalSym S = new SimpleNonTerminalSym("S"), A = new SimpleNonTerminalSym("A"), B = new SimpleNonTerminalSym("B");
		TerminalSym a = new SimpleTerminalSym("a"), x = new SimpleTerminalSym("x"), y = new SimpleTerminalSym("y");
		Dexter p = new Dexter(S);
		p.add(S, A, x).add(A, a);
		p.update();
		assertTrue(parse(p, a, x));
		p.add(S, B, y).add(B, a);
		p.update();
		assertTrue(parse(p, a, y));
		assertEquals("S[B[a], y]", p.getLastParseTree().toString());
		assertTrue(parse(p, a, x));
		assertEquals("S[A[a], x]", p.getLastParseTree().toString());
		// After S -> A x is removed, A -> a is still in the grammar but no longer reachable from
		// S, so a x must fail while a y still parses.
		p.remove(S, A, x);
		p.update();
		assertFalse(parse(p, a, x));
		assertTrue(parse(p, a, y));
		// a removed production takes back the lookaheads that it brought
		p = new Dexter(S);
		p.add(S, A, x).add(S, B, y).add(A, a).add(B, a);
		p.update();
		// Adding S -> A y gives A -> a• the lookahead y, which B -> a• also has; after the
		// removal, y must lead back to B alone, as the two trees below check.
		p.add(S, A, y);
		p.update();
		p.remove(S, A, y);
		p.update();
		assertTrue(parse(p, a, y));
		assertEquals("S[B[a], y]", p.getLastParseTree().toString());
		assertTrue(parse(p, a, x));
		assertEquals("S[A[a], x]", p.getLastParseTree().toString());
	}

	@Test
	public void mergesStatesAndCountsClosures () {
		Dexter p = expressions();
		ParserState afterNum = p.graph.goTo.get(num), afterE = p.graph.goTo.get(E);
		// Both states are reached from the initial state, one by num and one by E; after the merge
		// the num state is expected to share the + transition of the E state.
		afterNum.mergeWith(afterE);
		assertEquals(afterE.goTo.get(plus), afterNum.goTo.get(plus));
		Closure closure = new Closure();
		closure.add(new Item(new Production(E, T), 0));
		closure.add(new Item(new Production(E, E, plus, T), 0));
		assertEquals(2, closure.size());
	}

	@Test
	public void changesTheAxiom () {
		Dexter p = expressions();
		p.setStart(T);
		p.update();
		assertEquals(T, p.getStart());
		assertTrue(parse(p, num));
		assertEquals("T[num]", p.getLastParseTree().toString());
		assertTrue(parse(p, open, num, plus, num, close));
		// With T as the axiom only num or a parenthesised E is accepted, so a bare num + num is
		// rejected until E is the start again.
		assertFalse(parse(p, num, plus, num));
		NonTerminalSym S2 = new SimpleNonTerminalSym("S2");
		p.add(S2, num, num);
		p.setStart(S2);
		p.update();
		assertTrue(parse(p, num, num));
		assertEquals("S2[num, num]", p.getLastParseTree().toString());
		assertFalse(parse(p, num));
		p.setStart(E);
		p.update();
		assertTrue(parse(p, num, plus, num));
	}
}
