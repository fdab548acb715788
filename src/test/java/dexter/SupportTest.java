/*
 * Tests the support around the parser. It saves and loads a parser file, dumps the state graph as
 * Graphviz DOT text, and takes token types from an ANTLR Lexer class. It also checks a
 * ProductionSet before use and collects terminals declared as fields of a SimpleTerminalContainer.
 */
package dexter;

import static dexter.DexterTest.parse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import dexter.grammar.Grammar;
import dexter.grammar.NonTerminalSym;
import dexter.grammar.Production;
import dexter.grammar.ProductionBody;
import dexter.grammar.ProductionSet;
import dexter.grammar.SimpleNonTerminalSym;
import dexter.grammar.SimpleTerminalContainer;
import dexter.grammar.SimpleTerminalSym;
import dexter.grammar.TerminalSym;
import dexter.grammar.TerminalSymbolsCollection;
import dexter.parser.ProductionClashException;

import java.io.File;
import java.nio.file.Files;

import org.antlr.runtime.Lexer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SupportTest {
	static final NonTerminalSym E = new SimpleNonTerminalSym("E"), T = new SimpleNonTerminalSym("T");
	static final TerminalSym num = new SimpleTerminalSym("num"), plus = new SimpleTerminalSym("+");

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void savesAndLoads () throws Exception {
		Dexter p = new Dexter(E);
		p.add(E, E, plus, T).add(E, T).add(T, num);
		p.update();
		String path = folder.newFile("parser.dexter").getPath();
		// The loaded parser is expected to parse like the saved one and still accept grammar edits
		// and update(), as the parenthesis production added below shows.
		p.save(path);
		DynamicParser loaded = DynamicParser.load(path);
		assertTrue(parse(loaded, num, plus, num));
		assertFalse(parse(loaded, num, plus));
		TerminalSym open = new SimpleTerminalSym("("), close = new SimpleTerminalSym(")");
		loaded.add(T, open, E, close);
		loaded.update();
		assertTrue(parse(loaded, open, num, close));
		assertEquals("E[T[(, E[T[num]], )]]", loaded.getLastParseTree().toString());

		NonTerminalSym S = new SimpleNonTerminalSym("S"), C = new SimpleNonTerminalSym("C"), O = new SimpleNonTerminalSym("O");
		TerminalSym x = new SimpleTerminalSym("x"), y = new SimpleTerminalSym("y");
		Dexter eps = new Dexter(S);
		eps.add(S, C).add(C, O, x).add(O, y).add(O, Grammar.EPSILON);
		eps.update();
		eps.save(path);
		loaded = DynamicParser.load(path);
		assertTrue(parse(loaded, y, x));
		assertTrue(parse(loaded, x));
		assertEquals("S[C[O[ε], x]]", loaded.getLastParseTree().toString());
	}

	@Test
	public void dumpsTheStateGraph () throws Exception {
		// The terminal name holds <, & and ", so the dump must escape them as &lt;, &amp; and
		// &quot; in every label.
		TerminalSym odd = new SimpleTerminalSym("<&\"");
		Dexter p = new Dexter(E);
		p.add(E, E, odd, num).add(E, num);
		p.update();
		String dump = Utils.getGVdump(p, false);
		assertTrue(dump.startsWith("digraph dexter {\n") && dump.endsWith("}\n"));
		assertTrue(dump.contains("<td align=\"left\">E-&gt; E &lt;&amp;&quot; num</td>"));
		assertTrue(dump.contains("label =<State #3<br align=\"left\"/>E-&gt; E &lt;&amp;&quot;• num<br align=\"left\"/>>"));
		// Each state prints one box, so six boxes mean six states; the count of " -> S" below
		// checks that the five listed edges are the only ones.
		assertEquals(6, dump.split("shape = \"box\"").length - 1);
		String[] edges = { "S0 -> S1 [ label =<E> ]", "S0 -> S5 [ label =<num> ]", "S1 -> S2 [ label =<$> ]",
				"S1 -> S3 [ label =<&lt;&amp;&quot;> ]", "S3 -> S4 [ label =<num> ]" };
		for (String edge : edges)
			assertTrue(edge, dump.contains(edge));
		assertEquals(edges.length, dump.split(" -> S").length - 1);
		// Without the false flag the dump is expected to list each item's lookahead set, here $
		// and the odd terminal after E -> num•.
		assertTrue(Utils.getGVdump(p).contains("E-&gt; num• [$, &lt;&amp;&quot;]"));

		// The file name is built from the graph's update count, and the file is deleted in finally
		// so a failed assertion leaves nothing behind in the working directory.
		File file = new File("graph-" + p.graph.getUpdateCount() + ".dexter.dot");
		try {
			Utils.gvDumpToFile(p);
			assertEquals(Utils.getGVdump(p), new String(Files.readAllBytes(file.toPath()), "UTF-8"));
		} finally {
			file.delete();
		}
	}

	/**
	 * Only the int constants of this lexer are read; LexedDexter is given the class, and the
	 * productions below name terminals by these int token types.
	 */
	public static class CalcLexer extends Lexer {
		public static final int NUM = 4, PLUS = 5, TIMES = 6;

		public void mTokens () {}
	}

	@Test
	public void importsTokenTypesFromALexer () {
		LexedDexter p = new LexedDexter(E, CalcLexer.class);
		p.add(E, E, CalcLexer.PLUS, E).add(E, E, CalcLexer.TIMES, E).add(E, CalcLexer.NUM);
		p.update();
		// The test expects these tokens to match the grammar's terminals by type alone, since
		// their names differ from any name in the grammar.
		TerminalSym one = new SimpleTerminalSym("1", CalcLexer.NUM), add = new SimpleTerminalSym("+", CalcLexer.PLUS),
				times = new SimpleTerminalSym("*", CalcLexer.TIMES);
		assertTrue(parse(p, one, add, one, times, one));
		p.remove(E, E, CalcLexer.TIMES, E);
		p.update();
		assertFalse(parse(p, one, times, one));
		assertTrue(parse(p, one, add, one));
	}

	@Test
	public void checksAProductionSetAndLooksSymbolsUp () throws Exception {
		NonTerminalSym expr = new SimpleNonTerminalSym("Expr");
		ProductionSet set = new ProductionSet(new Production(expr, expr, plus, T), new Production(expr, T));
		try {
			// T appears in a body but has no production yet, so check() is expected to throw with
			// the message below.
			set.check();
			fail();
		} catch (Exception e) {
			assertEquals("Exceeding NonTerminals [T] Grammar is in PENDING STATE", e.getMessage());
		}
		set.put(T, new ProductionBody(new Object[] { num }));
		set.check();
		assertEquals(expr, set.nt("Expr"));
		assertEquals(plus, set.t("+"));

		Dexter p = new Dexter(expr);
		p.addAll(set);
		p.update();
		assertTrue(parse(p, num, plus, num));
		// Adding a production already in the grammar throws ProductionClashException, which
		// carries the duplicate.
		try {
			p.add(expr, T);
			fail();
		} catch (ProductionClashException e) {
			assertEquals(new Production(expr, T), e.getProduction());
		}
		try {
			p.remove(expr, num);
			fail();
		} catch (RuntimeException e) {
			assertEquals("No such production: Expr-> num", e.getMessage());
		}
	}

	public static class Tokens extends SimpleTerminalContainer {
		public SimpleTerminalSym add = new SimpleTerminalSym("+", 7), number = new SimpleTerminalSym("num", 8);
	}

	@Test
	public void collectsTerminalsFromAContainer () {
		TerminalSymbolsCollection terminals = new Tokens().getTerminals();
		assertEquals(2, terminals.size());
		assertEquals("+", terminals.lookup(7).toString());
		assertEquals("num", terminals.lookup(8).toString());
	}
}
