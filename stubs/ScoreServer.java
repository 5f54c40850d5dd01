// A stand-in of the scoring server (not the real one), a single-file Java program:
//   java stubs/ScoreServer.java [port]      (port 8888 by default)
// Each connection is a judge. It prints what it receives and keeps the newest score piece
// ("_ID<n>-...") of each judge for the current round; when every connected judge has sent one, it
// sends all the round's pieces, in judge id order, as one message to every connected judge, and
// starts a new round. A judge that disconnects leaves the round.
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScoreServer {
	private static final Pattern PIECE = Pattern.compile("_ID(\\d+)-[^_]*");
	/** The connected judges and their piece of this round, null until they send one. */
	private static final Map<Socket, String> round = new LinkedHashMap<>();

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8888;
		try (ServerSocket server = new ServerSocket(port)) {
			System.out.println("Scoring server listening on port " + port);
			while (true) {
				Socket judge = server.accept();
				System.out.println(judge.getRemoteSocketAddress() + " connected");
				synchronized (round) {
					round.put(judge, null);
				}
				new Thread(() -> serve(judge)).start();
			}
		}
	}

	private static void serve(Socket judge) {
		try (InputStream in = judge.getInputStream()) {
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				String text = new String(buffer, 0, n, StandardCharsets.UTF_8);
				System.out.println(judge.getRemoteSocketAddress() + ": " + text);
				String piece = null;
				for (Matcher m = PIECE.matcher(text); m.find();)
					piece = m.group();
				if (piece != null)
					synchronized (round) {
						round.put(judge, piece);
						sendWhenComplete();
					}
			}
		} catch (IOException e) {
			System.out.println(judge.getRemoteSocketAddress() + ": " + e.getMessage());
		}
		System.out.println(judge.getRemoteSocketAddress() + " disconnected");
		synchronized (round) {
			round.remove(judge);
			sendWhenComplete();
		}
	}

	/** Sends the round to every judge once each has sent a piece, then starts a new round. */
	private static void sendWhenComplete() {
		if (round.isEmpty() || round.containsValue(null))
			return;
		List<String> pieces = new ArrayList<>(round.values());
		pieces.sort(Comparator.comparingInt(p -> Integer.parseInt(p.substring(3, p.indexOf('-')))));
		byte[] message = String.join("", pieces).getBytes(StandardCharsets.UTF_8);
		System.out.println("Round complete, sending: " + String.join("", pieces));
		for (Socket judge : round.keySet()) {
			try {
				judge.getOutputStream().write(message);
			} catch (IOException e) {
				System.out.println(judge.getRemoteSocketAddress() + ": " + e.getMessage());
			}
		}
		round.replaceAll((judge, piece) -> null);
	}
}
