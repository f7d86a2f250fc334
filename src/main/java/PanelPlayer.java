import java.awt.Choice;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;

/**
 * One row of Select: a label, a choice of the characters (the level is the choice's index, which
 * is also the picture index) and the chosen character's picture at the row's left.
 */
public class PanelPlayer extends Panel {
	private static final String[] CHAR_NM = {"Kon", "Jani", "Pon", "Saru"};
	private Label lblName;
	protected Choice cicChar;
	private ImageChar imgChar;
	private Image[][] img;
	private int[][] table, wait;
	
	public PanelPlayer(int no, Game m, String label) {
		lblName = new Label(label, Label.CENTER);
		lblName.setFont(Game.mediumFont);
		cicChar = new Choice();
		for (int i = 0; i < CHAR_NM.length; i++) {
			cicChar.addItem(CHAR_NM[i]);
		}
		add(lblName);
		add(cicChar);
		imgChar = new ImageChar(m);
	}
	
	public void setImageCharTable(Image[][] img, int[][] table, int[][] wait) {
		this.img = img;
		this.table = table;
		this.wait = wait;
	}
	
	public void setLevel(int level) {
		cicChar.select(level);
		setImage();
	}
	
	public int getLevel() {
		return cicChar.getSelectedIndex();
	}
	
	public void setName(String name) {
		lblName.setText(name);
		validate();
	}
	
	public void update() {
		imgChar.update();
		repaint();
	}
	
	// 選んだキャラの画像にする（None には画像なし）
	private void setImage() {
		imgChar.stop();
		if (getLevel() < img.length) {
			imgChar.init(img[getLevel()], table[getLevel()], wait[getLevel()]);
			imgChar.start();
		}
		repaint();
	}
	
	public void paint(Graphics g) {
		int h = getSize().height;
		imgChar.setPos(4, 2, h - 4, h - 4);
		imgChar.paint(g);
	}
	
	public boolean action(Event evt, Object args) {
		if (evt.target == cicChar) {
			setImage();
			((Select)getParent()).buttonControl();
			return true;
		}
		return false;
	}
}
