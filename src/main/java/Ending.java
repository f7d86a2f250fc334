/*
 * Shows "FINISH!" at the end of a game, then switches to a win or lose message and stops itself
 * after a set number of updates. Only rank 1 counts as a win.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;

// 終了アニメ

public class Ending extends Sprite {
	private static final int TIME_END = 80;
	private int ctrFadeout, ctrEnd;
	
	private static final String STR_FINISH = "FINISH!";
	private static final String STR_WIN = "YOU WIN";
	private static final String STR_LOSE = "YOU LOSE";
	private String strWin;
	private RittaiMoji rmMsg = new RittaiMoji();
	
	// 実体への参照
	private Game main;
	
	public Ending(Applet applet) {
		main = (Game)applet;
	}
	
 	public void start(int playerRank) {
		super.start();
		
		ctrEnd = TIME_END;
		
		// Drops by 8 per update, so from 255 it goes below zero on the 32nd update, which swaps in
		// the win or lose text.
		ctrFadeout = 255;
 
 		// 勝敗メッセージ
 		if (playerRank == 1) strWin = STR_WIN;
 		else strWin = STR_LOSE;  
 		
 		rmMsg.init(
				STR_FINISH, 
				Color.orange,
				Game.titleFont, Game.titleFm, 
				GameApp.width, GameApp.height); 
	}
	
	// 早送り
	public void susumu() {
		// A first skip sets the fade to 1 so the next update shows the result; a later skip ends
		// the sprite.
		if (ctrFadeout > 0) {
			ctrFadeout = 1;
			return;
		}
 		ctrEnd = 0;
	}
	
	public void paint(Graphics g) {
		if (!visible) return;
		
 		rmMsg.paint(g);
	}
	
	public void update() {
		if (!enabled) return;
		
		if (ctrFadeout > 0) {
			ctrFadeout -= 8;
			if (ctrFadeout < 0) {
				ctrFadeout = 0;
				rmMsg.init(strWin, Color.orange, Game.titleFont, Game.titleFm, 
					GameApp.width, GameApp.height); 
			}
		}
		
		// ctrEnd runs out after TIME_END updates, or at the update after susumu has set it to 0.
		if (ctrEnd > 0) ctrEnd--;
 		if (ctrEnd <= 0) stop();
	}
}
