/*
 * Checks the parameter file that main keeps in its external files folder. The first start writes
 * seven default lines, and later starts read the file back into fields and rows. Saving from the
 * parameter panel writes the fields in the same order.
 */
package b4a.Forme4A;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import anywheresoftware.b4a.keywords.constants.DialogResponse;

public class ParametersTest extends AppTestBase {
	private File parameters() {
		return new File(app.getExternalFilesDir(null), "par_forme.txt");
	}

	@Test
	public void firstStartWritesTheDefaultsAndLaterStartsReadThemBack() throws Exception {
		start();
		// The line order is the save order: campo, arbitro, maxtec, maxexe, the server address,
		// et357a, then the delta, which is 5 while _ckegrave is checked and 3 when it is not.
		assertEquals(Arrays.asList("1", "1", "50", "50", "192.168.1.xx", "5", "5"), Files.readAllLines(parameters().toPath()));
		assertEquals(View.VISIBLE, app._panpar.getObject().getVisibility());
		assertEquals(View.GONE, app._panoper.getObject().getVisibility());
		assertEquals("50", app._etmaxtec.getText());
		assertEquals("192.168.1.xx", app._et_connect.getText());
		assertTrue(app._ckegrave.getChecked());
		assertEquals("Sono pronto !", latestMessage());

		Files.write(parameters().toPath(), Arrays.asList("2", "3", "40", "45", "10.0.0.9", "3", "3"));
		start();
		assertEquals("3", app._lbudg.getText());
		assertEquals("45", app._etmaxexe.getText());
		assertFalse(app._ckegrave.getChecked());
		assertEquals(View.VISIBLE, app._lbresa3.getObject().getVisibility());
		assertEquals(View.GONE, app._lbresa4.getObject().getVisibility());
		assertEquals(View.GONE, app._lbresa7.getObject().getVisibility());
		assertEquals(Color.MAGENTA, ((TextView) app._lbresa3.getObject()).getCurrentTextColor());
		assertEquals("10.0.0.9", app._et_connect.getText());
	}

	@Test
	public void savingWritesTheFieldsAndShowsTheScoringPanel() throws Exception {
		start();
		app._etcampo.setText("4");
		app._etarbitro.setText("2");
		app._etmaxtec.setText("40");
		app._etmaxexe.setText("45");
		app._et_connect.setText("10.0.0.9");
		app._et357a.setText("7");
		app._ckegrave.setChecked(false);
		// NEGATIVE to the connect question saves without connecting, so _connesso stays false.
		longClickAnswering(app._btparam.getObject(), DialogResponse.NEGATIVE);

		assertEquals("Vuoi connettere il terminale ?", latestMessage());
		List<String> lines = Files.readAllLines(parameters().toPath());
		assertEquals(Arrays.asList("4", "2", "40", "45", "10.0.0.9", "7", "3"), lines);
		assertEquals(3, main._deltaerrgrave);
		assertEquals("2", app._lbudg.getText());
		assertEquals(View.VISIBLE, app._panoper.getObject().getVisibility());
		assertEquals(View.GONE, app._panpar.getObject().getVisibility());
		assertFalse(main._connesso);
	}
}
