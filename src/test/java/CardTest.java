/*
 * Tests the cards around a stage on a Game hosted by GameHost: where the title sits, the name
 * check, player selection for free play, the pause card's two exits, and what a won or lost stage
 * leads to. Panels and fields are reached by reflection.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Choice;
import java.awt.Color;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.image.BufferedImage;
import java.util.List;
import org.junit.Test;

// The cards around a stage: name, select, pause and what follows the finish.
public class CardTest extends GameHost {
	Panel card(String name) throws Exception {
		return get(game, name);
	}

	@Test
	public void theTitleStandsCentredOverTheAppletAboveTheCards() {
		game.paintOffscreen();
		BufferedImage screen = (BufferedImage)game.offImage;
		// left starts past the right edge and right before the left edge, so the first orange
		// pixel sets both.
		int left = 600, right = -1;
		for (int y = 0; y < 400; y++) {
			for (int x = 0; x < 600; x++) {
				if (screen.getRGB(x, y) != Color.orange.getRGB()) continue;
				// Every orange pixel must be in the top quarter of the 400-pixel height.
				assertTrue(y < 100);
				left = Math.min(left, x);
				right = Math.max(right, x);
			}
		}
		// The middle of the orange span must lie within 8 pixels of x = 300, half of 600.
		assertEquals(300, (left + right) / 2, 8);
	}

	@Test
	public void theNameCardRefusesBadNamesAndHandsAGoodOneToTheSelectCard() throws Exception {
		Panel name = card("namePane");
		TextField field = all(name, TextField.class).get(0);
		field.setText("");
		press(name, "OK");
		assertTrue(name.isVisible());
		field.setText("a+b");
		press(name, "OK");
		assertTrue(texts(name).contains("a-z, A-Z, 0-9, blanks, or hyphens."));
		assertTrue(name.isVisible());
		field.setText("Taro");
		press(name, "OK");
		assertTrue(card("configPane").isVisible());
		assertTrue(texts(card("selPane")).contains("Taro"));
	}

	@Test
	public void freePlayNeedsTwoPlayersAndOkStartsTheChosenOnes() throws Exception {
		press(card("namePane"), "OK");
		press(card("configPane"), "Free");
		Panel select = card("selPane");
		List<Choice> rows = all(select, Choice.class);
		// Rows 1 and 2 are set to None, which leaves only the player, so OK is disabled; choosing
		// Saru in row 3 makes two players.
		choose(rows.get(1), "None");
		choose(rows.get(2), "None");
		assertFalse(press(select, "OK").isEnabled());
		choose(rows.get(3), "Saru");
		assertTrue(press(select, "OK").isEnabled());

		game.runTitle();
		assertEquals(GameApp.MODE_GAME, game.mode);
		CharManager charm = get(game, "charm");
		assertEquals(2, charm.getSuu());
		assertTrue(charm.chara[0] instanceof PlayChar);
		assertTrue(charm.chara[1] instanceof ComChar4);
	}

	@Test
	public void pauseGoesOnOrToTheTitle() throws Exception {
		game.startGame();
		game.startStage();
		Panel pause = card("pausePane");
		// The key is held for one frame and then released; both the lowercase and the uppercase p
		// must pause.
		key(game, 'p', true);
		game.runGame();
		key(game, 'p', false);
		assertTrue(game.pause && pause.isVisible());
		press(pause, "Continue");
		game.runGame();
		assertFalse(game.pause);

		key(game, 'P', true);
		game.runGame();
		key(game, 'P', false);
		game.runGame();
		assertTrue(game.pause);
		press(pause, "Title");
		game.runGame();
		assertEquals(GameApp.MODE_TITLE, game.mode);
	}

	// the finish after a stage in which the first computer character scored comScore
	void finish(int comScore) throws Exception {
		CharManager charm = get(game, "charm");
		// The player's score is left as it is, so the test relies on 0 counting as a win and 1 as
		// a loss.
		charm.chara[1].score = comScore;
		game.endStage();
		// Each loop stops after 100 frames, so a mode that never ends fails the assertions instead
		// of hanging; the ending gets a click every frame.
		for (int frame = 0; frame < 100 && game.mode == GameApp.MODE_STAGE_END; frame++) game.runStageEnd();
		for (int frame = 0; frame < 100 && game.mode == GameApp.MODE_ENDING; frame++) {
			game.mouseDown(null, 0, 0);
			game.runEnding();
		}
	}

	@Test
	public void aWonStageGoesToTheNextAndALostOneToTheEntry() throws Exception {
		game.startGame();
		game.startStage();
		finish(0);
		assertEquals(GameApp.MODE_GAME, game.mode);
		assertEquals(2, game.getClearStage());
		finish(1);
		assertEquals(GameApp.MODE_ENTRY, game.mode);
		assertTrue(card("entryPane").isVisible());
	}
}
