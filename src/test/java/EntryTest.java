/*
 * Runs the ranking entry against a score server started as a separate java process. A better stage
 * gets first prize and a lower one is refused. Once the server is stopped, sending fails with an
 * error, and Return then leads to the title.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.awt.Panel;
import org.junit.Test;

// The ranking entry, sent to the site's stand-in (stubs/ScoreServer.java) as the game sends it.
public class EntryTest {
	@Test
	public void enterSendsTheStageAndShowsTheAnswer() throws Exception {
		int port;
		// Port 0 lets the system pick a free port; the socket is closed at once so the server can
		// bind it.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
			"stubs/ScoreServer.java", "web", String.valueOf(port)).inheritIO().start();
		Game game = null;
		try {
			// Tries to connect every 100 ms until the server accepts, and gives up after about 30
			// seconds.
			for (int i = 0; ; i++) {
				try (Socket s = new Socket("localhost", port)) {
					break;
				} catch (Exception e) {
					if (i > 300) throw e;
					Thread.sleep(100);
				}
			}
			game = GameHost.start(new URL("http://localhost:" + port + "/"), "rank", "1");
			Panel entry = GameHost.get(game, "entryPane");
			// each game's end starts the entry card again
			game.startEntry();
			GameHost.set(game, "stgNo", 2);
			GameHost.press(entry, "Enter");
			assertTrue(GameHost.texts(entry).contains("You are the   1st prize!"));
			game.startEntry();
			GameHost.set(game, "stgNo", 0);
			GameHost.press(entry, "Enter");
			assertTrue(GameHost.texts(entry).contains("Sorry, It isn't your best score."));
			server.destroy();
			server.waitFor();
			game.startEntry();
			GameHost.press(entry, "Enter");
			assertTrue(GameHost.texts(entry).contains("Data transmitting error"));

			GameHost.press(entry, "Return");
			game.runEntry();
			assertEquals(GameApp.MODE_TITLE, game.mode);
		} finally {
			server.destroy();
			if (game != null) GameHost.close(game);
		}
	}
}
