// The project's replacement of the runtime that main.java imports: a TCP client socket that connects
// in the background.
package anywheresoftware.b4a.objects;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import anywheresoftware.b4a.BA;

public class SocketWrapper {
	private Socket socket;
	private String eventName;

	public void Initialize(String eventName) {
		this.eventName = eventName.toLowerCase(BA.cul);
		socket = new Socket();
	}

	/** Raises <event>_connected(success) on the main thread; a failure is kept for LastException. */
	public void Connect(final BA ba, final String host, final int port, final int timeoutMs) {
		final Socket s = socket;
		new Thread(() -> {
			boolean success;
			try {
				s.connect(new InetSocketAddress(host, port), timeoutMs);
				success = true;
			} catch (IOException e) {
				ba.sharedProcessBA.lastException = e;
				success = false;
			}
			final boolean result = success;
			BA.handler.post(() -> ba.raiseEvent(this, eventName + "_connected", result));
		}).start();
	}

	public InputStream getInputStream() throws IOException {
		return socket.getInputStream();
	}

	public OutputStream getOutputStream() throws IOException {
		return socket.getOutputStream();
	}

	/** Also called when nothing was ever connected. */
	public void Close() throws IOException {
		if (socket != null)
			socket.close();
	}
}
