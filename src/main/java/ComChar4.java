/*
 * Rates lines as ComChar3 does, but counts pixel areas instead when main.menseki is set.
 */
import java.applet.Applet;

// ComChar3 と同じ考え方を、面積モードでは面積で

public class ComChar4 extends ComChar1 {
	public ComChar4(Applet applet, Stage stage) {
		super(applet, stage);
		name.setMoji("Saru");
	}
	
	protected int getValue(int w) {
		return stage.getGain(w, main.menseki) - stage.getGive(w, main.menseki);
	}
}
