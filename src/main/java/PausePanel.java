/*
 * Shows the pause card with Continue and Title buttons. It only records the choice in two flags
 * for the caller to read through getToGame and getToTitle. show clears both flags first, so an
 * answer from an earlier pause is not read again.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;

// ポーズ画面

public class PausePanel extends Panel {
	private Panel pnlButton;
	private Button btnGame;
	private Button btnTitle;
	private Label lblTitle;
	private final static Color COL_BACK = new Color(255,255,200);
	private Game main;
	private boolean toGame;   // ゲームに戻る
	private boolean toTitle;  // タイトルへ
	
	public PausePanel(Game m) {
		main = m;
		// Five rows hold only two components, so the title and the buttons fill the top two fifths
		// of the card.
		setLayout(new GridLayout(5,1));
		setBackground(COL_BACK);
		
		pnlButton = new Panel();
		pnlButton.setLayout(new GridLayout(1,2));
		btnGame  = new Button("Continue");
		btnTitle = new Button("Title");
		pnlButton.add(btnGame);
		pnlButton.add(btnTitle);
		
		lblTitle = new Label("PAUSE",Label.CENTER);
		lblTitle.setFont(Game.bigFont);
		
		add(lblTitle);
		add(pnlButton);
	}
	
	// 答えを消してから表示
	public void show() {
		toGame = false;
		toTitle = false;
		btnGame.requestFocus();
		super.show();
	}
	
	public boolean getToGame() {
		return toGame;
	}
	
	public boolean getToTitle() {
		return toTitle;
	}
	
	public boolean action(Event evt, Object args) {
		if (evt.target instanceof Button) {
			String arg = (String)args;
			// Buttons are told apart by their label text, so a renamed button must still match
			// here.
			if (arg.equals(btnGame.getLabel())) {
				main.soundPlay(3);
				toGame = true;
				main.requestFocus();  // キー押せるように
				return true;
			} else if (arg.equals(btnTitle.getLabel())) {
				main.soundPlay(2);
				toTitle = true;
				return true;
			}
		}
		return false;
	}
}
