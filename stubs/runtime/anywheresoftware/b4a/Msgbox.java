// The project's replacement of the runtime that main.java imports: the message boxes that are open.
package anywheresoftware.b4a;

import android.app.AlertDialog;

import java.util.ArrayList;

public class Msgbox {
	public static boolean isDismissing;
	/** The boxes shown and not yet closed; each removes itself when it closes. */
	public static final ArrayList<AlertDialog> open = new ArrayList<AlertDialog>();

	/** Closes every open box; a waiting Msgbox2 then returns. */
	public static void dismiss(boolean closeAll) {
		isDismissing = true;
		for (AlertDialog d : new ArrayList<AlertDialog>(open))
			d.dismiss();
		open.clear();
	}
}
