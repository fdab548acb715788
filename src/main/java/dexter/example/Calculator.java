package dexter.example;

import dexter.Dexter;
import dexter.grammar.NonTerminalSym;
import dexter.grammar.Production;
import dexter.grammar.SimpleNonTerminalSym;
import dexter.grammar.SimpleTerminalSym;
import dexter.grammar.TerminalSym;
import dexter.parser.SimpleTokenStream;

/**
 * The library's example: parses the arithmetic expression given as arguments (e.g. <code>1 + 2 * 3</code>) and
 * prints whether it matches and its parse tree.
 */
public class Calculator {
	public static void main (String[] args) {
		NonTerminalSym E = new SimpleNonTerminalSym("E");
		NonTerminalSym T = new SimpleNonTerminalSym("T");
		NonTerminalSym F = new SimpleNonTerminalSym("F");
		SimpleTerminalSym num = new SimpleTerminalSym("num");
		SimpleTerminalSym plus = new SimpleTerminalSym("+");
		SimpleTerminalSym times = new SimpleTerminalSym("*");

		Dexter parser = new Dexter(E);
		parser.add(E, E, plus, T).add(E, T);
		// the parser reduces E -> E + T• unless it can shift '*': T -> T •* F needs the higher score
		parser.add(new Production(T, T, times, F).setScore(1));
		parser.add(T, F).add(F, num).add(F, new SimpleTerminalSym("("), E, new SimpleTerminalSym(")"));
		parser.update();

		String[] words = String.join(" ", args).trim().split("\\s+");
		TerminalSym[] tokens = new TerminalSym[words.length];
		for (int i = 0; i < words.length; i++) {
			// a number is a 'num' token; any other word is the terminal of that text
			tokens[i] = words[i].matches("[0-9]+") ? new SimpleTerminalSym(words[i], num.hashCode()) : new SimpleTerminalSym(words[i]);
		}
		boolean matches = parser.parse(new SimpleTokenStream(tokens));
		System.out.println(matches);
		if (matches)
			System.out.println(parser.getLastParseTree());
	}
}
