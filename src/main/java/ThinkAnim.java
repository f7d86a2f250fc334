import java.awt.Color;
import java.awt.Graphics;

// 考え中アニメ：キャラのコンパネの下半分で、順に光る点の列

public class ThinkAnim extends Sprite {
	private static final int SIZE = 8;  // 点の大きさ
	private static final int KANKAKU = 12;  // 点の間隔
	private static final int SUU_KOMA = 4;  // 点の数（一周のコマ数）
	private Color col;
	private int x, y;
	private int koma;
	
	public ThinkAnim(Game main) {
	}
	
	/**
	 * The dots sit right of the rate box of pane no, which starts at y = no * BamuChar.HEIGHT,
	 * in the strip above the score's digits, so a score of any width stays uncovered.
	 */
	public void init(int no, Color col) {
		this.col = col;
		x = GameApp.width + 98;
		y = no * BamuChar.HEIGHT + 33;
		koma = 0;
	}
	
	public void update() {
		if (enabled) koma = (koma + 1) % SUU_KOMA;
	}
	
	public void paint(Graphics g) {
		if (!visible) return;
		g.setColor(Color.white);
		g.fillRect(x, y, KANKAKU * SUU_KOMA, SIZE + 1);
		g.setColor(col);
		for (int i = 0; i < SUU_KOMA; i++) {
			if (i == koma) g.fillOval(x + i * KANKAKU, y, SIZE, SIZE);
			else g.drawOval(x + i * KANKAKU, y, SIZE, SIZE);
		}
	}
}
