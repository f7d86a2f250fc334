/*
 * Runs an applet game as a frame loop on its own thread: start() creates the thread, and run()
 * calls runMaeshori once, then each frame calls the run hook for the current mode, paintOffscreen
 * and repaint, and sleeps out the rest of WAIT_TIME. The mode setters such as startGame change the
 * mode and clear the click flag and key array, so input from one screen does not carry into the
 * next. The AWT mouse and key callbacks only record state in fields, and handleKeyboard and the
 * hooks read that state on the game thread.
 */
import java.applet.Applet;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Date;

public class GameApp extends Applet implements Runnable {
	private Thread animation;
	protected Graphics offscreen;	//オフスクリーンイメージの Graphics
	protected Image offImage;
	/**
	 * Starts at MODE_READY (-1); run() goes to the title only if the mode is still negative after
	 * runMaeshori.
	 */
	protected int mode = MODE_READY;
	protected static final int MODE_READY      =-1;
	protected static final int MODE_TITLE      = 0;
	protected static final int MODE_GAME       = 5;
	protected static final int MODE_ENDING     = 9;
	protected static final int MODE_STAGE_START=10;
	protected static final int MODE_STAGE_END  =11;
	protected static final int MODE_ENTRY      =20;
	protected static final int MODE_GAMEOVER   =99;
	protected boolean pause = false;
	protected boolean soundOn = true;
	/**
	 * Target frame length in milliseconds, compared in run() with differences of Date.getTime.
	 */
	protected long WAIT_TIME;
	protected boolean debug;
	public static int width;
	public static int height;
	protected int mouseX;
	protected int mouseY;
	protected boolean flgClick = false;
	protected int clickX;
	protected int clickY;
	private static final int SUU_KEY = 20;
	private boolean svKeyPause;
	private boolean svKeySound;
	/**
	 * Pressed state in the slots set by keyboardEvent; cleared on each mode change.
	 */
	protected boolean[] key = new boolean[SUU_KEY];

	/**
	 * Returns parameter s as an int, or val when it is absent or not a number: getParameter gives
	 * null for a missing one, Integer.valueOf then throws, and the catch returns the default.
	 */
	protected int getIntParam(String s, int val) {
		int n;
		String sParam;
		sParam = getParameter(s);
		try {
			n = Integer.valueOf(sParam);
		} catch (Exception e) {
			return val;
		}
		return n;
	}

