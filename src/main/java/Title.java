import java.awt.Color;
import java.awt.Graphics;

// タイトル：カードの上に立体文字で

public class Title extends Sprite {
	private static final String STR_TITLE = "BAMU";
	private RittaiMoji rmTitle = new RittaiMoji();
	
	/**
	 * Centred over the applet's whole width, in the quarter of the height above the cards.
	 */
	public Title(Game main) {
		rmTitle.init(STR_TITLE, Color.orange, Game.titleFont, Game.titleFm,
			GameApp.width + main.conpaneWidth, GameApp.height >> 2);
	}
	
	public void paint(Graphics g) {
		if (visible) rmTitle.paint(g);
	}
}
