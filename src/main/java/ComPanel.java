// Select のコンピュータの行：キャラか None（参加しない）

public class ComPanel extends PanelPlayer {
	public ComPanel(int no, Game m) {
		super(no, m, "COM " + no);
		// None goes last, at index 4, after the four names PanelPlayer adds.
		cicChar.addItem("None");
	}
}
