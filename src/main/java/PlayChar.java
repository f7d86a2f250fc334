import java.applet.Applet;

// プレイヤーのキャラ：マウスで点や線を選ぶ

public class PlayChar extends BamuChar {
	public PlayChar(Applet applet, Stage stage) {
		super(applet, stage);
	}
	
	public void setName(String str) {
		name.setMoji(str);
	}
	
	public void faseInit() {
		super.faseInit();
		main.soundPlay(4);
	}
	
	/**
	 * Points mode marks the point nearest the mouse that still has an undrawn line; Line mode
	 * marks the nearest undrawn line. A click chooses. With nothing left or the time up, fromPt
	 * is -1.
	 */
	protected boolean faseFrom() {
		int x = main.getMouseX();
		int y = main.getMouseY();
		if (main.selectLine) {
			int w = stage.getNearLine(x, y);
			fromPt = (w < 0) ? -1 : stage.getLinePt(w, 0);
			toPt = (w < 0) ? -1 : stage.getLinePt(w, 1);
		}
		else {
			fromPt = stage.getNearPt(x, y, -1);
		}
		if (timeOut) {
			main.soundPlay(1);
			fromPt = -1;
		}
		if (fromPt == -1) return false;
		return click();
	}
	
	/**
	 * Points mode marks the point nearest the mouse among fromPt and its undrawn neighbours. A
	 * click on fromPt itself goes back to FROM; the time up passes the turn with toPt -1.
	 */
	protected boolean faseTo() {
		if (main.selectLine) return true;
		if (timeOut) {
			main.soundPlay(1);
			toPt = -1;
			return true;
		}
		toPt = stage.getNearPt(main.getMouseX(), main.getMouseY(), fromPt);
		if (!click()) return false;
		if (toPt == fromPt) {
			// 取り消し
			main.soundPlay(2);
			faseFromStart();
			return false;
		}
		return true;
	}
	
	private boolean click() {
		if (!main.getMouseClick()) return false;
		main.initMouse();
		return true;
	}
}
