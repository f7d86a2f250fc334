/*
 * Rates a line by the triangles drawing it would close; ComChar1 takes the highest.
 */
import java.applet.Applet;

// 三角形を閉じられる線を選ぶ

public class ComChar2 extends ComChar1 {
	public ComChar2(Applet applet, Stage stage) {
		super(applet, stage);
		name.setMoji("Pon");
	}
	
	protected int getValue(int w) {
		return stage.getGain(w, false);
	}
}
