import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;

// The board's rules: a closing line scores its triangles, and the turn passes in order.
public class StageTest extends GameHost {
	Stage stage;

	@Before
	public void startStage() throws Exception {
		game.startGame();
		game.startStage();
		stage = get(game, "stage");
	}

	@Test
	public void theThirdLineFillsTheTriangleAndScoresItsAreaTimesTheRate() {
		// the corner cell 0, 1, N, N + 1 has its diagonal from 0 to N + 1, or from 1 to N
		boolean fromZero = stage.setLine(0, N + 1) > -1;
		if (!fromZero) stage.setLine(1, N);
		// the triangle on the top side 0 - 1 has its third corner at N + 1 or N
		int t = fromZero ? N + 1 : N;
		assertEquals(0, game.setLine(0, 1, Color.red, 2, true));
		int area = Math.abs((stage.getPtX(1) - stage.getPtX(0)) * (stage.getPtY(t) - stage.getPtY(0))
			- (stage.getPtX(t) - stage.getPtX(0)) * (stage.getPtY(1) - stage.getPtY(0))) / 2;
		assertEquals(area * 2, fromZero ? game.setLine(1, N + 1, Color.red, 2, true) : game.setLine(0, N, Color.red, 2, true));

		stage.paint(game.getOffscreen());
		int cx = (stage.getPtX(0) + stage.getPtX(1) + stage.getPtX(t)) / 3;
		int cy = (stage.getPtY(0) + stage.getPtY(1) + stage.getPtY(t)) / 3;
		assertEquals(Color.red.getRGB(), ((BufferedImage)game.offImage).getRGB(cx, cy));
	}

	@Test
	public void aLineClosingTwoTrianglesScoresBothInCountMode() {
		int[][] sides = {{0, 1}, {0, N}, {1, N + 1}, {N, N + 1}};
		for (int[] s : sides) assertEquals(0, game.setLine(s[0], s[1], Color.blue, 3, false));
		assertEquals(2 * 3, game.setLine(0, N + 1, Color.blue, 3, false) + game.setLine(1, N, Color.blue, 3, false));
	}

	@Test
	public void setLineRefusesNoLineAndADrawnLine() {
		assertEquals(-1, stage.setLine(0, 2));
		assertEquals(-1, stage.setLine(3, 3));
		assertTrue(stage.setLine(0, 1) > -1);
		assertEquals(-1, stage.setLine(1, 0));
		assertEquals(0, game.setLine(0, 1, Color.red, 1, false));
	}

	@Test
	public void aFinishedMovePassesTheTurnOnAndADeactivatedCharacterEndsTheStage() {
		List<Integer> turns = new ArrayList<>();
		CharManager charm = new CharManager();
		BamuChar[] chara = new BamuChar[3];
		for (int i = 0; i < chara.length; i++) {
			// the base character's move chooses nothing and ends after the result animation
			chara[i] = new BamuChar(game, stage) {
				public void faseInit() {
					super.faseInit();
					turns.add(no);
				}
			};
			chara[i].setImageChar(null, new int[] {0}, new int[] {1});  // as Game hands each its pictures
			charm.addItem(chara[i]);
		}
		charm.startItems(1, false);
		for (int frame = 0; frame < 100 && turns.size() < 4; frame++) assertFalse(charm.update(999999));
		assertEquals(List.of(0, 1, 2, 0), turns);

		chara[1].deactive();
		assertTrue(charm.update(999999));
		assertFalse(chara[0].isEnabled());
	}
}
