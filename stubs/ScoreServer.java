// Stand-in for the game's web site: it serves the site folder (game.jnlp, the jar, stage1.txt,
// resource/) and stands in for the site's ranking script cgi/addScoreBM.cgi, keeping the scores
// in memory. Run: java stubs/ScoreServer.java SITE_DIR [PORT] (the port defaults to the one in
// web/game.jnlp).
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class ScoreServer {
	private static final int PORT = 8765;
	// table (mode, sz, cc, ms) -> name -> best stage
	private static final Map<String, Map<String, Integer>> tables = new HashMap<>();

	public static void main(String[] args) throws Exception {
		Path site = Path.of(args[0]).toAbsolutePath().normalize();
		int port = args.length > 1 ? Integer.parseInt(args[1]) : PORT;
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", ex -> {
			String path = ex.getRequestURI().getPath();
			Path file = site.resolve(path.substring(1)).normalize();
			byte[] body;
			if (path.endsWith("/addScoreBM.cgi")) {
				body = (addScore(ex.getRequestURI().getRawQuery()) + "\n").getBytes();
			} else if (file.startsWith(site) && Files.isRegularFile(file)) {
				body = Files.readAllBytes(file);
				if (path.endsWith(".jnlp")) ex.getResponseHeaders().set("Content-Type", "application/x-java-jnlp-file");
			} else {
				ex.sendResponseHeaders(404, -1);
				ex.close();
				return;
			}
			ex.sendResponseHeaders(200, body.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		System.out.println("ScoreServer: http://localhost:" + port + "/ serving " + site);
	}

	/**
	 * Keeps each name's best stage per table. Replies 0 when the name already holds an equal or
	 * better stage there, else records the stage and replies its rank.
	 */
	private static synchronized int addScore(String query) {
		Map<String, String> q = new HashMap<>();
		for (String pair : query.split("&")) {
			int i = pair.indexOf('=');
			q.put(pair.substring(0, i), pair.substring(i + 1));
		}
		int stg = Integer.parseInt(q.get("stg"));
		Map<String, Integer> table = tables.computeIfAbsent(
			q.get("mode") + "," + q.get("sz") + "," + q.get("cc") + "," + q.get("ms"), k -> new HashMap<>());
		Integer best = table.get(q.get("nm"));
		if (best != null && best >= stg) return 0;
		table.put(q.get("nm"), stg);
		int rank = 1;
		for (int s : table.values()) {
			if (s > stg) rank++;
		}
		return rank;
	}
}
