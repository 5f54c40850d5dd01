// The project's replacement of the runtime that main.java imports: reads a stream in the background
// and writes another in order, off the main thread.
package anywheresoftware.b4a.randomaccessfile;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import anywheresoftware.b4a.BA;

public class AsyncStreams {
	private OutputStream out;
	private ExecutorService writer;

	/** A reader thread raises <event>_newdata(byte[]) on the main thread for each chunk read. */
	public void Initialize(final BA ba, final InputStream in, OutputStream out, String eventName) {
		this.out = out;
		writer = Executors.newSingleThreadExecutor(AsyncStreams::daemon);
		final String event = eventName.toLowerCase(BA.cul) + "_newdata";
		daemon(() -> {
			byte[] buffer = new byte[8192];
			try {
				// The end of the stream or a failed read stops reading with no event, unlike B4A,
				// which raises the Terminated or Error event.
				for (int n; (n = in.read(buffer)) > 0;) {
					final byte[] data = Arrays.copyOf(buffer, n);
					BA.handler.post(() -> ba.raiseEvent(this, event, (Object) data));
				}
			} catch (IOException e) {
				// the connection was closed
			}
		}).start();
	}

	private static Thread daemon(Runnable r) {
		Thread t = new Thread(r);
		t.setDaemon(true);
		return t;
	}

	public boolean IsInitialized() {
		return out != null;
	}

	public void Write(final byte[] data) {
		final OutputStream target = out;
		writer.execute(() -> {
			try {
				target.write(data);
				target.flush();
			} catch (IOException e) {
				// the connection was closed
			}
		});
	}
}
