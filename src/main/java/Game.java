/*
 * Runs the game applet on top of GameApp. init splits the applet into a square play area and a
 * right-hand control pane, reads the per-stage enemy lineups, builds the screens and fills fixed
 * pools of player and enemy characters. runMaeshori loads sounds and images, gives the images to
 * the characters and shows the name card. Each run method advances one mode and changes mode by
 * calling the start and end methods. startStage registers characters with CharManager and draws
 * the maze. paintOffscreen draws the current mode into the shared offscreen buffer, which paint
 * copies to the screen while AWT card panels overlay the play area.
 */
import java.applet.AudioClip;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.io.IOException;
import java.io.InputStream;
import java.io.StreamTokenizer;
import java.net.URL;

public class Game extends GameApp {
  // Graphics
  private MediaTracker      mt;
  public boolean            shuffle = false;
  public boolean            free = false;
  
  public boolean            menseki; // 面積ルールか否か
  public boolean            selectLine;
  private String            strMode = "";
  private int               xMode, yMode;
  /**
   * Only tested against zero: a positive value sends the player to the entry screen after an
   * ending that does not lead to the next stage.
   */
  private int               minRank; // ランクイン条件

  // process
  public int                score;
  public int                hi_score;
  private int               stgNo   = -1;
  private int               stgNoX1, stgNoX2, stgNoY;
  private int               ctrStage;
  /**
   * Countdown start for the stage-end and game-over phases; runStageEnd needs eleven calls (10
   * down to -1) before endGame.
   */
  private static final int  MAX_CTRSTAGE = 10;

  // create Entry
  private static final int    NAME_LEN = 10;
  private static final int    SUU_SCORE = 100;
  private static final String CGI_URL = "cgi/addScoreBM.cgi";
  
  // ステージごとのキャラ種類
  private int[][] charKind = null;

  /**
   * Passed to charm.update on every game tick; startStage picks it from CHANCE_SC or sets 999999
   * when chance is off.
   */
  private int               chanceSc;
  /**
   * Indexed by configPane.getSuu(), so that value must be 0 to 2 while chance is on.
   */
  private static final int[] CHANCE_SC = {60000, 72000, 75000};

  // フラグ
  private boolean           loadedImage = false;
  private boolean           loadedSound = false;
  private boolean           flgLoadError = false;
  
  // フォント
  public static FontMetrics smallFm, mediumFm, bigFm, titleFm;
  public static Font        smallFont  = new Font("Courier",Font.BOLD, 14);
  public static Font        mediumFont = new Font("Courier",Font.BOLD, 17);
  public static Font        bigFont    = new Font("Courier",Font.BOLD, 20);
  public static Font        titleFont  = new Font("Courier",Font.BOLD, 60);

  // colors
  public static Color       col_darkGreen, col_lightGreen;
  public static Color       col_darkRed, col_lightRed;
  public static Color       col_darkBlue, col_blue, col_lightBlue;
  public static Color       colBack = new Color(221, 221, 221);

  // sounds
  private static final int  SUU_SE  = 5;
  private AudioClip[]       se      = new AudioClip[SUU_SE];
  private static final String[] seFname = {"sankaku", "time", "off", "on", "turn"};

  // キャラクタ用画像群
  private static final int[] SUU_IMAGE = {1, 1, 1, 1};
  /**
   * File stems; loadImages loads "resource/" + stem + (k+1) + ".gif", so with one image per kind
   * each uses only its "1" file.
   */
  private static final String[] IMG_NM = {"kon", "jani", "pon", "saru"};
  private Image[][]         image = new Image[SUU_IMAGE.length][];
  /**
   * tableImage and waitImage are handed, row by row, alongside image to each character's
   * setImageChar.
   */
  private int[][] tableImage = {{0}, {0}, {0}, {0}};
  private int[][] waitImage = {{1}, {1}, {1}, {1}};

  // 表示用文字列
  private static final String STR_STGNO = "Stage ";
  private static final String STR_FREE = "Free Play";
  private static final String STR_MENSEKI = "Area mode";
  private static final String STR_KOSUU = "Count mode";
  
