// The project's replacement of the runtime that main.java imports: the language's keywords.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.Process;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.DialogResponse;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	/** The device's density, set by BALayout.setDeviceScale. */
	public static float Density = 1;
	private static ProgressDialog progressDialog;

	public static boolean Not(boolean value) {
		return !value;
	}

	public static boolean IsNumber(String text) {
		try {
			Double.parseDouble(text);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public static int DipToCurrent(int length) {
		return (int) (length * Density);
	}

	public static String BytesToString(byte[] data, int start, int length, String charset)
			throws UnsupportedEncodingException {
		return new String(data, start, length, charset);
	}

	public static void ToastMessageShow(String message, boolean longDuration) {
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public static void ProgressDialogShow(BA ba, String text) {
		ProgressDialogHide();
		// ProgressDialog.show without the cancelable flag gives a box that the Back key doesn't
		// close, unlike B4A's ProgressDialogShow, which the Back key removes.
		progressDialog = ProgressDialog.show(ba.activity, "", text);
	}

	public static void ProgressDialogHide() {
		if (progressDialog != null)
			progressDialog.dismiss();
		progressDialog = null;
	}

	public static void Msgbox(String text, String title, BA ba) {
		// Msgbox is not modal here: it returns as soon as the box shows, unlike B4A, whose Msgbox
		// waits until the box closes.
		Msgbox2(text, title, "OK", "", "", null, ba, false);
	}

	/** A modal box: returns the DialogResponse of the button pressed, CANCEL when it was closed. */
	public static int Msgbox2(String text, String title, String positive, String cancel, String negative,
			Bitmap icon, BA ba) {
		return Msgbox2(text, title, positive, cancel, negative, icon, ba, true);
	}

	private static int Msgbox2(String text, String title, String positive, String cancel, String negative,
			Bitmap icon, BA ba, boolean modal) {
		final int[] result = { DialogResponse.CANCEL };
		final boolean[] closed = { false };
		DialogInterface.OnClickListener onClick = (d, which) -> result[0] = which;
		AlertDialog.Builder b = new AlertDialog.Builder(ba.activity).setMessage(text).setTitle(title);
		if (positive.length() > 0)
			b.setPositiveButton(positive, onClick);
		if (cancel.length() > 0)
			b.setNeutralButton(cancel, onClick);
		if (negative.length() > 0)
			b.setNegativeButton(negative, onClick);
		if (icon != null)
			b.setIcon(new BitmapDrawable(ba.activity.getResources(), icon));
		final AlertDialog dialog = b.create();
		dialog.setOnDismissListener(d -> {
			closed[0] = true;
			Msgbox.open.remove(dialog);
		});
		Msgbox.open.add(dialog);
		dialog.show();
		if (modal)
			dispatchUntil(closed);
		return result[0];
	}

	/** Runs the main looper's messages here until done[0] is set. */
	private static void dispatchUntil(boolean[] done) {
		try {
			MessageQueue queue = Looper.myQueue();
			Method next = MessageQueue.class.getDeclaredMethod("next");
			next.setAccessible(true);
			while (!done[0]) {
				Message msg = (Message) next.invoke(queue);
				if (msg == null)
					return;
				msg.getTarget().dispatchMessage(msg);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	public static Exception LastException(BA ba) {
		return ba.sharedProcessBA.lastException;
	}

	public static void ExitApplication() {
		Activity activity = BA.processShared == null ? null : BA.processShared.currentActivity();
		if (activity != null)
			activity.finish();
		Process.killProcess(Process.myPid());
	}
}
