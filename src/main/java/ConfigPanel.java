/*
 * Builds the settings screen as a five-row grid: title, size and speed choices, selection type
 * with Chance and Sound boxes, Area or Count mode, and the button row. The getters give the chosen
 * indexes and flags to the game. Button clicks set main.free, play a sound and move the card
 * layout forward or back. Any checkbox event re-checks the mode, so Count mode always leaves
 * Chance cleared and disabled.
 */
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Event;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;

public class ConfigPanel extends Panel {
	private Panel pnlButton;
	private Button btnOk;
	private Button btnFree;
	private Button btnCancel;
	private Label lblTitle;
	private Panel pnl1;
	private Panel pnl2;
	private Panel pnl3;
	private Panel pnl4;
	private Label lblSuu, lblSpeed, lblSelect;
	private Choice cicSuu, cicSpeed, cicSelect;
	private Checkbox ckbSound, ckbChance, ckbMenseki, ckbKosuu;
	private CheckboxGroup modeGrp;
	
 	private static final Color COL_BACK = new Color(224, 255, 224);
 	private static final String[] SUU = {"Small", "Normal", "Big"};
	private static final String[] SPEED = {"Slow", "Normal", "Fast"};
	private static final String[] SELECT = {"Line", "Points"};
	
 	private Game main;
	
 	public ConfigPanel(Game applet) {
 		main = applet;
 		
		// レイアウトと背景色
		setLayout(new GridLayout(5, 1));
		setBackground(COL_BACK);
			
		// ボタンおよびそのパネル
		pnlButton = new Panel();
		pnlButton.setLayout(new GridLayout(1, 3));
		btnOk = new Button("Start!"); 
		btnFree = new Button("Free"); 
		btnCancel = new Button("Back"); 
		pnlButton.add(btnOk);
		pnlButton.add(btnFree);
		pnlButton.add(btnCancel);
		 
		// 各要素のパネル
		lblTitle = new Label("Configuration", Label.CENTER);
		lblTitle.setFont(main.bigFont);
		
		pnl2 = new Panel();
		pnl3 = new Panel();
		pnl4 = new Panel();
 		
 		// 盤サイズ選択肢
 		lblSuu = new Label("Size", Label.CENTER);
 		cicSuu = new Choice();
 		for (int i = 0; i < SUU.length; i++) {
 			cicSuu.addItem(SUU[i]);
 		}
 		// Index 1 is the middle option, "Normal".
 		cicSuu.select(1);  // とりあえず真ん中だが
 		pnl2.add(lblSuu);
 		pnl2.add(cicSuu);
		
		// スピード選択肢
		lblSpeed = new Label("Speed", Label.CENTER);
		cicSpeed = new Choice();
		for (int i = 0; i < SPEED.length; i++) {
			cicSpeed.addItem(SPEED[i]);
		}
		cicSpeed.select(1);  // とりあえず真ん中だが
		pnl2.add(lblSpeed);
		pnl2.add(cicSpeed);
		
		// 選択タイプ
		lblSelect = new Label("Select", Label.CENTER);
 		cicSelect = new Choice();
 		for (int i = 0; i < SELECT.length; i++) {
 			cicSelect.addItem(SELECT[i]);
 		}
 		// "Line" is the default selection type, so getSelectLine starts true.
 		cicSelect.select(0);
 		
 		pnl3.add(lblSelect);
 		pnl3.add(cicSelect);
 		
 		// チャンス付き
 		ckbChance = new Checkbox("Chance");
 		ckbChance.setState(false);
 		pnl3.add(ckbChance);
		
		// サウンドありなし
		ckbSound = new Checkbox("Sound");
		ckbSound.setState(true);
		pnl3.add(ckbSound);
		
		// 面積モード／個数モード
		modeGrp = new CheckboxGroup();
		// Sharing one group makes these two boxes mutually exclusive, so getMenseki being false
		// means Count mode.
		ckbMenseki = new Checkbox("Area mode", modeGrp, true);
		ckbKosuu = new Checkbox("Count mode", modeGrp, false);
		pnl4.add(ckbMenseki);
		pnl4.add(ckbKosuu);
 		
 		this.add(lblTitle);
 		this.add(pnl2);
 		this.add(pnl3);
 		this.add(pnl4);
 		this.add(pnlButton);
 		
 		// フォーカスをセットしとく
 		btnOk.requestFocus();
 	}
 	
	// Getメソッド
	public int getSuu() {
		// Index 0 to 2 in the order of SUU, small to big.
		return cicSuu.getSelectedIndex();
	}
	public int getSpeed() {
		return cicSpeed.getSelectedIndex();
	}
	public boolean getChance() {
		return ckbChance.getState();
	}
 	public boolean getSound() {
 		return ckbSound.getState();
 	}
 	public boolean getMenseki() {
 		return ckbMenseki.getState();
 	}
 	/**
 	 * True only for index 0, the "Line" option.
 	 */
 	public boolean getSelectLine() {
 		if (cicSelect.getSelectedIndex() != 0) return false;
 		return true;
 	}
 	
 	/**
 	 * Focus goes to Start first, so the default button is ready each time the panel reappears.
 	 */
 	public void show() {
 		btnOk.requestFocus();
 		super.show();
 	}
 	
 	// イベントハンドラ
 	public boolean action(Event evt, Object obj) {
 		if (evt.target instanceof Button) {
 			String label = (String)obj;
 			if (label.equals(btnOk.getLabel())) {
 				main.free = false;
 				main.soundPlay(3);
 				main.cardNext();
 				return true;  
 			}
 			else if (label.equals(btnFree.getLabel())) {
 				main.free = true;
 				main.soundPlay(3);
 				main.cardNext();
 				return true;  
 			}
 			else if (label.equals(btnCancel.getLabel())) {
 				main.soundPlay(2);
 				main.cardPrev();
 				return true;  
 			}
 		}
 		else if (evt.target instanceof Checkbox) {
 			// Chance is unchecked as well as disabled, so getChance cannot report true in Count
 			// mode.
 			if (ckbKosuu.getState()) {
 				ckbChance.setState(false);
 				ckbChance.disable();
 			}
 			else {
 				ckbChance.enable();
 			}
 			return true;
 		}
 		return false;
 	}
}
