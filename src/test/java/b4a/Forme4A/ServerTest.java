/*
 * Runs main against a real local socket on port 8888 that plays the scoring server: the test
 * accepts main's connection, reads what main writes and writes result pieces back. Connecting
 * sends a greeting, _bt2's long click sends the score piece, and received pieces fill the result
 * rows while feedback is on.
 */
package b4a.Forme4A;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;

import anywheresoftware.b4a.keywords.constants.DialogResponse;

public class ServerTest extends AppTestBase {
	private ServerSocket server;

	@After
	public void closeServer() throws IOException {
		if (server != null)
			server.close();
	}

	/** Starts main, saves 127.0.0.1 as the server with "SI" to the connect question, and accepts it. */
	private Socket connect() throws Exception {
		server = new ServerSocket();
		// This is set before bind, where it takes effect, so a port left in TIME_WAIT by the
		// previous test can be bound again.
		server.setReuseAddress(true);
		server.bind(new InetSocketAddress("127.0.0.1", 8888));
		// accept() then fails after 5 s instead of hanging when main never connects.
		server.setSoTimeout(5000);
		start();
		app._et_connect.setText("127.0.0.1");
		longClickAnswering(app._btparam.getObject(), DialogResponse.POSITIVE);
		return accept();
	}

	private Socket accept() throws Exception {
		Socket judge = server.accept();
		judge.setSoTimeout(5000);
		// The connect runs off the main thread, so the test waits until main marks itself
		// connected.
		waitFor(() -> main._connesso);
		assertEquals("1°Arbitro OK", receive(judge, "1°Arbitro OK"));
		return judge;
	}

	/** Reads as many bytes as the expected text has. */
	private static String receive(Socket judge, String expected) throws IOException {
		// readNBytes blocks until it has that many bytes or the stream ends, and each read is
		// bounded by the 5 s timeout. The count is in UTF-8 bytes, so "1°Arbitro OK" needs 13
		// bytes for its 12 characters.
		byte[] data = judge.getInputStream().readNBytes(expected.getBytes(StandardCharsets.UTF_8).length);
		return new String(data, StandardCharsets.UTF_8);
	}

	private static void send(Socket judge, String message) throws IOException {
		judge.getOutputStream().write(message.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void connectingSendsTheJudgeAndReconnectingConnectsAnew() throws Exception {
		Socket first = connect();
		assertEquals("Arbitro Connesso", app._lb1.getText());
		assertTrue(app._bt2.getObject().isEnabled());

		// The answer is posted before the menu click because the click's box waits modally;
		// POSITIVE makes main reconnect.
		answerNextBox(DialogResponse.POSITIVE);
		clickMenu("Connetti");
		// -1 is end of stream: main closed the first connection before opening the next.
		assertEquals(-1, first.getInputStream().read());
		accept();
		assertEquals("Arbitro Connesso", app._lb1.getText());
	}

	@Test
	public void withoutAServerTheConnectFailsAndNothingIsSent() throws Exception {
		start();
		app._et_connect.setText("127.0.0.1");
		longClickAnswering(app._btparam.getObject(), DialogResponse.POSITIVE);
		// The refused connect shows its box from background work, so the test waits for the box's
		// title; the message carries the connect exception's text.
		waitFor(() -> "errore di connessione".equals(String.valueOf(shadowOf(latestBox()).getTitle())));
		assertTrue(latestMessage(), latestMessage().contains("refused"));
		assertEquals("Arbitro NON Connesso", app._lb1.getText());
		assertFalse(main._connesso);

		longClickAnswering(app._bt2.getObject(), DialogResponse.POSITIVE);
		assertEquals("Server NON connesso", latestMessage());
	}

	@Test
	public void sendingWritesTheScoreOrTheRedBluChoice() throws Exception {
		Socket judge = connect();
		app._ckfeedback.setChecked(false);
		// Technique 50 - 1 = 49 and execution 50 - 5 = 45 give _ID1-G094-049-045: judge 1, then G
		// and the total 94, then the two scores, each in three digits.
		app._bttec1.getObject().performClick();
		app._btex5.getObject().performClick();
		longClickAnswering(app._bt2.getObject(), DialogResponse.POSITIVE);
		assertEquals("_ID1-G094-049-045", receive(judge, "_ID1-G094-049-045"));
		assertFalse(app._bt2.getObject().isEnabled());
		assertEquals("50", app._lbtecnica.getText());

		longClickAnswering(app._bt1.getObject(), DialogResponse.POSITIVE);
		assertTrue(app._bt2.getObject().isEnabled());
		longClickAnswering(app._bt2.getObject(), DialogResponse.POSITIVE);
		assertEquals("_ID1-G100-050-050", receive(judge, "_ID1-G100-050-050"));
		longClickAnswering(app._bt1.getObject(), DialogResponse.POSITIVE);
		app._ckeldir.setChecked(true);
		app._btex1.getObject().performClick();
		longClickAnswering(app._bt2.getObject(), DialogResponse.POSITIVE);
		assertEquals("_ID1-G060-BLU-BLU", receive(judge, "_ID1-G060-BLU-BLU"));
	}

	@Test
	public void receivedResultsFillTheRowsUntilThePanelCloses() throws Exception {
		Socket judge = connect();
		app._bttec1.getObject().performClick();
		// Five pieces arrive in one write. The own scores, 49 and 50, match piece ID1, whose total
		// of 99 stands against 95, 90, 98 and 80. The rows show each piece without its leading
		// underscore.
		send(judge, "_ID1-G099-049-050_ID2-G095-050-045_ID3-G090-045-045_ID4-G098-050-048_ID5-G080-040-040");
		waitFor(() -> app._panelfb.getObject().getVisibility() == View.VISIBLE);
		assertEquals("ID2-G095-050-045", app._lbresa2.getText());
		assertEquals("ID5-G080-040-040", app._lbresa5.getText());
		assertEquals("Totale ALTO-Esec.ALTO", app._lbvaludg.getText());
		assertEquals(Color.RED, ((ColorDrawable) app._lbvaludg.getObject().getBackground()).getColor());
		// 30 s of looper time lets the result panel close by itself, put the scores back and
		// enable _bt2.
		idle(30000);
		assertEquals(View.GONE, app._panelfb.getObject().getVisibility());
		assertEquals(View.VISIBLE, app._panoper.getObject().getVisibility());
		assertEquals("50", app._lbtecnica.getText());
		assertTrue(app._bt2.getObject().isEnabled());

		send(judge, "_ID1-G060-BLU-BLU_ID2-G040-RED-RED");
		waitFor(() -> app._panelfb.getObject().getVisibility() == View.VISIBLE);
		assertEquals("ID1-G060-BLU-BLU", app._lbresa1.getText());
		assertEquals("ID2-G040-RED-RED", app._lbresa2.getText());
		app._btescefb.getObject().performClick();
		assertEquals(View.VISIBLE, app._panoper.getObject().getVisibility());
		assertEquals("1 - 000-00T-00E", app._lbresa1.getText());

		app._ckfeedback.setChecked(false);
		send(judge, "_ID1-G099-049-050");
		// With nothing to wait for, a real sleep gives the reading thread time to deliver; with
		// feedback off, the message changes nothing.
		Thread.sleep(200);
		idle(10);
		assertEquals(View.GONE, app._panelfb.getObject().getVisibility());
		assertEquals("1 - 000-00T-00E", app._lbresa1.getText());
	}
}
