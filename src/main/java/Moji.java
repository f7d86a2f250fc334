/*
 * Holds one string with its colour, font and metrics and draws it, clipped to a pixel width. y
 * stores the baseline, chouseiHeight below the top, and setY/getY convert so callers use top
 * coordinates. init must set fm before setMoji, which measures with it.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class Moji {
	protected String str;		//文字列
	protected Color  col;		//文字の色
	protected Font  font;		//表示するフォント
	protected FontMetrics fm;	//fmは表示に使うFontMetrics
	protected int strWidth;		//文字列の幅
	protected int strHeight;	//文字列の縦幅
	protected int chouseiHeight;	//baseLineの調整
	protected int x;			//ｘ座標
	protected int y;			//ｙ座標(base Line)
	protected int width;		//画像の幅（表示中心調整用）
	protected int height;		//画像の縦幅（表示中心調整用）
	private int limitW;			//表示制限幅
	private int suuMoji;		//制限幅表示文字数

	public Moji() {
	}

	public Moji(String mojiretu, Color color, Font fnt, FontMetrics ftm, int ww, int hh) {
		init(mojiretu,color,fnt,ftm,ww,hh);
	}

	public void init(String mojiretu, Color color, Font fnt, FontMetrics ftm, int ww, int hh) {
		col = color;
		font = fnt;
		fm = ftm;
		width = ww;
		height = hh;
		setMoji(mojiretu);
		setCenterX();
		setCenterY();
	}

	public void setMoji(String mojiretu) {
		str = mojiretu;
		strWidth = fm.stringWidth(str);
		strHeight = fm.getHeight();
		// About three quarters of the line height; height 16 gives 8+4=12.
		chouseiHeight =(strHeight>>1) + (strHeight>>2);
		setLimitW(strWidth);
	}

	/**
	 * Drops characters from the end until the prefix fits limW, for a non-negative limit; paint
	 * draws only that prefix.
	 */
	public void setLimitW(int limW) {
		limitW=limW;
		suuMoji = str.length();
		while (fm.stringWidth(str.substring(0,suuMoji)) > limitW) suuMoji--;
	}

	public int getLimitW() {
		return limitW;
	}

	public void setColor(Color color) {
		col = color;
	}

	/**
	 * Halves the spare width; a width of 200 with 60 of text gives x 70.
	 */
	public void setCenterX() {
		x = width - strWidth;
		x >>= 1;
	}

	public void setCenterY() {
		y = height - strHeight;
		y >>= 1;
		y += chouseiHeight;
	}

	public void setX(int xx) {
		x=xx;
	}

	public void setY(int yy) {
		y = yy + chouseiHeight;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y - chouseiHeight;
	}

	public int getWidth() {
		return strWidth;
	}

	public int getHeight() {
		return strHeight;
	}

	public void paint(Graphics g) {
		g.setFont(font);
		g.setColor(col);
		g.drawString(str.substring(0,suuMoji),x,y);
	}

	public void paintBack(Graphics g, Color color) {
		g.setColor(color);
		paintBack(g);
	}

	/**
	 * Fills limitW wide from the text's top, in the current colour.
	 */
	public void paintBack(Graphics g) {
		g.fillRect(x,y-chouseiHeight,limitW,strHeight);
	}

	public void paintBack(Graphics g, Color color, int width) {
		g.setColor(color);
		g.fillRect(x,y-chouseiHeight,width,strHeight);
	}

}