  // インスタンス群
  private Title             title;
  private Ending            ending;
  private Entry             entry;
  private Stage             stage;
  private CharManager       charm;
  private static final int  SUU_pchar = 4;
  private PlayChar[]        pchar = new PlayChar[SUU_pchar];
  /**
   * The suu counters are next-free indexes into their pools and are reset to zero by every
   * startStage.
   */
  private int               suuPchar; // 次に使うcharの番号
  private static final int  SUU_com1 = 4;
  private ComChar1[]        com1 = new ComChar1[SUU_com1];
  private int               suuCom1;
  private static final int  SUU_com2 = 4;
  private ComChar2[]        com2 = new ComChar2[SUU_com2];
  private int               suuCom2;
  private static final int  SUU_com3 = 4;
  private ComChar3[]        com3 = new ComChar3[SUU_com3];
  private int               suuCom3;
  private static final int  SUU_com4 = 4;
  private ComChar4[]        com4 = new ComChar4[SUU_com4];
  private int               suuCom4;

  // Chars リストの作成用
  private static final int  SUU_CHARS = 4;
  /**
   * Holds the kinds for a free-play stage; wkind is scratch space used only by randomChar.
   */
  private int[]             kind = new int[SUU_CHARS];
  public int                conpaneWidth, conpaneHeight;
  private int[]             wkind = new int[SUU_CHARS];
  
  // 余白の領域
  private int               yohakuX, yohakuY, yohakuW, yohakuH;
  /**
   * True only while paintOffscreen draws a play mode; read through painting().
   */
  private boolean           flgPainting = false;

  // 考え中
  private ThinkAnim         think;
  private int               thinkNo;

  // カード
  private Panel             cardPane;
  private CardLayout        cardLay;
  private NamePanel         namePane;
  private ConfigPanel       configPane;
  private Select            selPane;
  private EntryPanel        entryPane;
  private PausePanel        pausePane;

  /**
   * stgNo is zero-based and set to -1 by startGame, so this gives how many stages were started in
   * the current game.
   */
  public int getClearStage() {
    return stgNo + 1;
  }
  
  /**
   * The applet's width is split so the play area is square: width 600 and height 400 give
   * conpaneWidth 200 and width 400, the extra 200 pixels forming the pane to the right.
   */
  public void init() {
    super.init();
    
    // 広さ調整
    conpaneWidth = width - height;
    conpaneHeight = height;
    width -= conpaneWidth;

    // パラメータの取得
    WAIT_TIME = getIntParam("wait", 50);
    // debugは0以外のときtrue
    if (getIntParam("debug", 0) == 0) {
      debug = false;
    }
    else {
      debug = true;
    }
    // Default 0 means no entry screen is offered from runEnding.
    minRank = getIntParam("rank", 0);
    
    // 文字フォントの準備
    smallFm  = getFontMetrics(smallFont);
    mediumFm = getFontMetrics(mediumFont);
    bigFm    = getFontMetrics(bigFont);
    titleFm  = getFontMetrics(titleFont);
    // 変数群の初期化
    score = 0;
    hi_score = 0;
    col_darkGreen = new Color(  0, 192, 0);
    col_lightGreen= new Color(192, 255, 192);
    col_darkRed   = new Color(192,   0, 0);
    col_lightRed  = new Color(255, 192, 192);
    col_darkBlue  = new Color(  0, 0, 255);
    col_blue      = new Color( 96, 96, 255);
    col_lightBlue = new Color(192, 192, 255);

    // Must run before startStage, which reads charKind.
    readStage();
    
    // インスタンスの生成
    title = new Title(this);
    ending = new Ending(this);
    entry = new Entry(this, CGI_URL, NAME_LEN, SUU_SCORE);
    charm = new CharManager();
    stage = new Stage(this);
    // カードの準備
    cardInit();
    // Cards exist only after cardInit, so the name is set after it.
    namePane.setName("GUEST");
    
    // 考え中
    think = new ThinkAnim(this);

    // プレイキャラの準備
    for (int i = 0; i < SUU_pchar; i++) {
      pchar[i] = new PlayChar(this, stage);
    }
    // 敵キャラ準備
    for (int i = 0; i < SUU_com1; i++) {
      com1[i] = new ComChar1(this, stage);
    }
    for (int i = 0; i < SUU_com2; i++) {
      com2[i] = new ComChar2(this, stage);
    }
    for (int i = 0; i < SUU_com3; i++) {
      com3[i] = new ComChar3(this, stage);
    }
    for (int i = 0; i < SUU_com4; i++) {
      com4[i] = new ComChar4(this, stage);
    }
    // キー押せるように
    requestFocus();
  }

