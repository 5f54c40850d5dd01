/*
 * Checks the scoring buttons. Each deduction lowers the technique or execution score and vibrates.
 * The red/blue mode swaps the buttons for a two-way choice, and _bt1's long click asks before
 * putting the scores back to their maxima.
 */
package b4a.Forme4A;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;

import org.junit.Test;

import anywheresoftware.b4a.keywords.constants.DialogResponse;

public class ScoringTest extends AppTestBase {
	private void click(anywheresoftware.b4a.objects.ViewWrapper button) {
		button.getObject().performClick();
	}

	/**
	 * This is the duration of the last vibrate call: 100 ms after a light deduction, 300 after a
	 * grave one.
	 */
	private long vibration() {
		return shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
	}

	@Test
	public void deductionsTakeOneOrTheDeltaWhileAboveFive() throws Exception {
		start();
		app._etmaxtec.setText("7");
		// NEGATIVE saves 7 as the maximum without connecting; the POSITIVE reset that follows
		// starts technique at 7.
		longClickAnswering(app._btparam.getObject(), DialogResponse.NEGATIVE);
		longClickAnswering(app._bt1.getObject(), DialogResponse.POSITIVE);
		click(app._bttec1);
		assertEquals("6", app._lbtecnica.getText());
		assertEquals("56", app._lbtotale.getText());
		assertEquals(100, vibration());
		// The grave button takes the delta, 5 while _ckegrave is checked: 6 - 5 = 1. At 1 the
		// light button takes nothing more. Execution goes 50 - 1 - 5 = 44, and the total is 44 + 1
		// = 45.
		click(app._bttec05);
		assertEquals("1", app._lbtecnica.getText());
		assertEquals(300, vibration());
		click(app._bttec1);
		assertEquals("1", app._lbtecnica.getText());
		click(app._btex1);
		click(app._btex5);
		assertEquals("44", app._lbesec.getText());
		assertEquals("45", app._lbtotale.getText());
	}

	@Test
	public void redBluModeSwapsTheControlsAndRecordsTheChoice() throws Exception {
		start();
		app._ckeldir.setChecked(true);
		assertEquals(View.GONE, app._bttec05.getObject().getVisibility());
		assertEquals(View.GONE, app._lbesec.getObject().getVisibility());
		assertEquals(View.GONE, app._lb2.getObject().getVisibility());
		assertEquals("RED", app._bttec1.getText());
		assertEquals("BLU", app._btex1.getText());
		// In this mode a click shows its choice in the total label and sets its score to 50.
		click(app._btex1);
		assertEquals("BLU", app._lbtotale.getText());
		assertEquals(50, main._puntiexe);
		click(app._bttec1);
		assertEquals("RED", app._lbtotale.getText());
		assertEquals(50, main._puntitec);

		app._ckeldir.setChecked(false);
		assertEquals(View.VISIBLE, app._btex5.getObject().getVisibility());
		assertEquals(View.VISIBLE, app._lbtecnica.getObject().getVisibility());
		assertEquals("Lieve", app._bttec1.getText());
		assertEquals("Lieve", app._btex1.getText());
	}

	@Test
	public void resetAsksAndPutsTheScoresBackToTheMaxima() throws Exception {
		start();
		click(app._bttec05);
		// NEGATIVE keeps the earlier grave deduction: 50 - 5 = 45, total 45 + 50 = 95.
		longClickAnswering(app._bt1.getObject(), DialogResponse.NEGATIVE);
		assertEquals("Confermi azzeramento", latestMessage());
		assertEquals("45", app._lbtecnica.getText());
		assertEquals("95", app._lbtotale.getText());

		longClickAnswering(app._bt1.getObject(), DialogResponse.POSITIVE);
		assertEquals("50", app._lbtecnica.getText());
		assertEquals("100", app._lbtotale.getText());
		assertEquals("1 - 000-00T-00E", app._lbresa1.getText());
		// This test is not connected; after the same reset with a connection, ServerTest finds
		// _bt2 enabled.
		assertFalse(app._bt2.getObject().isEnabled());
	}
}
