/*
 * Paints the text dark gray, offset KAGE pixels, as a shadow, then in col over it.
 */
import java.awt.Color;
import java.awt.Graphics;

// 立体文字：影を少しずらして描いてから文字を描く

public class RittaiMoji extends Moji {
	private static final int KAGE = 3;  // 影のずれ
	
	public void paint(Graphics g) {
		Color c = col;
		col = Color.darkGray;
		g.translate(KAGE, KAGE);
		super.paint(g);
		g.translate(-KAGE, -KAGE);
		col = c;
		super.paint(g);
	}
}
