/*
 * Draws rings that grow from up to two marked points. start clears both marks and startPt sets
 * one. update grows the ring each frame up to TIME_ANIM, and endUpdate stops the sprite once that
 * count is reached.
 */
import java.awt.Color;
import java.awt.Graphics;

// 結果アニメ：選んだ点に広がる輪

public class SetAnim extends Sprite {
	private static final int TIME_ANIM = 10;  // 約0.5秒
	private static final int SUU_PT = 2;
	private Color col;
	private int ctr;
	private int[] x = new int[SUU_PT];
	private int[] y = new int[SUU_PT];
	private boolean[] flgPt = new boolean[SUU_PT];
	
	public SetAnim(Game main) {
	}
	
	public void init(int no, Color col) {
		this.col = col;
	}
	
	public void start() {
		super.start();
		ctr = 0;
		for (int i = 0; i < SUU_PT; i++) flgPt[i] = false;
	}
	
	// 輪を出す点をセット（0:始点, 1:終点）
	public void startPt(int i, int px, int py) {
		x[i] = px;
		y[i] = py;
		flgPt[i] = true;
	}
	
	public void update() {
		if (enabled && ctr < TIME_ANIM) ctr++;
	}
	
	// 終わったら true
	public boolean endUpdate() {
		if (ctr < TIME_ANIM) return false;
		stop();
		return true;
	}
	
	public void paint(Graphics g) {
		if (!visible) return;
		// The radius grows 2 pixels a frame: 4 at the start and 24 at ctr 10.
		int r = 4 + ctr * 2;
		g.setColor(col);
		for (int i = 0; i < SUU_PT; i++) {
			if (flgPt[i]) g.drawOval(x[i] - r, y[i] - r, r * 2, r * 2);
		}
	}
}
