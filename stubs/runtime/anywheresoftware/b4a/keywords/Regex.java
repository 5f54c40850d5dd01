// The project's replacement of the runtime that main.java imports: regular expressions.
package anywheresoftware.b4a.keywords;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Regex {
	public static MatcherWrapper Matcher(String pattern, String text) {
		MatcherWrapper m = new MatcherWrapper();
		m.matcher = Pattern.compile(pattern).matcher(text);
		return m;
	}

	public static String[] Split(String pattern, String text) {
		return Pattern.compile(pattern).split(text);
	}

	/**
	 * Only Find exists here; B4A's matcher also reads groups.
	 */
	public static class MatcherWrapper {
		private Matcher matcher;

		/** Moves to the next match; false when there is none. */
		public boolean Find() {
			return matcher.find();
		}
	}
}
