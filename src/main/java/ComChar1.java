import java.applet.Applet;

// コンピュータのキャラ（いちばん弱い：でたらめに線を引く）
// ComChar2〜4 はこれを継承し、線の評価だけが違う

public class ComChar1 extends BamuChar {
	private static final int SUU_THINK = 10;  // 考え中アニメのフレーム数
	
	public ComChar1(Applet applet, Stage stage) {
		super(applet, stage);
		name.setMoji("Jani");
	}
	
	/**
	 * Takes the undrawn line of highest value, ties broken at random, after showing that it
	 * thinks. With no undrawn line left, fromPt is -1.
	 */
	protected boolean faseFrom() {
		int best = -1;
		double max = 0;
		for (int w = 0; w < stage.getSuuLine(); w++) {
			if (stage.isDrawn(w)) continue;
			double v = getValue(w) + Math.random();
			if (best < 0 || v > max) {
				best = w;
				max = v;
			}
		}
		if (best < 0) return false;
		
		// 考え中
		main.thinkInit(no, col);
		main.thinkStart();
		for (int i = 0; i < SUU_THINK; i++) {
			main.thinkUpdate();
			try {
				Thread.sleep(main.WAIT_TIME);
			} catch (InterruptedException e) {
			}
		}
		main.thinkStop();
		
		fromPt = stage.getLinePt(best, 0);
		toPt = stage.getLinePt(best, 1);
		return true;
	}
	
	// 線の評価値
	protected int getValue(int w) {
		return 0;
	}
}
