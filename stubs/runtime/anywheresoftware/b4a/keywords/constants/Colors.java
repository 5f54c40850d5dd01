// The project's replacement of the runtime that main.java imports: named colours.
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Color;

/**
 * B4A's Colors also offers White, Blue and RGB.
 */
public class Colors {
	public static final int Transparent = Color.TRANSPARENT;
	public static final int Black = Color.BLACK;
	public static final int Red = Color.RED;
	public static final int Green = Color.GREEN;
	public static final int Yellow = Color.YELLOW;
	public static final int Magenta = Color.MAGENTA;
}