  // ステージデータの読み込み
  private void readStage() {
    // Any failure is only printed; charKind then stays null.
    try (InputStream in = (new URL(getDocumentBase(), "stage1.txt")).openStream()) {
      readData(in);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
    
  /**
   * Format: one count, then three numbers per stage, with '#' starting a comment. StreamTokenizer
   * parses numbers by default, so nval holds each value.
   */
  private void readData(InputStream in) throws IOException {
    StreamTokenizer st = new StreamTokenizer(in);
    st.commentChar('#');

    st.nextToken();
    int length = (int)st.nval;
    charKind = new int[length][];
    
    for (int i = 0; i < length; i++) {
      charKind[i] = new int[3];
      for (int j = 0; j < 3; j++) {
	st.nextToken();
	charKind[i][j] = (int)st.nval;
      }
    }
  }

  /**
   * The null check makes a second call do nothing; every image is tracked under ID 0, which
   * runMaeshori waits on.
   */
  public void loadImages() {
    if (mt != null) return;
    mt = new MediaTracker(this);
    for (int j = 0; j < SUU_IMAGE.length; j++) {
      image[j] = new Image[SUU_IMAGE[j]];
      for (int k = 0; k < SUU_IMAGE[j]; k++) {
	image[j][k] = getImage(getDocumentBase(), "resource/" + IMG_NM[j] + (k+1) + ".gif");
	mt.addImage(image[j][k], 0);
      }
    }
  }

  /**
   * A failure stops the loop, so later clips stay null; soundPlay and soundStop skip null entries.
   */
  public void loadSound() {
    try {
      for (int i = 0; i < SUU_SE; i++) {
	se[i] = getAudioClip(getDocumentBase(), "resource/" + seFname[i] + ".au");
	soundPlay(i); // ロードさせる
	soundStop(i);
      }
    }
    catch (Exception e) {
      System.out.println("Game: Sound Load Error ");
    }
  }
  
  /**
   * While the card panel is hidden this shows the select card; otherwise it calls show on the name
   * card.
   */
  public void startTitle() {
    super.startTitle();
    charm.stopItems();
    title.start();
    score = 0;

    selPane.start();

    // カード画面切り替え
    if (!cardPane.isVisible()) {
      cardLay.show(cardPane, "select");
      cardPane.show();
    }
    else {
      namePane.show();
    }
  }
  
  public void startGame() {
    super.startGame();
    pause = false;
    // startStage adds one before use, so the first stage is 0 and is drawn as "Stage 1".
    stgNo = -1;
    // configからゲームモードなどを取得
    menseki = configPane.getMenseki();
    selectLine = configPane.getSelectLine();
  }

  // ポーズ画面に移動
  private void startPause() {
    cardLay.show(cardPane, "pause");
    cardPane.show();
    pausePane.show();
    pause = true;
  }

  private void endPause() {
    cardPane.hide();
    pause = false;
  }
  
  // エンディングへ
  public void endGame() {
    super.endGame();
    ending.start(charm.getPlayerRank());
  }

  // エントリー画面へ
  public void startEntry() {
    super.startEntry();
    entryPane.start();
    cardLay.show(cardPane, "entry");
    cardPane.show();
  }

  /**
   * Order matters: the maze is drawn before characters are registered, and setRectClrMsg needs the
   * character count from charm.
   */
  public void startStage() {
    super.startGame();
    ctrStage = MAX_CTRSTAGE;
    requestFocus(); // カードを隠したあともキー押せるように
    // ステージ表示の座標の計算
    if (!free) {
      // Example: with width 400 and conpaneWidth 200, the number ends 10 pixels from the right
      // edge at 590, and "Stage " sits just left of it.
      stgNo++;
      stgNoY = height - smallFm.getHeight();
      // 右寄せ
      stgNoX2 = width + conpaneWidth - 10 - bigFm.stringWidth(String.valueOf(stgNo+1));
      stgNoX1 = stgNoX2 - smallFm.stringWidth(STR_STGNO);
    }
    else {
      stgNoY = height - smallFm.getHeight();
      // 右寄せ
      stgNoX1 = width + conpaneWidth - 10 - bigFm.stringWidth(STR_FREE);
    }
    // suu also picks the chance score, so stage setup and the chance threshold share one setting.
    int suu = configPane.getSuu();
    stage.init(suu);
    if (configPane.getChance()) {
      chanceSc = CHANCE_SC[suu];
    }
    else {
      chanceSc = 999999;
    }
    // 画面をクリア
    paintClear();
    // 迷路を表示させる
    paintStage();

    charm.init();
    // charm登録
    suuPchar = 0;
    suuCom1 = 0;
    suuCom2 = 0;
    suuCom3 = 0;
    suuCom4 = 0;
    // Free play takes all four kinds from the select pane, shuffled if shuffle is set; story mode
    // fixes kind 0 first, then takes three enemies from the charKind row for this stage.
    if (free) {
      for (int i = 0; i < SUU_CHARS; i++) {
	kind[i] = selPane.getChar(i);
      }
      if (shuffle) {
	randomChar();
      } 
      for (int i = 0; i < SUU_CHARS; i++) {
	setChar(kind[i]);
      } 
    }
    else {
      setChar(0); // プレイキャラは固定
      for (int i = 0; i < SUU_CHARS - 1; i++) {
	// Rows repeat: with five rows, stage index 7 uses row 2.
	setChar(charKind[stgNo % charKind.length][i]);
      }
    }
    // strModeの決定
    setRectClrMsg();
    if (menseki) {
      strMode = STR_MENSEKI;
    }
    else {
      strMode = STR_KOSUU;
    }
    xMode = width + conpaneWidth - 10 - mediumFm.stringWidth(strMode);
    // The mode text is placed below the character list, one pane row per character.
    yMode = charm.getSuu() * BamuChar.HEIGHT + mediumFm.getHeight();
    
    // Character items start only after the stage, with the speed and area rule from the config
    // pane.
    stage.start();
    charm.startItems(configPane.getSpeed(), menseki);
  }

  // キャラの順序をシャッフル
  private void randomChar() {
    // -1 marks an empty slot. Each kind goes into a random empty slot, which gives a permutation.
    for (int i = 0; i < SUU_CHARS; i++) {
      wkind[i] = -1;
    }
    int no;
    // Each kind draws indexes until it finds an empty slot, so the loop ends as long as free slots
    // remain, which holds because there are as many kinds as slots.
    for (int i = 0; i < SUU_CHARS; i++) {
      while (true) {
	no = (int)(Math.random() * SUU_CHARS);
	if (wkind[no] == -1) break;
      }
      wkind[no] = kind[i];
    }
    for (int i = 0; i < SUU_CHARS; i++) {
      kind[i] = wkind[i];
    }
  }
    
  // 種類に応じたキャラをcharmに登録する
  // プレイキャラの画像のセットも
  private void setChar(int kind) {
    // The kind-to-pool mapping is 1→com3, 2→com1, 3→com2, 4→com4. Any other kind registers
    // nothing.
    switch (kind) {
    // Each pool has four entries, matching SUU_CHARS, so even four characters of one kind fit.
    // With runMaeshori's image setup, enemy kind k uses image row k-1; the player uses the row
    // chosen in the select pane.
    case 0:
      pchar[suuPchar].setName(namePane.getName());
      charm.addItem(pchar[suuPchar]);
      int no = selPane.getPlayerChar();
      pchar[suuPchar].setImageChar(image[no], tableImage[no], waitImage[no]);
      suuPchar++;
      break;
    case 1:
      charm.addItem(com3[suuCom3]);
      suuCom3++;
      break;
    case 2:
      charm.addItem(com1[suuCom1]);
      suuCom1++;
      break;
    case 3:
      charm.addItem(com2[suuCom2]);
      suuCom2++;
      break;
    case 4:
      charm.addItem(com4[suuCom4]);
      suuCom4++;
      break;
    }
  }
  
  /**
   * endStage and gameOver both restart the countdown and keep hi_score as the larger of the two
   * scores.
   */
  public void endStage() {
    super.endStage();
    ctrStage = MAX_CTRSTAGE;
    if (score > hi_score) {
      hi_score = score;
    }
  }

  public void gameOver() {
    super.gameOver();
    ctrStage = MAX_CTRSTAGE;
    if (score > hi_score) {
      hi_score = score;
    }
  }
  
  public boolean action(Event event, Object obj) {
    return false;
  }
  
  /**
   * Until both loads are marked done, only progress text is drawn; after that the offscreen image
   * is copied unless the MediaTracker reported an error.
   */
  public void paint(Graphics g) {
    if (!loadedSound || !loadedImage) {
      g.setColor(Color.black);
      g.drawString("Loading... Sound data", 20, 20);
      if (!loadedSound) return;
      g.drawString("Ok", 20, 40);
      g.drawString("Loading... Image data", 20, 60);
    }
    else {
      if (flgLoadError) {
	g.setColor(Color.black);
	g.drawString("Load Error", 20, 120);
      }
      else {
	g.drawImage(offImage, 0, 0, this);
      }
    }
  }

  // アイテムが直接offscreenに描画する用
  public Graphics getOffscreen() {
    return offscreen;
  }

  /**
   * Play modes clear only the margin below the character list and let stage and charm draw over
   * the rest, while ending and entry fill the play area and repaint the stage from setPaintInit.
   */
  public void paintOffscreen() {
    switch(mode) {
    case MODE_TITLE: // タイトル
      offscreen.setColor(colBack);
      offscreen.fillRect(0, 0, width + conpaneWidth, height);
      title.paint(offscreen);
      // The stage label is drawn on the title only after a game has started and not in free play.
      if (stgNo > -1 && !free) {
	paintStgNo(offscreen);
      }
      break;
    case MODE_GAME:
    case MODE_STAGE_START:
    case MODE_STAGE_END:
      flgPainting = true;
      paintClear(offscreen, yohakuX, yohakuY, yohakuW, yohakuH); // 余白の消去
      stage.paint(offscreen);
      charm.paint(offscreen);
      paintStgNo(offscreen);
      paintMode(offscreen);
      flgPainting = false;
      break;
    case MODE_ENDING: // エンディング
      offscreen.setColor(colBack);
      offscreen.fillRect(0, 0, width, height);
      paintClear(offscreen, yohakuX, yohakuY, yohakuW, yohakuH);
      stage.setPaintInit();
      stage.paint(offscreen);
      charm.paint(offscreen);
      ending.paint(offscreen);
      paintStgNo(offscreen);
      paintMode(offscreen);
      break;
    case MODE_ENTRY:
      offscreen.setColor(colBack);
      offscreen.fillRect(0, 0, width, height);
      paintClear(offscreen, yohakuX, yohakuY, yohakuW, yohakuH);
      stage.setPaintInit();
      stage.paint(offscreen);
      charm.paint(offscreen);
      paintStgNo(offscreen);
      paintMode(offscreen);
      break;
    case MODE_GAMEOVER:
      // Once the countdown has run out, only the ending is drawn over the last frame.
      if (ctrStage < 0) {
	ending.paint(offscreen);
	break;
      }
      offscreen.setColor(colBack);
      offscreen.fillRect(0, 0, width, height);
      break;
    default:
      break;
    }
  }

  private void setRectClrMsg() {
    // 余白の領域をセットする
    yohakuY = 10 + charm.getSuu() * (height/6 + 5);
    // Example: height 400 and four characters give yohakuY = 10 + 4 * (66 + 5) = 294 and yohakuH =
    // 106, across the pane right of the play area.
    yohakuH = height - yohakuY;
    yohakuX = width + 1;
    yohakuW = width + conpaneWidth - yohakuX;
  }
    
  public boolean painting() {
    return flgPainting;
  }

  // ステージ表示だけ
  public void paintStgNo(Graphics g) {
    // Free play shows one label at stgNoX1; stgNoX2 is only set in story mode.
    if (!free) {
      g.setColor(Color.darkGray);
      g.setFont(smallFont);
      g.drawString(STR_STGNO, stgNoX1, stgNoY);
      g.setFont(bigFont);
      g.drawString(String.valueOf(stgNo+1), stgNoX2, stgNoY);
    }
    else {
      g.setColor(Color.darkGray);
      g.setFont(bigFont);
      g.drawString(STR_FREE, stgNoX1, stgNoY);
    }
  }

  // モード表示だけ
  public void paintMode(Graphics g) {
    g.setColor(Color.darkGray);
    g.setFont(mediumFont);
    g.drawString(strMode, xMode, yMode);
  }

  // サウンドと画像の読み込み
  public void runMaeshori() {
    // In debug mode loading is skipped but still marked done, so mt stays null, no load error is
    // reported and the image rows stay null.
    if (!loadedSound) {
      if (!debug) loadSound();
      loadedSound = true;
      repaint();
    }
    if (!loadedImage) {
      if (!debug) {
	loadImages();
	try {
	  mt.waitForID(0);
	}
	catch (InterruptedException e) {
	  System.out.println("Game: Load Image Error ");
	}
      }
      loadedImage = true;
      repaint();
    }
    if (mt != null) flgLoadError = mt.isErrorID(0);
    
    // comのcharに画像とテーブルを渡す
    for (int i = 0; i < SUU_com1; i++) {
      // Enemy pools get fixed image rows: com3 row 0, com1 row 1, com2 row 2, com4 row 3.
      com1[i].setImageChar(image[1], tableImage[1], waitImage[1]);
    }
    for (int i = 0; i < SUU_com2; i++) {
      com2[i].setImageChar(image[2], tableImage[2], waitImage[2]);
    }
    for (int i = 0; i < SUU_com3; i++) {
      com3[i].setImageChar(image[0], tableImage[0], waitImage[0]);
    }
    for (int i = 0; i < SUU_com4; i++) {
      com4[i].setImageChar(image[3], tableImage[3], waitImage[3]);
    }
    // selPaneにも
    selPane.setImageCharTable(image, tableImage, waitImage);
    
    // 名前入力画面へ
    cardLay.show(cardPane, "name");
    cardPane.show();
  }

  protected void runGame() {
    // pause中の処理
    if (pause) {
      // During pause only the pause card's choices are checked; the game itself does not advance.
      if (pausePane.getToTitle()) {
	cardPane.hide();
	pause = false;
	startTitle();
	return;
      }
      else if (pausePane.getToGame()) {
	cardPane.hide();
	pause = false;
      }
      return;
    }
    // key[3] opens the pause card and skips this tick's update.
    if (key[3]) {
      startPause();
      return;
    }
    stage.update();
    // charm.update returning true ends the stage.
    if (charm.update(chanceSc)) {
      endStage();
    }
    // Clicks are consumed every tick, so one left over does not reach the ending.
    flgClick = false;
    if (debug) endStage();
  }

  protected void runTitle() {
    // The select pane disables itself when the player confirms, and that starts the game and its
    // first stage.
    if (!selPane.isEnabled()) {
      cardPane.hide();
      startGame();
      startStage();
      return;
    }
    title.update();
    selPane.update();
  }

  protected void runEnding() {
    ending.update();
    // クリックでエンディングを進める
    if (flgClick) {
      ending.susumu();
      flgClick = false;
    }
    // Branch order: debug goes to entry, free play to title, a player rank of 1 or less to the
    // next stage, then entry if minRank is positive, else title.
    if (!ending.isEnabled()) {
      // デバッグ
      if (debug) {
	startEntry();
	return;
      }
      // freeで分岐
      if (free) {
	startTitle();
	return;
      }
      // 順位で分岐
      if (charm.getPlayerRank() <= 1) {
	startStage();
	return;
      }
      if (minRank > 0) {
	startEntry();
	return;
      }
      startTitle();
    }
  }

  /**
   * The entry card's Return button sets the flag read here.
   */
  protected void runEntry() {
    if (entryPane.endOk()) {
      cardPane.hide();
      startTitle();
    }
  }

  protected void runStageEnd() {
    ctrStage--;
    if (ctrStage < 0) {
      endGame();
    }
  }

  /**
   * With the countdown over, the ending keeps updating and clicks are dropped; while counting, a
   * score of zero or less goes back to the title once the count passes below zero.
   */
  protected void runGameOver() {
    if (ctrStage < 0) {
      ending.update();
      if (flgClick) {
	flgClick = false;
	return;
      }
    }
    else {
      ctrStage--;
      if (ctrStage < 0 && score <= 0) {
	startTitle();
	return;
      }
    }
  }

  // 画面を背景色だけにする
  public void paintClear() {
    paintClear(offscreen, 0, 0, width + conpaneWidth, height);
  }

  /**
   * Fills with the shared background colour colBack, which the other paint methods also use.
   */
  public void paintClear(Graphics g, int x, int y, int w, int h) {
    g.setColor(colBack);
    g.fillRect(x, y, w, h);
  }

  /**
   * Clears only the square play area, then draws every maze line in light gray.
   */
  public void paintStage() {
    // 画面クリア
    offscreen.setColor(colBack);
    offscreen.fillRect(0, 0, width, height);

    // 迷路を表示させる
    stage.paintAllLine(offscreen, Color.lightGray);
    stage.setPaintInit();
  }
    
  // 線を引き、できた面を塗る。塗った数 * fillStepを返す
  public int setLine(int from, int to, Color col, int fillStep, boolean menseki) {
    // stage.setLine returns -1 when no area is formed; otherwise the area count is scaled, so 2
    // areas at fillStep 50 give 100.
    int setted = 0;
    
    int w = stage.setLine(from, to); 
    if (w > -1) {
      setted = stage.setPoly(w, col, fillStep, menseki);
    }
    return setted * fillStep;
  }
  
  public void stop() {
    super.stop();
    charm.stopItems();
  }

  // ThinkAnim関係
  public void thinkInit(int no, Color col) {
    // thinkNo is reported by getThinkNo only while the animation is enabled; -1 otherwise.
    thinkNo = no;
    if (think != null) think.init(no, col);
  }
  
  public void thinkStart() {
    if (think != null) think.start();
  }

  public void thinkStop() {
    if (think != null) think.stop();
  }

  public int getThinkNo() {
    if (think != null && think.isEnabled()) {
      return thinkNo;
    }
    return -1;
  }
  
  public void thinkUpdate() {
    if (think != null) {
      think.update();
      think.paint(offscreen);
      repaint();
    }
  }
  
  // SE関係
  public void soundPlay(int index) {
    // Plays only when the config pane allows sound, the index is 0 to 4 and the clip loaded.
    if (configPane.getSound()) {
      if (0 <= index && index < SUU_SE && se[index] != null) se[index].play();
    }
  }

  public void soundStop() {
    for (int i = 0; i < SUU_SE; i++) {
      if (se[i] != null) se[i].stop();
    }
  }

  public void soundStop(int no) {
    if (0 <= no && no < SUU_SE && se[no] != null) se[no].stop();
  }
  
  //// カード
  private void cardInit() {
    // The add order (name, config, select, entry, pause) is the order cardNext and cardPrev step
    // through.
    cardPane = new Panel();
    cardLay = new CardLayout();
    cardPane.setLayout(cardLay);
    
    namePane = new NamePanel(this, entry, NAME_LEN);
    selPane = new Select(this);
    configPane = new ConfigPanel(this);
    entryPane = new EntryPanel(this, entry, configPane);
    pausePane = new PausePanel(this);
    
    cardPane.add("name", namePane);
    cardPane.add("config", configPane);
    cardPane.add("select", selPane);
    cardPane.add("entry", entryPane);
    cardPane.add("pause", pausePane);
    
    // The vertical gap puts the card panel a quarter of the height down: 100 pixels for height
    // 400.
    setLayout(new FlowLayout(FlowLayout.CENTER, 0, height>>2));
    add(cardPane);
    layout();

    cardPane.hide();
  }

  public void cardNext() {
    cardLay.next(cardPane);
  }

  public void cardPrev() {
    cardLay.previous(cardPane);
  }

  /**
   * Keeps the select and entry panes showing the same player name.
   */
  public void setName(String name) {
    selPane.setName(name);
    entryPane.setName(name);
  }
}
