/*
 * Covers the grammar rules that steer choices in the state graph. These are production scores and
 * right associativity for shift/reduce choices, nonterminals generated by Many and Or, and epsilon
 * productions with the NULLABLE and FIRST sets they feed. It also covers lookaheads that pick
 * between finished items reached by the same token. Each test asserts accepted inputs through the
 * printed parse tree, and asserts rejected ones.
 */
package dexter;

import static dexter.DexterTest.parse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dexter.grammar.Grammar;
import dexter.grammar.NonTerminalSym;
import dexter.grammar.Production;
import dexter.grammar.SimpleNonTerminalSym;
import dexter.grammar.SimpleTerminalSym;
import dexter.grammar.TerminalSym;

import org.junit.Test;

public class RulesTest {
	static final NonTerminalSym E = new SimpleNonTerminalSym("E"), T = new SimpleNonTerminalSym("T");

	@Test
	public void scoresAndRightAssociativity () {
		TerminalSym num = new SimpleTerminalSym("num"), plus = new SimpleTerminalSym("+"), times = new SimpleTerminalSym("*");
		Dexter p = new Dexter(E);
		// The score 1 on T -> T * num lets the parser shift * instead of reducing E -> T•, so num
		// * num becomes one T, the left operand of +.
		p.add(E, E, plus, T).add(E, T).add(new Production(T, T, times, num).setScore(1)).add(T, num);
		p.update();
		assertTrue(parse(p, num, times, num, plus, num));
		assertEquals("E[E[T[T[num], *, num]], +, T[num]]", p.getLastParseTree().toString());

		TerminalSym n = new SimpleTerminalSym("n"), pow = new SimpleTerminalSym("^");
		p = new Dexter(E);
		// setRightAssociative makes the parser shift a second ^ instead of reducing E -> E ^ E•,
		// so n ^ n ^ n groups as n ^ (n ^ n).
		p.add(new Production(E, E, pow, E).setRightAssociative()).add(E, n);
		p.update();
		assertTrue(parse(p, n, pow, n, pow, n));
		assertEquals("E[E[n], ^, E[E[n], ^, E[n]]]", p.getLastParseTree().toString());
		assertFalse(parse(p, n, pow));
	}

	@Test
	public void generatedNonTerminals () {
		NonTerminalSym L = new SimpleNonTerminalSym("L"), S = new SimpleNonTerminalSym("S");
		TerminalSym x = new SimpleTerminalSym("x"), y = new SimpleTerminalSym("y"), a = new SimpleTerminalSym("a");
		Dexter p = new Dexter(L);
		// Or(x, y) and Many(...) return generated nonterminals, here named gOR3 and gMANY4; the
		// tree shows Many as a right-recursive list of at least one element, so the empty input is
		// rejected.
		p.add(L, p.Many(p.Or(x, y)));
		p.update();
		assertTrue(parse(p, x, y, y, x));
		assertEquals("L[gMANY4[gOR3[x], gMANY4[gOR3[y], gMANY4[gOR3[y], gMANY4[gOR3[x]]]]]]", p.getLastParseTree().toString());
		assertTrue(parse(p, x));
		assertFalse(parse(p));

		p = new Dexter(S);
		// An Or can sit inside a longer body; a must follow exactly one of x or y.
		p.add(S, p.Or(x, y), a);
		p.update();
		assertTrue(parse(p, y, a));
		assertFalse(parse(p, a));
	}

	@Test
	public void epsilonProductions () {
		NonTerminalSym S = new SimpleNonTerminalSym("S"), A = new SimpleNonTerminalSym("A"), B = new SimpleNonTerminalSym("B"),
				C = new SimpleNonTerminalSym("C"), O = new SimpleNonTerminalSym("O");
		TerminalSym a = new SimpleTerminalSym("a"), c = new SimpleTerminalSym("c"), x = new SimpleTerminalSym("x"),
				y = new SimpleTerminalSym("y"), z = new SimpleTerminalSym("z");
		// FIRST(C) = {x, y}: it tells S -> A• C from S -> B• z
		Dexter p = new Dexter(S);
		p.add(S, A, C).add(S, B, z).add(A, a).add(B, a).add(C, O, x).add(O, y).add(O, Grammar.EPSILON);
		p.update();
		assertTrue(parse(p, a, y, x));
		assertEquals("S[A[a], C[O[y], x]]", p.getLastParseTree().toString());
		assertTrue(parse(p, a, x));
		// O -> ε builds a node with a single ε leaf, and the x that follows is still shifted under
		// C.
		assertEquals("S[A[a], C[O[ε], x]]", p.getLastParseTree().toString());
		assertTrue(parse(p, a, z));
		// C -> c O is not nullable, so z cannot follow A
		p = new Dexter(S);
		p.add(S, B, z).add(S, A, C, z).add(A, a).add(B, a).add(C, c, O).add(O, y).add(O, Grammar.EPSILON);
		p.update();
		assertTrue(parse(p, a, z));
		assertEquals("S[B[a], z]", p.getLastParseTree().toString());
		assertTrue(parse(p, a, c, z));
		assertTrue(parse(p, a, c, y, z));
		// a removed epsilon-production takes back NULLABLE and FIRST
		p = new Dexter(S);
		p.add(S, A, O, z).add(S, B, z).add(A, a).add(B, a).add(O, y);
		p.update();
		p.add(O, Grammar.EPSILON);
		p.update();
		p.remove(O, Grammar.EPSILON);
		p.update();
		// After the removal the nullable set is empty again, so O must read y, and a z straight
		// after a goes back to S -> B z.
		assertEquals("[]", p.grammar.nullables.toString());
		assertTrue(parse(p, a, z));
		assertEquals("S[B[a], z]", p.getLastParseTree().toString());
		assertTrue(parse(p, a, y, z));
		assertEquals("S[A[a], O[y], z]", p.getLastParseTree().toString());
	}

	@Test
	public void lookaheadsTellFinishedItemsApart () {
		NonTerminalSym S = new SimpleNonTerminalSym("S"), U = new SimpleNonTerminalSym("U");
		TerminalSym a = new SimpleTerminalSym("a"), plus = new SimpleTerminalSym("+"), z = new SimpleTerminalSym("z");
		// after a: T -> a• needs + from the left recursion of E, U -> a• needs z
		Dexter p = new Dexter(S);
		p.add(S, E).add(S, U, z).add(new Production(E, E, plus, T).setScore(1)).add(E, T).add(T, a).add(U, a);
		p.update();
		assertTrue(parse(p, a, plus, a));
		assertEquals("S[E[E[T[a]], +, T[a]]]", p.getLastParseTree().toString());
		assertTrue(parse(p, a, z));
		assertEquals("S[U[a], z]", p.getLastParseTree().toString());
		assertFalse(parse(p, a, a));
		// FIRST(S) holds no $: after a, A -> a• is followed by S, B -> a• by the end
		NonTerminalSym A = new SimpleNonTerminalSym("A"), B = new SimpleNonTerminalSym("B");
		p = new Dexter(S);
		p.add(S, A, S).add(S, B).add(A, a).add(B, a);
		p.update();
		assertTrue(parse(p, a));
		assertTrue(parse(p, a, a));
		// The first a is reduced to A because another a follows, and the last one to B because the
		// input ends there.
		assertEquals("S[A[a], S[B[a]]]", p.getLastParseTree().toString());
	}
}
