/*
 * Shows the ranking-entry card with the player's name and sends the score through Entry. Enter
 * builds a query from the name, the stage count from Game.getClearStage and three ConfigPanel
 * settings, passes it to entry.addScore, then shows Entry's two result messages. Return sets the
 * end flag, which Game.runEntry polls before it hides the cards and goes back to the title. start
 * must run before each visit so the flag and the buttons are reset.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;

// エントリー画面

public class EntryPanel extends Panel {
  // コンポーネント群とその他の定数群
  private Panel    pnlButton;
  private Button   btnOk, btnCancel;
  private Label    lblName, lblMsg1, lblMsg2, lblMsg3;
  private static final Color COL_BACK = new Color(224, 224, 255);
  
  // その他データ群
  private String   name;
  private boolean  flgEndOk; // 終了状態か

  // 外部参照
  private Game        main;
  private Entry       entry;
  private ConfigPanel config;

  /**
   * Rows fill the five-row grid in add order: title, two message lines, the name, then the button
   * row. name starts as "GUEST", but lblName stays blank until setName is called.
   */
  public EntryPanel(Game main, Entry entry, ConfigPanel config) {
    super();

    this.main = main;
    this.entry = entry;
    this.config = config;
    name = "GUEST";
    
    // コンポーネント生成
    setLayout(new GridLayout(5, 1));
    setBackground(COL_BACK);
    pnlButton = new Panel();
    pnlButton.setLayout(new GridLayout(1, 2));
    btnOk     = new Button("Enter");
    btnCancel = new Button("Return");
    pnlButton.add(btnOk);
    pnlButton.add(btnCancel);
    lblName   = new Label("", Label.CENTER);
    lblName.setFont(Game.bigFont);
    lblMsg1   = new Label("", Label.CENTER);
    lblMsg2   = new Label("", Label.CENTER);
    lblMsg3   = new Label("RANKING ENTRY", Label.CENTER);
    lblMsg3.setFont(Game.bigFont);
    
    add(lblMsg3); // タイトルメッセージ
    add(lblMsg1);
    add(lblMsg2);
    add(lblName); // 名前表示
    add(pnlButton); // ボタン群
    
    btnOk.requestFocus();
  }

  // 開始の初期化
  public void start() {
    // After a failed send the OK button is left disabled, so it is enabled again here; clearing
    // flgEndOk keeps Game.runEntry from leaving at once.
    enable(true);
    btnOk.enable(true);
    btnOk.requestFocus();
    flgEndOk = false;
  }

  // 終了状態かテスト
  public boolean endOk() {
    return flgEndOk;
  }

  // set
  public void setName(String name) {
    this.name = name;
    lblName.setText("name: " + name);
  }

  // OKボタンにフォーカスを移してから表示
  public void show() {
    btnOk.requestFocus();
    super.show();
  }
  
  /**
   * Buttons are told apart by comparing the action argument with each button's label. The panel is
   * disabled while addScore runs. On failure only Return is usable afterwards; on success Enter
   * works again. Returning false passes the event on.
   */
  public boolean action(Event e, Object arg) {
    String label;
    if (e.target instanceof Button) {
      label = (String)arg;
      // 処理
      if (label.equals(btnOk.getLabel())) {
	// メッセージの更新
	main.soundPlay(3);
	lblMsg1.setText("");
	lblMsg2.setText(entry.getWaitMsg());
	// ボタンおよびコンポーネント無効化
	btnOk.enable(false);
	this.enable(false);
	// 送信処理
	if (!entry.addScore(getSoushin())) {
	  this.enable(true);
	  btnCancel.requestFocus();
	}
	else {
	  this.enable(true);
	  btnOk.enable(true);
	  btnOk.requestFocus();
	}
	// 画面変更
	lblMsg1.setText(entry.getSendMessage1());
	lblMsg2.setText(entry.getSendMessage2());
	return true;
      }
      else if (label.equals(btnCancel.getLabel())) {
	main.soundPlay(2);
	flgEndOk = true;
	main.showStatus("");
	lblMsg1.setText("");
	lblMsg2.setText("");
	return true;
      }
    }
    return false;
  }
  
  // 送信するパラメータ文字列を組み立てる
  private String getSoushin() {
    // Example: chance on, getSuu 1, area rule off, stgNo 2 gives "...&stg=3&cc=1&sz=1&ms=0" after
    // the encoded name.
    String query = "mode=jani0328" +
      "&nm=" + entry.encode2(name) +
      "&stg=" + String.valueOf(main.getClearStage());
    if (config.getChance()) {
      query += "&cc=1";
    }
    else {
      query += "&cc=0";
    }
    query += "&sz=" + String.valueOf(config.getSuu());
    if (config.getMenseki()) {
      query += "&ms=1";
    }
    else {
      query += "&ms=0";
    }
    return query;
  }
  
}
