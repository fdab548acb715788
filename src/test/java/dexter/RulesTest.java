package dexter;

import static dexter.DexterTest.parse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
		p.add(E, E, plus, T).add(E, T).add(new Production(T, T, times, num).setScore(1)).add(T, num);
		p.update();
		assertTrue(parse(p, num, times, num, plus, num));
		assertEquals("E[E[T[T[num], *, num]], +, T[num]]", p.getLastParseTree().toString());

		TerminalSym n = new SimpleTerminalSym("n"), pow = new SimpleTerminalSym("^");
		p = new Dexter(E);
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
		p.add(L, p.Many(p.Or(x, y)));
		p.update();
		assertTrue(parse(p, x, y, y, x));
		assertEquals("L[gMANY4[gOR3[x], gMANY4[gOR3[y], gMANY4[gOR3[y], gMANY4[gOR3[x]]]]]]", p.getLastParseTree().toString());
		assertTrue(parse(p, x));
		assertFalse(parse(p));

		p = new Dexter(S);
		p.add(S, p.Or(x, y), a);
		p.update();
		assertTrue(parse(p, y, a));
		assertFalse(parse(p, a));
	}
}
