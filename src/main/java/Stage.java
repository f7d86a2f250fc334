import java.awt.Color;
import java.awt.Graphics;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

// 迷路：格子の点と線。マスごとに対角線を1本引き、どの面も三角形になる

public class Stage extends Sprite {
	private static final int[] SUU_SIDE = {5, 6, 7};  // 一辺の点の数（Small, Normal, Big）
	private static final int YOHAKU = 30;  // 盤の余白
	private static final int PT_R = 4;  // 点の半径
	private static final Color COL_LINE = Color.darkGray;
	
	// 点
	private int suuPt;
	private int[] ptX, ptY;
	// 線
	private int suuLine;
	private int[][] lineNo;  // 2点を結ぶ線の番号（なければ -1）
	private int[][] linePt;  // 線の両端
	private boolean[] drawn;  // 引かれたか
	// 三角形
	private int suuPoly;
	private int[][] polyPt;  // 頂点
	private Color[] polyCol;  // 塗った色（まだなら null）
	
	private boolean flgPaint;  // 次のpaintで描き直すか
	
	public Stage(Game main) {
	}
	
	/**
	 * suu is the Size index. Points are numbered row by row; border points stay on the grid and
	 * inner points move at random by less than a quarter of the spacing.
	 */
	public void init(int suu) {
		int n = SUU_SIDE[suu];
		int d = (GameApp.width - YOHAKU * 2) / (n - 1);
		suuPt = n * n;
		ptX = new int[suuPt];
		ptY = new int[suuPt];
		lineNo = new int[suuPt][suuPt];
		linePt = new int[(n - 1) * (3 * n - 1)][];
		polyPt = new int[(n - 1) * (n - 1) * 2][];
		suuLine = 0;
		suuPoly = 0;
		for (int i = 0; i < suuPt; i++) {
			int gx = i % n;
			int gy = i / n;
			ptX[i] = YOHAKU + gx * d;
			ptY[i] = YOHAKU + gy * d;
			if (gx > 0 && gx < n - 1 && gy > 0 && gy < n - 1) {
				ptX[i] += (int)((Math.random() * 2 - 1) * (d >> 2));
				ptY[i] += (int)((Math.random() * 2 - 1) * (d >> 2));
			}
			for (int j = 0; j < suuPt; j++) lineNo[i][j] = -1;
		}
		for (int i = 0; i < suuPt; i++) {
			if (i % n < n - 1) addLine(i, i + 1);
			if (i / n < n - 1) addLine(i, i + n);
			if (i % n < n - 1 && i / n < n - 1) {
				// 対角線の向きはランダム
				if (Math.random() < 0.5) {
					addLine(i, i + n + 1);
					polyPt[suuPoly++] = new int[] {i, i + 1, i + n + 1};
					polyPt[suuPoly++] = new int[] {i, i + n, i + n + 1};
				}
				else {
					addLine(i + 1, i + n);
					polyPt[suuPoly++] = new int[] {i, i + 1, i + n};
					polyPt[suuPoly++] = new int[] {i + 1, i + n, i + n + 1};
				}
			}
		}
		drawn = new boolean[suuLine];
		polyCol = new Color[suuPoly];
		flgPaint = true;
	}
	
	private void addLine(int a, int b) {
		lineNo[a][b] = suuLine;
		lineNo[b][a] = suuLine;
		linePt[suuLine++] = new int[] {a, b};
	}
	
	public int getPtX(int p) {
		return ptX[p];
	}
	
	public int getPtY(int p) {
		return ptY[p];
	}
	
	public int getSuuLine() {
		return suuLine;
	}
	
	public boolean isDrawn(int w) {
		return drawn[w];
	}
	
	// 線の端（i は 0 か 1）
	public int getLinePt(int w, int i) {
		return linePt[w][i];
	}
	
	// a と b の間に未描画の線があるか
	private boolean isAki(int a, int b) {
		return lineNo[a][b] > -1 && !drawn[lineNo[a][b]];
	}
	
	/**
	 * The point nearest (x, y): with from -1, among the points that still have an undrawn line;
	 * otherwise among from and the points joined to it by an undrawn line. -1 if there is none.
	 */
	public int getNearPt(int x, int y, int from) {
		int near = -1;
		double min = 0;
		for (int p = 0; p < suuPt; p++) {
			if (from < 0 ? !hasAki(p) : p != from && !isAki(from, p)) continue;
			double d = Point2D.distanceSq(x, y, ptX[p], ptY[p]);
			if (near < 0 || d < min) {
				near = p;
				min = d;
			}
		}
		return near;
	}
	
