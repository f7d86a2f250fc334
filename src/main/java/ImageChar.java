/*
 * Plays a looping picture animation. update steps through table, holding each entry for the
 * matching count in wait, and paint draws img[table[idx]] at the position from setPos, scaled when
 * a width was given.
 */
import java.applet.Applet;
import java.awt.Graphics;
import java.awt.Image;

// キャラアニメ：テーブルの順に画像を切り替えて表示する

public class ImageChar extends Sprite {
	private Applet applet;
	private Image[] img;  // デバッグ時は null
	private int[] table;  // 表示する画像の番号
	private int[] wait;   // その画像を出すフレーム数
	private int idx, ctr;
	private int x, y, w, h;
	
	public ImageChar(Applet applet) {
		this.applet = applet;
	}
	
	public void init(Image[] img, int[] table, int[] wait) {
		this.img = img;
		this.table = table;
		this.wait = wait;
		idx = 0;
		ctr = 0;
	}
	
	// 原寸で表示
	public void setPos(int x, int y) {
		setPos(x, y, 0, 0);
	}
	
	// w, h に拡大縮小して表示
	public void setPos(int x, int y, int w, int h) {
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
	}
	
	public void update() {
		if (!enabled) return;
		// Example: with wait {3, 1}, table[0] stays for three updates and table[1] for one, then
		// idx wraps back to 0.
		if (++ctr >= wait[idx]) {
			ctr = 0;
			idx = (idx + 1) % table.length;
		}
	}
	
	public void paint(Graphics g) {
		if (!visible || img == null) return;
		if (w > 0) g.drawImage(img[table[idx]], x, y, w, h, applet);
		else g.drawImage(img[table[idx]], x, y, applet);
	}
}
