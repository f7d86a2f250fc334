/*
 * Name-entry panel that stacks a heading, two message labels, a text field and OK/Clear buttons in
 * a five-row grid. OK trims the typed text and passes it to entry.checkName; a true result keeps
 * the panel open and shows entry's two messages, otherwise the name goes to main and
 * main.cardNext() moves on. Clear empties the field and restores entry's input prompt.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

public class NamePanel extends Panel {
	private Panel pnlButton;
	private Button btnOk;
	private Button btnCancel;
	private TextField txtName;
	private Label lblMsg1;
	private Label lblMsg2;
	private Label lblMsg3;
	private final static Color COL_BACK = new Color(255,224,224);
	private String name;
	private Game main;
	private Entry entry;

	public NamePanel(Game m, Entry e, int columns) {
		main = m;
		entry = e;
		setLayout(new GridLayout(5,1));
		setBackground(COL_BACK);

		pnlButton = new Panel();
		pnlButton.setLayout(new GridLayout(1,2));
		btnOk = new Button("OK");
		btnCancel = new Button("Clear");
		pnlButton.add(btnOk);
		pnlButton.add(btnCancel);

		txtName = new TextField(columns<<1);
		txtName.setFont(Game.bigFont);
		
		lblMsg1 = new Label("",Label.CENTER);
		lblMsg2 = new Label(entry.getInputMsg(),Label.CENTER);
		lblMsg3 = new Label("",Label.CENTER);
		lblMsg3.setFont(Game.bigFont);
		lblMsg3.setText("What's your name?");

		add(lblMsg3);
		add(lblMsg1);
		add(lblMsg2);
		add(txtName);
		add(pnlButton);
	}

	/**
	 * Focuses and selects the current text before showing, so typing replaces it.
	 */
	public void show() {
		txtName.requestFocus();
		txtName.selectAll();
		super.show();
	}

	public String getName() {
		return name;
	}

	public void setName(String s) {
		name = s;
		txtName.setText(name);
	}

    public boolean action(Event evt, Object args) {
        // Buttons are told apart by comparing the action argument with their labels.
        if (evt.target instanceof Button) {
            String arg = (String)args;
            if (arg.equals(btnOk.getLabel())) {
				main.soundPlay(3);
				name = txtName.getText().trim();
				// The stored and checked name is the trimmed text, as the field shows it.
				txtName.setText(name);
				if (entry.checkName(name)) {
					lblMsg1.setText(entry.getMessage1());
					lblMsg2.setText(entry.getMessage2());
					txtName.requestFocus();
				} else {
					main.setName(name);
					main.cardNext();
				}
                return true;
            } else if (arg.equals(btnCancel.getLabel())) {
				main.soundPlay(2);
				txtName.setText("");
				lblMsg1.setText("");
				lblMsg2.setText(entry.getInputMsg());
				txtName.requestFocus();
                return true;
            }
        } else if (evt.target instanceof TextField) {
            // Action events from the text field, such as pressing Enter, are consumed without
            // submitting the name.
            return true;
        }
        return false;
    }
}
