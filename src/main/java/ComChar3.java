/*
 * Rates a line by the triangles it closes minus the triangles it leaves one line short.
 */
import java.applet.Applet;

// 閉じられる数から、次の人に残す数を引いて選ぶ

public class ComChar3 extends ComChar1 {
	public ComChar3(Applet applet, Stage stage) {
		super(applet, stage);
		name.setMoji("Kon");
	}
	
	protected int getValue(int w) {
		return stage.getGain(w, false) - stage.getGive(w, false);
	}
}
