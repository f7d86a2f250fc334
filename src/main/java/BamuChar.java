/*
 * Runs one player's turn and draws that player's control panel. init sets up colour, panel layout
 * and animations, and each turn begins with faseInit. faseUpdate then moves the turn through
 * MODE_FROM (pick a start point), MODE_TO (pick an end point) and MODE_WAIT (result animation),
 * and ends in MODE_OTHERS. The base faseFrom and faseTo return true at once, so subclasses supply
 * the real point picking. When the animation ends, faseWaitFinish sends the line to main.setLine
 * and adds the returned points to score. paint redraws the panel only while paintedPane is false;
 * several steps clear that flag so a redraw follows.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

// バクダン１〜４の共通処理をまとめたクラス

public class BamuChar extends Char {
	/**
	 * Vertical slot per character, so with no 2 the panel starts at paneY 144.
	 */
	public static final int HEIGHT = 72;
	
	protected Game main;
	protected Stage stage;
	protected Font font;
	protected FontMetrics fm;
	
	/**
	 * Chosen by no % 4, so characters 0 and 4 share the first colour.
	 */
	private static final Color[] COL = {
		new Color(255, 80, 80),
		new Color(80, 80, 255),
		new Color(40, 200, 48),
		new Color(160, 160, 40)
	};
	
	// 状態
	private static final int MODE_OTHERS = 3;
	/**
	 * MODE_OTHERS is the resting state outside this character's turn; paint uses it to choose
	 * between paintMine and paintOthers.
	 */
	private static final int MODE_WAIT = 0;
	private static final int MODE_FROM = 1;
	private static final int MODE_TO = 2;
	private int mode;
	/**
	 * Flipped on every paintMine call, so a blinking point or rate label alternates between
	 * frames.
	 */
	private boolean tenmetsu;  // 点滅フラグ
	
	protected int no;  // キャラ番号
	protected Color col;  // 色
	// 現在の選択状態
	protected int fromPt; 
	protected int toPt; 
	// さっきの選択状態
	protected int svFromPt;  
	protected int svToPt; 
	protected boolean timeOut;
	
	// コンパネの各項目の座標・サイズ
	protected int paneX, paneY, paneW, paneH;
	private static final int PANE_RX = 10;
	private int symbolX, symbolY, symbolW, symbolH;
	private int rateX, rateY, rateW, rateH;
	private int animX, animY, animW, animH;
	private int nameX, nameY;
	private int scoreX, scoreY;
	protected Moji name;
	private String strScore;
	private boolean paintedPane;  // コンパネが描かれたか
	
	// 結果アニメーション
	protected SetAnim setAnim;
	// キャラアニメ  
	private ImageChar imgChar;
	
	// レート
	private int rate;
	
	// 面積モード
	private boolean menseki;
	
	/**
	 * The applet must be a Game, or the cast throws.
	 */
	BamuChar(Applet applet, Stage stage) {
		main = (Game)applet;
		this.stage = stage;
		font = main.bigFont;
		fm = main.bigFm;
		
		name = new Moji("", Color.black, font, fm, GameApp.width, GameApp.height);
		
		setAnim = new SetAnim(main);
		
		// キャラアニメ（コンストラクタで生成）
		imgChar = new ImageChar(applet);
	}
	
	public void setImageChar(Image[] img, int[] table, int[] wait) {
		imgChar.init(img, table, wait);
	}
	
	/**
	 * Panel layout must run before imgChar.setPos, because the position comes from symbolX and
	 * symbolY.
	 */
	public void init(int no, int speedIdx, boolean menseki) {
		super.init(no, speedIdx);
		
		this.no = no;
		
		this.menseki = menseki;
		
		mode = MODE_OTHERS;  // 自分の番が来るまで他人扱い
		
		// 色を取得
		col = COL[no % 4];
		
		// コンパネの座標をセット
		initConpane(no);
		
		// アニメの色
		setAnim.init(no, col);
		
		// キャラアニメ
 		if (imgChar != null) {
 			imgChar.setPos(symbolX, symbolY);
 			imgChar.start();
 		}
		
		// レートを初期化
		rate = 1;
	}
	
	// コンパネの各項目の座標・サイズをセット
	private void initConpane(int no) {
		// With paneH 67 the symbol is a 57 by 57 square inset by 5. For no 1: paneY 72, symbolY
		// 77, scoreY 77 + 57 - 5 = 129.
		paneW = main.conpaneWidth - 20;
		paneH = 67;
		paneX = GameApp.width + 10;
		paneY = no * HEIGHT;
				
		symbolX = paneX + 5;
		symbolY = paneY + 5;
		
		symbolH = paneH - 10;
		symbolW = symbolH;
				
		rateX = symbolX + symbolW;
		rateY = symbolY + (symbolH >> 1);
		// Two glyphs wide, enough to blank a label such as "*4" before it is redrawn.
		rateW = fm.stringWidth("*0");
		rateH = symbolH >> 1;
				
		name.setX(symbolX + symbolW + 5);
		name.setY(symbolY + 5);
				
		name.setLimitW(paneX + paneW - name.getX());
				
		scoreY = symbolY + symbolH - 5;
		setScoreX(score);
		
		paintedPane = false;
  	}
	/**
	 * Right-aligns the score 5 pixels inside the panel edge, so its x shifts when the digit count
	 * changes.
	 */
	private void setScoreX(int score) {	
		strScore = String.valueOf(score);
		int w = fm.stringWidth(strScore);
		scoreX = paneX + paneW - 5 - w;
	}
	
	/**
	 * Starts this character's turn; the pane is marked for a redraw so it switches to the own-turn
	 * look.
	 */
	public void faseInit() {
		super.faseInit();
		
		faseFromStart();
		
		timeOut = false;
		
		// 結果アニメを初期化
		animW = 0;
		animH = 0;
		animX = -1;
		animY = -1;
		
		paintedPane = false;
	}
	
	// レートをセット
	public void setRate(int rate) {
		this.rate = rate;
	}
	
	public void update() {
		if (enabled) {
			// 結果アニメ
			setAnim.update();
			
			// キャラアニメ
 			if (imgChar != null) imgChar.update();
		}
		super.update();
	}
	
	public boolean faseUpdate() {
		// Kept so subclasses can react to the base class reporting a time-out.
		timeOut = super.faseUpdate();
		if (enabled) {
			switch (mode) {
			case MODE_WAIT:
				if (faseWait()) {
					faseWaitFinish();
					// The only true result, telling the caller that this turn is over.
					return true;
				}
				break;
			
			case MODE_FROM:
				if (faseFrom()) {  // 点が押されると true を返してくる
					// 次へ
					main.soundPlay(3);
					mode = MODE_TO;
				}
				else if (fromPt == -1) {
					// タイムオーバーしたので点を選択出来なかった
					deactive();
				}
				break;
				
			case MODE_TO:
				if (faseTo()) {
					faseToFinish();
				}
				break;
			} // switch
		}
		return false;
	}
	
	/**
	 * Also resets the saved selection so paintMine has no old line to gray out.
	 */
	protected void faseFromStart() {
		// 点選択状態変数を初期化
 		mode = MODE_FROM;
 		fromPt = -1;
 		toPt = -1;
		
		// 線の表示用
 		tenmetsu = true;
		
		// ステージを描き直す
 		main.paintStage();
 		
		// さっきの選択状態
 		svFromPt = -1;
 		svToPt = -1;
	}
	
	protected boolean faseFrom() {
		// 自キャラ用
		return true;
	}
	protected boolean faseTo() {
		
		// 自キャラ用
		return true;
	}
	protected void faseToFinish() {
		// 結果アニメ開始
		main.soundPlay(3);
		mode = MODE_WAIT;
		
		setAnim.start();
		// Animation slot 0 is the start point and slot 1 the end point; a slot is started only
		// when its point was chosen.
		if (fromPt > -1) setAnim.startPt(0, stage.getPtX(fromPt), stage.getPtY(fromPt));
		if (toPt > -1) setAnim.startPt(1, stage.getPtX(toPt), stage.getPtY(toPt));
	}
	protected boolean faseWait() {
		// 結果アニメ終了待ち
		return setAnim.endUpdate();
	}
	
	protected void faseWaitFinish() {
		// 線の情報をセット
		mode = MODE_OTHERS;
		// A positive result adds points and plays a sound; zero or less leaves the score as it is.
		int egPt = main.setLine(
			fromPt, toPt, 
			col, 
			rate, 
			menseki  
		);
		if (egPt > 0) {
			score += egPt;
			main.soundPlay(0);
		}
		
  		// Forces the pane to redraw so the new score appears.
  		paintedPane = false;
	}
	
	public void paint(Graphics g) {
		if (visible) {
			// 自分の番
			if (mode != MODE_OTHERS) {
				paintMine(g);
			}
			else {
				paintOthers(g);
			}
			paintCommon(g);
		}
		super.paint(g);
		setAnim.paint(g);  // 結果点・線アニメ
		
	}
	
	protected void paintMine(Graphics g) {
	
		tenmetsu = tenmetsu ? false : true;
	
		// 直前の線を薄く描き直す
 		if (svFromPt != -1 && svToPt != -1) {
 			stage.paintLine(g, svFromPt, svToPt, Color.lightGray);
 		}
		
		// 今の選択状態を保存
 		svFromPt = fromPt;
 		svToPt = toPt;
		
		// If only the start is chosen, it is drawn unfilled. Two different points are drawn filled
		// and joined by a line. The same point picked twice blinks, filled on alternate frames.
		if (fromPt != -1) {
			if (toPt != -1) {
				if (fromPt == toPt) {
					// 同じ点なら点滅
					if (tenmetsu) {
						stage.paintPt(g, fromPt, col, true);
					}
					else {
						stage.paintPt(g, toPt, col, false);
					}
				}
				else {
					// ここの線を見せる
					stage.paintPt(g, fromPt, col, true);
					stage.paintPt(g, toPt, col, true);
					stage.paintLine(g, fromPt, toPt, col);
				}
			}
			else {
				// 始点のみ
				stage.paintPt(g, fromPt, col, false);
			}
		}
		
		// White background while it is this character's turn; paintCommon then draws the text in
		// black over it.
		if (!paintedPane) {
			// コンパネの背景
			g.setColor(Color.white);
			g.fillRoundRect(paneX, paneY, paneW, paneH, PANE_RX, PANE_RX);
			
			// 名前の後ろ
			name.paintBack(g);
			g.setColor(Color.black);
		}
		
	}
	
	protected void paintOthers(Graphics g) {
		
		if (!paintedPane) {
			// コンパネの背景
 			main.paintClear(g, paneX, paneY, paneW, paneH);
			
			// 名前の後ろ
			name.paintBack(g);
			
			// 文字色
			g.setColor(Color.gray);
		}
		
		// Keeps the rate label in the character colour, without blinking, while it is not this
		// character's turn.
		tenmetsu = true;
	}
	
	protected void paintCommon(Graphics g) {
		if (!paintedPane) {
			// 名前・スコア・シンボル
			g.drawRoundRect(paneX, paneY, paneW, paneH, PANE_RX, PANE_RX);
			g.setFont(font);
			name.paint(g);
			// Recomputed here because the score may have gained a digit since layout.
			setScoreX(score);  // 桁数が変わるかも
			g.drawString(strScore, scoreX, scoreY);
			g.setColor(col);
 			g.fillRect(symbolX, symbolY, symbolW, symbolH);
			
			// キャラアニメ
 			if (imgChar != null) {
 				imgChar.setPos(symbolX, symbolY, symbolW, symbolH);
 				imgChar.paint(g);
 			}
		
			paintedPane = true;
		}
		
		// レート
		if (rate > 1) {
			if (mode != MODE_OTHERS) {
				g.setColor(Color.white);
				g.fillRect(
					rateX, 
					rateY, 
					rateW, 
					rateH
				);
			}
			else {
				main.paintClear(
					g, 
					rateX, 
					rateY, 
					rateW, 
					rateH
				);
			}
			
			g.setFont(font);
			if (tenmetsu) {
				g.setColor(col);
			}
			else {
				g.setColor(Color.black);
			}
			g.drawString("*" + rate, symbolX + symbolW, scoreY);
		}
	}
	
	private void mineAnim() {
		animW -= 2;
		animH -= 2;
		if (animW < symbolW >> 1) {
			animW = symbolW;
			animH = symbolH;
		}
		animX = symbolX + ((symbolW - animW) >> 1);
		animY = symbolY + ((symbolH - animH) >> 1);
	}
	
	// play停止
	public void stop() {
		super.stop();
		setAnim.stop();
		if (imgChar != null) imgChar.stop();
	}
	
	/**
	 * Ends the turn and marks the pane for an off-turn redraw.
	 */
	public void deactive() {
		super.deactive();
		mode = MODE_OTHERS;
		paintedPane = false;
	}
}
