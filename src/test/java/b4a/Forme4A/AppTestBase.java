// What the tests of main share: a start of main as in a new process, the looper's clock, and the
// answer to the box that a click opens.
package b4a.Forme4A;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	ActivityController<main> controller;
	main app;

	/**
	 * Runs before every test: each sound main loads reports a 200 ms duration and no preparation
	 * delay.
	 */
	@Before
	public void describeSounds() {
		// The host's part: Robolectric has no audio decoder.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
	}

	/** Starts main as the first activity of a new process and waits for its first layout. */
	main start() throws Exception {
		// These statics keep their values from an earlier start in the same JVM, even within one
		// test (ParametersTest starts twice), so they are put back as a fresh process has them.
		main.isFirst = true;
		main.mostCurrent = null;
		main.previousOne = null;
		// The field is private, hence reflection; a null target works because the field is static.
		Field globalsRun = main.class.getDeclaredField("processGlobalsRun");
		globalsRun.setAccessible(true);
		globalsRun.set(null, false);
		controller = Robolectric.buildActivity(main.class).setup();
		// The main looper is paused, so posted work runs only as its clock moves.
		idle(100);
		return app = main.mostCurrent;
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Long-clicks the view and presses the button (DialogResponse) of the box that it opens. */
	static void longClickAnswering(View view, int button) {
		// The answer is posted first because the box's Msgbox2 runs the main looper itself until
		// the box closes, so the posted click is dispatched inside that wait.
		answerNextBox(button);
		view.performLongClick();
		idle(10);
	}

	/** The next box that waits for an answer gets the button pressed. */
	static void answerNextBox(int button) {
		// latestBox() is read when this runs, after the click has shown its box; the button value
		// goes to getButton as is.
		new Handler(Looper.getMainLooper()).post(() -> latestBox().getButton(button).performClick());
	}

	/** Clicks the options-menu item with this title, as main's onCreateOptionsMenu makes it. */
	void clickMenu(String title) {
		RoboMenu menu = new RoboMenu(app);
		app.onCreateOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++)
			if (menu.getItem(i).getTitle().toString().equals(title))
				((RoboMenuItem) menu.getItem(i)).click();
		idle(10);
	}

	static AlertDialog latestBox() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static String latestMessage() {
		return shadowOf(latestBox()).getMessage().toString();
	}

	/** Runs the main looper until the condition holds, for background threads' work. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// This takes about 5 s at most: the real sleep gives background threads time, idle runs
		// what they posted, and the assert fails the test if the condition never held.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			idle(10);
		}
		assertTrue(condition.getAsBoolean());
	}
}
