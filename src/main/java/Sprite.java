/*
 * Base class for screen objects. start and stop switch both flags together; subclasses check
 * enabled in update and visible in paint.
 */
import java.awt.Graphics;

// 表示物の基本クラス

public class Sprite {
	protected boolean enabled = false;  // 動作中か
	protected boolean visible = false;  // 表示中か
	
	public void start() {
		enabled = true;
		visible = true;
	}
	
	public void stop() {
		enabled = false;
		visible = false;
	}
	
	public boolean isEnabled() {
		return enabled;
	}
	
	public void update() {
	}
	
	public void paint(Graphics g) {
	}
}
