// Select のプレイヤーの行：名前とキャラ

public class YouPanel extends PanelPlayer {
	public YouPanel(int no, Game m) {
		// The label starts empty; setName puts the player's name into it.
		super(no, m, "");
	}
}
