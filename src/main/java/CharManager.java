/*
 * Holds up to ten characters and runs their turns in a fixed rotation. Each update gives every
 * character its update; if any character is no longer enabled, all are deactivated and true
 * reports game over. Otherwise only the character whose index is in fase runs faseUpdate, and when
 * it reports its turn done the next one starts. Once the total score passes the given threshold,
 * per-character rates are recomputed from the top score each turn change.
 */
import java.awt.Graphics;

public class CharManager {
 	protected static final int MAX_SUUCHAR = 10;
 	protected BamuChar[] chara = new BamuChar[MAX_SUUCHAR];
 	protected int suuChar = 0;
 	
 	private int fase;
 	
	public void init() {
		stopItems();
		for (int i = 0; i < suuChar; i++) {
			chara[i] = null;
		}
		suuChar = 0;
	}
 	public int getSuu() {
 		return suuChar;
 	}
 	/**
 	 * Characters beyond the tenth are silently ignored.
 	 */
 	public void addItem(BamuChar cr) {
 		if (suuChar < MAX_SUUCHAR) {
 			this.chara[suuChar] = cr;
			suuChar++;
		}
 	}
	public void startItems(int speedIdx, boolean menseki) {
		for (int i = 0; i < suuChar; i++) {
			// The slot index becomes the character number, so insertion order decides panel row
			// and colour.
			chara[i].init(i, speedIdx, menseki);
			chara[i].start();
		}
 		fase = 0;
 		if (suuChar > 0) chara[fase].faseInit();
	}
	public void stopItems() {
		for (int i = 0; i < suuChar; i++) {
			chara[i].stop();
		}
	}
	public void paint(Graphics g) {
		for (int i = 0; i < suuChar; i++) {
			chara[i].paint(g);
		}
	}
	public boolean update(int totalPt) {
		for (int i = 0; i < suuChar; i++) {
			chara[i].update();
			if (!chara[i].isEnabled()) {
 				// ゲーム終了
 				for (int j = 0; j < suuChar; j++) {
 					chara[j].deactive();
 				}
				return true;
 			}
		}
 		
 		// At least one character must be registered.
 		if (chara[fase].faseUpdate()) {
 			// 次のキャラへ
 			fase = (fase + 1) % suuChar;
 			chara[fase].faseInit();
 			
 			// レート変更
 			int totalScore = getTotalScore();
 			if (totalScore > totalPt) setRate(getTopScore(), 4);
 		}
		
		return false;
	}

 	public int getScore(int idx) {
 		return chara[idx].getScore();
 	}
 	
 	public int getPlayerScore() {
 		for (int i = 0; i < suuChar; i++) {
 			// The first PlayChar found counts as the player; with none, 0 is used.
 			if (chara[i] instanceof PlayChar) return getScore(i);
 		}
 		return 0;		
 	}

 	/**
 	 * One plus the count of strictly higher scores, so ties share a rank: scores 5, 8, 8 with the
 	 * player on 5 give rank 3.
 	 */
 	public int getPlayerRank() {
 		int plSc = getPlayerScore();
 		int rank = 1;
 		for (int i = 0; i < suuChar; i++) {
 			if (getScore(i) > plSc) rank++;
 		}
 		return rank; 
 	}

 	public int getTotalScore() {
 		int result = 0;
 		for (int i = 0; i < suuChar; i++) {
 			result += getScore(i);
 		}
 		return result; 
 	}

 	public int getTopScore() {
 		int result = 0;
 		int sc;
 		for (int i = 0; i < suuChar; i++) {
 			sc = getScore(i);
 			if (sc > result) result = sc;
 		}
 		return result; 
 	}

 	/**
 	 * Example with topPt 10, so twice is 20: a score of 4 gives 5, capped to fullAdd 4; a score of
 	 * 7 gives 2; a score of 10 or more gives 1; a score of 0 gets fullAdd.
 	 */
 	public void setRate(int topPt, int fullAdd) {
 		int sc, rate;
 		int twice = topPt << 1;
 		for (int i = 0; i < suuChar; i++) {
 			sc = getScore(i);
 			if (sc > 0) {
 				if (sc < topPt) rate = twice / sc;
 				else rate = 1;
 			}
 			else {
 				// 得点なしなら最大レート
 				rate = fullAdd;
 			}
			// 上限で丸める
 			if (rate > fullAdd) rate = fullAdd;
			// Every computed rate is at least 1 unless fullAdd is zero or less, in which case the
			// old rate is kept.
			if (rate > 0) {
				chara[i].setRate(rate);
			}
 		}
 	}
}
