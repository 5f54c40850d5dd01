/*
 * Checks main's options menu, whose three items each show one panel and hide another, and the two
 * ways out of the app: the exit long click, which asks first, and the back key.
 */
package b4a.Forme4A;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Process;
import android.view.View;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowProcess;

import anywheresoftware.b4a.keywords.constants.DialogResponse;

public class NavigationTest extends AppTestBase {
	@Test
	public void menuItemsShowTheirPanels() throws Exception {
		start();
		RoboMenu menu = new RoboMenu(app);
		app.onCreateOptionsMenu(menu);
		assertEquals(3, menu.size());
		assertEquals("Connetti", menu.getItem(2).getTitle().toString());

		clickMenu("Punteggi");
		assertEquals(View.VISIBLE, app._panelfb.getObject().getVisibility());
		assertEquals(View.GONE, app._panpar.getObject().getVisibility());
		clickMenu("Parametri/Esce");
		assertEquals(View.VISIBLE, app._panpar.getObject().getVisibility());
		assertEquals(View.GONE, app._panelfb.getObject().getVisibility());
	}

	@Test
	public void exitAsksFirstAndEndsTheApp() throws Exception {
		start();
		// The first answer is NEGATIVE, so the box's message can be checked while the app still
		// runs.
		longClickAnswering(app._btexit.getObject(), DialogResponse.NEGATIVE);
		assertEquals("Vuoi veramente uscire ?", latestMessage());
		assertFalse(app.isFinishing());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));

		longClickAnswering(app._btexit.getObject(), DialogResponse.POSITIVE);
		// Both effects of ExitApplication show here: it finishes the current activity, then kills
		// its own pid, which ShadowProcess records instead of dying.
		assertTrue(app.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void backEndsTheApp() throws Exception {
		start();
		app.onBackPressed();
		controller.pause();
		assertTrue(app.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