	public void init() {
		mode = MODE_READY;
		showStatus("NOW LOADING ...");
		width = bounds().width;
		height = bounds().height;
		offImage = createImage(width,height);
		offscreen= offImage.getGraphics();
		removeAll();
	}
	public void startTitle() {
		mode = MODE_TITLE;
		initMouse();
		initKey();
	}
	public void startGame() {
		mode = MODE_GAME;
		initMouse();
		initKey();
	}
	public void endGame() {
		mode = MODE_ENDING;
		initMouse();
		initKey();
	}
	public void startEntry() {
		mode = MODE_ENTRY;
		initMouse();
		initKey();
	}
	public void startStage() {
		mode = MODE_STAGE_START;
		initMouse();
		initKey();
	}
	public void endStage() {
		mode = MODE_STAGE_END;
		initMouse();
		initKey();
	}
	public void gameOver() {
		mode = MODE_GAMEOVER;
		initMouse();
		initKey();
	}
	protected void runTitle() {}
	protected void runGame() {}
	protected void runEnding() {}
	protected void runStageStart() {}
	protected void runStageEnd() {}
	protected void runEntry() {}
	protected void runGameOver() {}
	protected void runMaeshori() {}
	protected void paintOffscreen() {}
	public void soundStop() {}
	public boolean mouseMove(Event evt, int x, int y) {
		mouseX=x;
		mouseY=y;
		return true;
	}
	public boolean mouseDrag(Event evt, int x, int y) {
		return mouseMove(evt,x,y);
	}
	/**
	 * Latches the click; flgClick stays true until initMouse, which every mode change calls.
	 */
	public boolean mouseDown(Event evt, int x, int y) {
		flgClick = true;
		clickX=x;
		clickY=y;
		return true;
	}
	public boolean mouseUp(Event evt, int x, int y) {
		return false;
	}
	public void initMouse() {
		flgClick = false;
	}
	public int getMouseX() {
		return mouseX;
	}
	public int getMouseY() {
		return mouseY;
	}
	public boolean getMouseClick() {
		return flgClick;
	}
	public boolean keyDown(Event evt, int key) {
		keyboardEvent(evt.key, true);
		return false;
	}
	public boolean keyUp(Event evt, int key) {
		keyboardEvent(evt.key, false);
		return false;
	}
	private void initKey() {
		for (int i=0; i<SUU_KEY; i++) key[i]=false;
		svKeyPause = false;
		svKeySound = false;
	}
	/**
	 * Maps e, c, s and p, in either case, to slots 0, 1, 2 and 3; other codes are ignored.
	 */
	protected void keyboardEvent(int code, boolean f) {
		switch (code) {
			case 'c': case 'C': key[1] = f; break;
			case 'e': case 'E': key[0] = f; break;
			case 'p': case 'P': key[3] = f; break;
			case 's': case 'S': key[2] = f; break;
		}
	}
	/**
	 * Toggles fire on release: svKeySound and svKeyPause keep the previous call's state, so a
	 * toggle happens once, when the key was down last call and is up now; holding S for ten frames
	 * flips sound once, after release.
	 */
	protected void handleKeyboard() {
		if ((!key[2]) && svKeySound) {
			if (soundOn) {
				soundOn = false;
				soundStop();
			} else {
				soundOn = true;
			}
		}
		svKeySound = key[2];
		switch (mode) {
			case MODE_GAME:
				// E while paused goes back to the title and returns before the pause key is read.
				if (key[0] && pause) {
					pause = false;
					startTitle();
					return;
				}
				if ((!key[3]) && svKeyPause) {
					if (pause) {
						pause = false;
					} else {
						pause = true;
					}
				}
				svKeyPause = key[3];
				break;
		}
	}

    /**
     * Paints without the background clear that AWT's default update does, so frames do not
     * flicker.
     */
    public void update(Graphics g) {
		paint(g);
    }

	/**
	 * Draws at once on the calling thread instead of queuing a repaint, skipping when the
	 * component is not displayable, has no Graphics or has zero size.
	 */
	public void repaint() {
		Graphics g;
		Dimension d;
		if (!isDisplayable()) return;
		g = getGraphics();
		if (g == null) return;
		d = size();
		if (d.width==0 || d.height==0) return;
		update(g);
		g.dispose();
	}

	public void run() {
		long startTime;
		long t;
		repaint();
		runMaeshori();
		if (mode < 0) startTitle();
		for (;;) {
			startTime = (new Date()).getTime();
			switch (mode) {
				case MODE_TITLE:
					runTitle();
					break;
				case MODE_GAME:
					runGame();
					break;
				case MODE_ENDING:
					runEnding();
					break;
				case MODE_STAGE_START:
					runStageStart();
					break;
				case MODE_STAGE_END:
					runStageEnd();
					break;
				case MODE_ENTRY:
					runEntry();
					break;
				case MODE_GAMEOVER:
					runGameOver();
					break;
				case MODE_READY:
				default:
					break;
			}
			paintOffscreen();
			repaint();
			Thread.currentThread().yield();
			// Elapsed frame time; with WAIT_TIME 50, t 20 sleeps 30, while t 70 sleeps 0 and the
			// next frame starts at once.
			t = ((new Date()).getTime()) - startTime;

			try{
				Thread.sleep((WAIT_TIME-t)<0?0:(WAIT_TIME-t));
			} catch (Exception e) {
				System.out.println("Game: Thread Sleep Error ");
			}
		}
	}
	public void start() {
		// A second call while a thread exists does nothing, so only one loop runs.
		if (animation != null) return;
		animation = new Thread(this);
		if (animation != null) {
			animation.start();
		}
		else {
			System.out.println("Out of memory error");
		}
	}
	public void stop() {
		if (animation != null) {
			animation.stop();
			animation = null;
		}
	}
}
