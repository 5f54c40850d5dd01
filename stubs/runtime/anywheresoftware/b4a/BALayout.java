// The project's replacement of the runtime that main.java imports: the activity's root view, whose
// children are placed at absolute positions.
package anywheresoftware.b4a;

import android.content.Context;
import android.widget.AbsoluteLayout;

import anywheresoftware.b4a.keywords.Common;

public class BALayout extends AbsoluteLayout {
	public BALayout(Context context) {
		super(context);
	}

	/** The device's density, which Common.DipToCurrent and Common.Density use. */
	public static void setDeviceScale(float scale) {
		Common.Density = scale;
	}
}
