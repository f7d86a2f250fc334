import java.awt.Color;
import java.awt.Graphics;

// 考え中アニメ：キャラのコンパネの下半分で回る印

public class ThinkAnim extends Sprite {
	private static final int SIZE = 16;
	private static final int SUU_KOMA = 8;  // 一周のコマ数
	private Color col;
	private int x, y;
	private int koma;
	
	public ThinkAnim(Game main) {
	}
	
	/**
	 * The mark sits between the rate box and the score of pane no, which starts at
	 * y = no * BamuChar.HEIGHT.
	 */
	public void init(int no, Color col) {
		this.col = col;
		x = GameApp.width + 105;
		y = no * BamuChar.HEIGHT + 38;
		koma = 0;
	}
	
	public void update() {
		if (enabled) koma = (koma + 1) % SUU_KOMA;
	}
	
	public void paint(Graphics g) {
		if (!visible) return;
		g.setColor(Color.white);
		g.fillRect(x, y, SIZE, SIZE);
		g.setColor(col);
		g.fillArc(x, y, SIZE, SIZE, koma * 360 / SUU_KOMA, 90);
	}
}