	private boolean hasAki(int p) {
		for (int q = 0; q < suuPt; q++) {
			if (isAki(p, q)) return true;
		}
		return false;
	}
	
	// (x, y) に最も近い未描画の線（なければ -1）
	public int getNearLine(int x, int y) {
		int near = -1;
		double min = 0;
		for (int w = 0; w < suuLine; w++) {
			if (drawn[w]) continue;
			int a = linePt[w][0];
			int b = linePt[w][1];
			double d = Line2D.ptSegDistSq(ptX[a], ptY[a], ptX[b], ptY[b], x, y);
			if (near < 0 || d < min) {
				near = w;
				min = d;
			}
		}
		return near;
	}
	
	// a と b を結ぶ未描画の線を引いてその番号を返す。引けなければ -1
	public int setLine(int a, int b) {
		if (a < 0 || b < 0) return -1;
		int w = lineNo[a][b];
		if (w < 0 || drawn[w]) return -1;
		drawn[w] = true;
		flgPaint = true;
		return w;
	}
	
	/**
	 * Fills in col each unfilled triangle beside line w whose three lines are drawn, and returns
	 * how many, or in area mode their area in pixels. The caller multiplies by fillStep.
	 */
	public int setPoly(int w, Color col, int fillStep, boolean menseki) {
		flgPaint = true;
		return sumPoly(w, 0, menseki, col);
	}
	
	// 未描画の線 w を引くと閉じる三角形（個数か面積）
	public int getGain(int w, boolean menseki) {
		return sumPoly(w, 1, menseki, null);
	}
	
	// 未描画の線 w を引くと、あと1本で閉じる三角形（個数か面積）
	public int getGive(int w, boolean menseki) {
		return sumPoly(w, 2, menseki, null);
	}
	
	/**
	 * Counts, or sums the areas of, the unfilled triangles beside line w that have aki undrawn
	 * lines, and fills them in col unless col is null.
	 */
	private int sumPoly(int w, int aki, boolean menseki, Color col) {
		int sum = 0;
		for (int k = 0; k < suuPoly; k++) {
			if (polyCol[k] != null) continue;
			int[] p = polyPt[k];
			int suuAki = 0;
			boolean beside = false;
			for (int j = 0; j < 3; j++) {
				int l = lineNo[p[j]][p[(j + 1) % 3]];
				if (!drawn[l]) suuAki++;
				if (l == w) beside = true;
			}
			if (!beside || suuAki != aki) continue;
			if (col != null) polyCol[k] = col;
			if (menseki) {
				sum += Math.abs((ptX[p[1]] - ptX[p[0]]) * (ptY[p[2]] - ptY[p[0]])
					- (ptX[p[2]] - ptX[p[0]]) * (ptY[p[1]] - ptY[p[0]])) / 2;
			}
			else {
				sum++;
			}
		}
		return sum;
	}
	
	// 全部の線を col で描く
	public void paintAllLine(Graphics g, Color col) {
		for (int w = 0; w < suuLine; w++) {
			paintLine(g, linePt[w][0], linePt[w][1], col);
		}
	}
	
	// 次のpaintで塗った面と引いた線を描き直す
	public void setPaintInit() {
		flgPaint = true;
	}
	
	/**
	 * Redraws the filled triangles and the drawn lines when asked, then every point as a dark dot
	 * on each call, which covers last frame's selection marks.
	 */
	public void paint(Graphics g) {
		if (flgPaint) {
			for (int k = 0; k < suuPoly; k++) {
				if (polyCol[k] == null) continue;
				int[] p = polyPt[k];
				g.setColor(polyCol[k]);
				g.fillPolygon(new int[] {ptX[p[0]], ptX[p[1]], ptX[p[2]]},
					new int[] {ptY[p[0]], ptY[p[1]], ptY[p[2]]}, 3);
			}
			for (int w = 0; w < suuLine; w++) {
				if (drawn[w]) paintLine(g, linePt[w][0], linePt[w][1], COL_LINE);
			}
			flgPaint = false;
		}
		for (int p = 0; p < suuPt; p++) {
			paintPt(g, p, COL_LINE, true);
		}
	}
	
	public void paintLine(Graphics g, int a, int b, Color col) {
		g.setColor(col);
		g.drawLine(ptX[a], ptY[a], ptX[b], ptY[b]);
	}
	
	// 点を円（fill）か輪で描く
	public void paintPt(Graphics g, int p, Color col, boolean fill) {
		g.setColor(col);
		if (fill) g.fillOval(ptX[p] - PT_R, ptY[p] - PT_R, PT_R * 2, PT_R * 2);
		g.drawOval(ptX[p] - PT_R, ptY[p] - PT_R, PT_R * 2, PT_R * 2);
	}
}
