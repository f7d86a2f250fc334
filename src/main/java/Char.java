// キャラクタの基本クラス（得点と手番の制限時間）

public class Char extends Sprite {
	/**
	 * Turn time limit per Speed choice (Slow, Normal, Fast), in frames of 50 ms: 30, 20 and 10 s.
	 */
	private static final int[] TIME_LIMIT = {600, 400, 200};
	
	protected int score;
	private int timeLimit;
	private int ctrTime;  // 残り時間
	
	public void init(int no, int speedIdx) {
		score = 0;
		timeLimit = TIME_LIMIT[speedIdx];
	}
	
	// 手番の開始
	public void faseInit() {
		ctrTime = timeLimit;
	}
	
	// 時間切れなら true
	public boolean faseUpdate() {
		if (ctrTime > 0) ctrTime--;
		return ctrTime <= 0;
	}
	
	public int getScore() {
		return score;
	}
	
	// 動作停止（表示は残す）
	public void deactive() {
		enabled = false;
	}
}
