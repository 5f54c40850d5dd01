// The project's replacement of the runtime that main.java imports: the phone's orientation and
// vibrator.
package anywheresoftware.b4a.phone;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

import anywheresoftware.b4a.BA;

public class Phone {
	/** Sets the current activity's requested orientation. */
	public static void SetScreenOrientation(BA ba, int orientation) {
		Activity activity = ba.sharedProcessBA.currentActivity();
		if (activity != null)
			activity.setRequestedOrientation(orientation);
	}

	public static class PhoneVibrate {
		public static void Vibrate(BA ba, long ms) {
			((Vibrator) ba.context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(ms);
		}
	}
}
