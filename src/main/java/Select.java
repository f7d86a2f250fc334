/*
 * Setup panel with four player panes, one YouPanel and three ComPanel, above OK, Shuffle and Back
 * buttons. Each pane holds a level, and setImageCharTable passes the image tables to every pane,
 * then resets the levels to DEFO. OK and Shuffle set main.shuffle to false or true and disable the
 * panel through stop(), while Back calls main.cardPrev(). When main.free is false, panes 1 to 3
 * are hidden and Shuffle is disabled.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Panel;

public class Select extends Panel {
	private Panel pnlButton;
	private Button btnOk;
	private Button btnShuffle;
	private Button btnCancel;
	private static final int SUU_KIND = 4;
	private static final int SUU_PANE = 4;
	private PanelPlayer[] pPane = new PanelPlayer[SUU_PANE];
	private final static Color[] col = {
		new Color(200,200,255),
		new Color(255,200,200),
		new Color(200,255,200),
		new Color(220,220,170)
	};
	/**
	 * Default level per pane; pane 3 starts at 4, equal to SUU_KIND, so getSuuSelected leaves it
	 * out and counts three at first.
	 */
	private final static int[] DEFO = {2,1,0,4};
	protected Game main;
	private boolean free;
	
	public Select(Game m) {
		main = m;
		setLayout(new GridLayout(5,1));
		pPane[0] = new YouPanel(0,m);
		for (int i=1; i<SUU_PANE; i++) pPane[i] = new ComPanel(i,m);

		pnlButton = new Panel();
		pnlButton.setLayout(new GridLayout(1,2));
		btnOk     = new Button("OK");
		btnShuffle= new Button("Shuffle");
		btnCancel = new Button("Back");
		pnlButton.add(btnOk);
		pnlButton.add(btnShuffle);
		pnlButton.add(btnCancel);

		for (int i=0; i<SUU_PANE; i++) pPane[i].setBackground(col[i]);
		for (int i=0; i<SUU_PANE; i++) add(pPane[i]);
		add(pnlButton);
	}
	
	public void setImageCharTable(Image[][] img, int[][] table, int[][] wait) {
		for (int i=0; i<SUU_PANE; i++) {
			pPane[i].setImageCharTable(img,table,wait);
		}
		setDefault();
	}
	
	public void start() {
		enable();
		btnOk.requestFocus();
	}
	
	public void stop() {
		disable();
	}
	
	public void update() {
		for (int i=0; i<SUU_PANE; i++) {
			pPane[i].update();
		}
	}

	private void setDefault() {
		for (int i=0; i<SUU_PANE; i++) {
			pPane[i].setLevel(DEFO[i]);
		}
	}

	/**
	 * Pane 0 always gives 0; other panes give level+1, so level 2 gives 3.
	 */
	public int getChar(int num) {
		if (num == 0) return 0;
		return pPane[num].getLevel() + 1;
	}
	
	public int getPlayerChar() {
		return pPane[0].getLevel();
	}
	
	private int getSuuSelected() {
		int cnt = 0;
		for (int i=0; i<SUU_PANE; i++) {
			if (pPane[i].getLevel() < SUU_KIND) cnt++;
		}
		return cnt;
	}

	/**
	 * In free mode, OK needs at least two panes with a level below SUU_KIND.
	 */
	public void buttonControl() {
		if (getSuuSelected()<=1 && main.free) {
			btnOk.disable();
		} else {
			btnOk.enable();
		}
	}
	
	public void show() {
		buttonControl();
		if (main.free) {
			btnShuffle.enable();
		} else {
			btnShuffle.disable();
		}
		btnOk.requestFocus();
		for (int i=1; i<SUU_PANE; i++) {
			if (main.free) {
				pPane[i].show();
			} else {
				pPane[i].hide();
			}
		}
		super.show();
	}
	
    public boolean action(Event evt, Object args) {
        if (evt.target instanceof Button) {
            String arg = (String)args;
            if (arg.equals(btnOk.getLabel())) {
				main.soundPlay(3);
				main.shuffle = false;
				stop();
                return true;
            } else if (arg.equals(btnShuffle.getLabel())) {
				main.soundPlay(3);
				main.shuffle = true;
				stop();
                return true;
            } else if (arg.equals(btnCancel.getLabel())) {
				main.soundPlay(2);
				main.cardPrev();
                return true;
            }
        }
        return false;
    }

	public void setName(String n) {
		pPane[0].setName(n);
	}

}
