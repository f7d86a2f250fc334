import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Choice;
import java.awt.Color;
import java.util.List;
import org.junit.Test;

// The player's turn by mouse and the computer characters' choices.
public class CharTest extends GameHost {
	Stage stage;

	// the configuration card's Select and Speed, then stage 1: the player moves first
	void startStage(String select, String speed) throws Exception {
		List<Choice> choices = all(get(game, "configPane"), Choice.class);
		choices.get(1).select(speed);
		choices.get(2).select(select);
		game.startGame();
		game.startStage();
		stage = get(game, "stage");
	}

	int line(int a, int b) {
		return stage.getNearLine((stage.getPtX(a) + stage.getPtX(b)) / 2, (stage.getPtY(a) + stage.getPtY(b)) / 2);
	}

	boolean runUntilDrawn(int w) {
		for (int frame = 0; frame < 40 && !stage.isDrawn(w); frame++) game.runGame();
		return stage.isDrawn(w);
	}

	@Test
	public void thePlayerDrawsALineByTwoPointsInPointsMode() throws Exception {
		startStage("Points", "Normal");
		int w = line(0, 1);
		clickPt(game, stage, 0);
		clickPt(game, stage, 1);
		assertTrue(runUntilDrawn(w));
	}

	@Test
	public void thePlayerDrawsALineByOneClickInLineMode() throws Exception {
		startStage("Line", "Normal");
		int w = line(0, 1);
		int x = (stage.getPtX(0) + stage.getPtX(1)) / 2;
		game.mouseMove(null, x, stage.getPtY(0));
		game.mouseDown(null, x, stage.getPtY(0));
		assertTrue(runUntilDrawn(w));
	}

	@Test
	public void aClickOnTheFirstPointAgainTakesItBack() throws Exception {
		startStage("Points", "Normal");
		clickPt(game, stage, 0);
		clickPt(game, stage, 0);
		clickPt(game, stage, 1);
		clickPt(game, stage, 2);
		assertTrue(runUntilDrawn(line(1, 2)));
		assertFalse(stage.isDrawn(line(0, 1)));
	}

	@Test
	public void theTimeUpAtTheFastSpeedEndsTheStageAfterTenSeconds() throws Exception {
		startStage("Points", "Fast");
		for (int frame = 0; frame < 195; frame++) game.runGame();
		assertEquals(GameApp.MODE_GAME, game.mode);
		for (int frame = 0; frame < 10 && game.mode == GameApp.MODE_GAME; frame++) game.runGame();
		assertEquals(GameApp.MODE_STAGE_END, game.mode);
	}

	// one turn of the game's first computer character of a pool, framed as CharManager frames it
	BamuChar move(String pool, boolean menseki) throws Exception {
		BamuChar com = this.<BamuChar[]>get(game, pool)[0];
		com.init(1, 1, menseki);
		com.start();
		com.faseInit();
		do {
			com.update();
		} while (!com.faseUpdate());
		return com;
	}

	@Test
	public void comChar2ClosesTheTrianglesItCan() throws Exception {
		startStage("Line", "Normal");
		// the four sides of the corner cell: only its diagonal closes anything, two triangles
		int[][] sides = {{0, 1}, {0, N}, {1, N + 1}, {N, N + 1}};
		for (int[] s : sides) game.setLine(s[0], s[1], Color.red, 1, false);
		assertEquals(2, move("com2", false).getScore());
	}

	@Test
	public void comChar3TakesALineThatLeavesNoTriangleOneLineShort() throws Exception {
		startStage("Line", "Normal");
		// every row line but the top left one: each triangle but the one on that line has one line
		// drawn, so only its outer side(s) leave no triangle one line short
		int top = line(0, 1);
		int left = line(0, N);
		for (int w = 0; w < stage.getSuuLine(); w++) {
			int a = stage.getLinePt(w, 0);
			int b = stage.getLinePt(w, 1);
			if (w != top && Math.abs(a - b) == 1) stage.setLine(a, b);
		}
		move("com3", false);
		assertTrue(stage.isDrawn(top) || stage.isDrawn(left));
	}

	@Test
	public void comChar4TakesTheLargestTriangleInAreaMode() throws Exception {
		startStage("Line", "Normal");
		assertTrue(game.menseki);
		// everything drawn but the board's left side: each of its lines closes one triangle
		for (int w = 0; w < stage.getSuuLine(); w++) {
			int a = stage.getLinePt(w, 0);
			int b = stage.getLinePt(w, 1);
			if (!(a % N == 0 && b % N == 0)) game.setLine(a, b, Color.red, 1, true);
		}
		int score = move("com4", true).getScore();
		assertTrue(score > 0);
		for (int y = 0; y < N - 1; y++) {
			assertTrue(game.setLine(y * N, (y + 1) * N, Color.red, 1, true) <= score);
		}
	}
}
