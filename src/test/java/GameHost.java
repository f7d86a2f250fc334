import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;

/**
 * Hosts Game as the applet host does: an AppletStub and AppletContext, a shown Frame, then init()
 * and what the game thread does before its loop (runMaeshori, startTitle). The thread itself is
 * never started; tests call the frame steps. As a base class, it hosts a game from web/ per test.
 */
public class GameHost {
	static final URL WEB = url(new File("web").toURI().toString());
	static final int N = 6;  // points a side at the default Size, Normal; numbered row by row
	Game game;

	@Before
	public void hostGame() throws Exception {
		game = start(WEB, "rank", "1", "wait", "1");
	}

	@After
	public void closeGame() {
		close(game);
	}

	static Game start(URL base, String... params) throws Exception {
		Map<String, String> param = new HashMap<>();
		for (int i = 0; i < params.length; i += 2) param.put(params[i], params[i + 1]);
		Object host = Proxy.newProxyInstance(GameHost.class.getClassLoader(),
			new Class<?>[] {AppletStub.class, AppletContext.class}, (proxy, m, a) -> {
				switch (m.getName()) {
				case "getDocumentBase": case "getCodeBase": return base;
				case "getParameter": return param.get(a[0]);
				case "getAppletContext": return proxy;
				case "getImage": return Toolkit.getDefaultToolkit().getImage((URL)a[0]);
				case "getAudioClip": return Applet.newAudioClip((URL)a[0]);
				case "isActive": return true;
				default: return null;
				}
			});
		Game game = new Game();
		game.setStub((AppletStub)host);
		Frame frame = new Frame();
		frame.setLayout(null);
		frame.add(game);
		game.setBounds(0, 0, 600, 400);
		frame.setSize(600, 400);
		frame.setVisible(true);
		game.init();
		game.runMaeshori();
		game.startTitle();
		return game;
	}

	static void close(Game game) {
		((Frame)game.getParent()).dispose();
	}

	static URL url(String s) {
		try {
			return new URL(s);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@SuppressWarnings("unchecked")
	static <T> T get(Object o, String name) throws Exception {
		for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T)f.get(o);
			} catch (NoSuchFieldException e) {
				if (c.getSuperclass() == null) throw e;
			}
		}
	}

	static void set(Object o, String name, Object value) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		f.set(o, value);
	}

	static <T extends Component> List<T> all(Container c, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Component k : c.getComponents()) {
			if (type.isInstance(k)) found.add(type.cast(k));
			if (k instanceof Container) found.addAll(all((Container)k, type));
		}
		return found;
	}

	// presses the button as AWT delivers it: an ActionEvent, posted on as an old action event
	static Button press(Container c, String label) {
		for (Button b : all(c, Button.class)) {
			if (b.getLabel().equals(label)) {
				if (b.isEnabled()) b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, label));
				return b;
			}
		}
		throw new AssertionError("no button " + label);
	}

	static void choose(Choice choice, String item) {
		choice.select(item);
		choice.dispatchEvent(new ItemEvent(choice, ItemEvent.ITEM_STATE_CHANGED, item, ItemEvent.SELECTED));
	}

	static List<String> texts(Container c) {
		List<String> t = new ArrayList<>();
		for (Label l : all(c, Label.class)) t.add(l.getText());
		return t;
	}

	static void key(Game game, char k, boolean down) {
		Event e = new Event(game, 0, down ? Event.KEY_PRESS : Event.KEY_RELEASE, 0, 0, k, 0);
		if (down) game.keyDown(e, k);
		else game.keyUp(e, k);
	}

	// one click on point p, then one frame
	static void clickPt(Game game, Stage stage, int p) {
		game.mouseMove(null, stage.getPtX(p), stage.getPtY(p));
		game.mouseDown(null, stage.getPtX(p), stage.getPtY(p));
		game.runGame();
	}
}
