package labyrinth;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

import org.junit.After;
import org.junit.Before;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.RecordStoreManager;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.util.MemoryRecordStoreManager;
import org.microemu.util.RecordStoreImpl;

import labyrinth.game.Game;
import labyrinth.game.GameScreen;
import labyrinth.menu.LabyrinthMenu;

/**
 * Starts the MIDlet in MicroEmulator's headless host, in this JVM, with an empty record store,
 * and plays it by keys as the phone's user does. What the game prints (tones, vibra) is kept in
 * out.
 */
public abstract class HostedMidlet {

	protected static final int[] MOVES = { Canvas.UP, Canvas.DOWN, Canvas.LEFT, Canvas.RIGHT };

	protected final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final PrintStream console = System.out;
	protected MIDlet midlet;
	protected LabyrinthMenu menu;
	private RecordStoreManager storage;

	@Before
	public void startWithNothingStored() throws Exception {
		if (MIDletBridge.getMicroEmulator() == null) {
			Headless.main(new String[] { "--appclassloader", "system", "labyrinth.Labyrinth" });
		} else {
			end();
			String[] stores = RecordStore.listRecordStores();
			for (int i = 0; stores != null && i < stores.length; i++)
				RecordStore.deleteRecordStore(stores[i]);
			((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
		}
		waitForMenu();
		System.setOut(new PrintStream(out, true));
	}

	@After
	public void restoreConsoleAndStorage() {
		System.setOut(console);
		if (storage != null)
			((Common) MIDletBridge.getMicroEmulator()).setRecordStoreManager(storage);
	}

	/** A phone's storage that holds room bytes a store, and creates no store while room is 0. */
	protected static class SmallStorage extends MemoryRecordStoreManager {
		public int room;

		public RecordStore openRecordStore(String name, boolean create) throws RecordStoreNotFoundException {
			return super.openRecordStore(name, create && room > 0);
		}

		public int getSizeAvailable(RecordStoreImpl store) {
			try {
				return room - store.getSize();
			} catch (RecordStoreNotOpenException e) {
				return 0;
			}
		}
	}

	/** Empty storage of room bytes a store in place of the host's, until the test ends. */
	protected SmallStorage smallStorage(int room) {
		SmallStorage small = new SmallStorage();
		small.room = room;
		storage = MIDletBridge.getRecordStoreManager();
		((Common) MIDletBridge.getMicroEmulator()).setRecordStoreManager(small);
		return small;
	}

	/** The host ends the MIDlet, as a phone does when it closes it. */
	protected void end() throws Exception {
		if (MIDletBridge.getCurrentMIDlet() instanceof Labyrinth) {
			MIDletBridge.getMIDletAccess().destroyApp(true);
			MIDletBridge.getMicroEmulator().destroyMIDletContext(MIDletBridge.getMIDletContext());
		}
	}

	/** Ends the MIDlet and starts it again, keeping what it stored. */
	protected void restart() throws Exception {
		end();
		((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
		waitForMenu();
	}

	private void waitForMenu() throws InterruptedException {
		MIDlet before = midlet;
		for (int i = 0; i < 200; i++) {
			MIDlet now = MIDletBridge.getCurrentMIDlet();
			if (now instanceof Labyrinth && now != before && Display.getDisplay(now).getCurrent() instanceof LabyrinthMenu) {
				midlet = now;
				menu = (LabyrinthMenu) current();
				return;
			}
			Thread.sleep(25);
		}
		throw new AssertionError("the menu did not show");
	}

	protected Displayable current() {
		return Display.getDisplay(midlet).getCurrent();
	}

	/** Presses and releases each key on the current screen, and waits until they are handled. */
	protected void press(int... keyCodes) throws InterruptedException {
		DisplayAccess display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
		for (int i = 0; i < keyCodes.length; i++) {
			display.keyPressed(keyCodes[i]);
			display.keyReleased(keyCodes[i]);
		}
		// Twice: a screen that a key sets current shows by an event of its own, queued behind.
		// An ended MIDlet handles no more events.
		for (int i = 0; i < 2; i++) {
			CountDownLatch handled = new CountDownLatch(1);
			display.getDisplay().callSerially(handled::countDown);
			for (int wait = 0; wait < 1000 && MIDletBridge.getCurrentMIDlet() == midlet; wait++)
				if (handled.await(20, TimeUnit.MILLISECONDS))
					break;
		}
	}

	/** Presses the keys of these game actions (Canvas.UP, DOWN, LEFT, RIGHT). */
	protected void pressAction(int... actions) throws InterruptedException {
		for (int i = 0; i < actions.length; i++)
			press(((Canvas) current()).getKeyCode(actions[i]));
	}

	/** Play from the menu's first row, past the level screen. */
	protected Game play() throws InterruptedException {
		press(-6);
		Game game = ((GameScreen) current()).getGame();
		Thread.sleep(3000);
		return game;
	}

	/** The pixels of the current screen. */
	protected int[] screen() {
		Image image = Image.createImage(128, 128);
		MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().paint(image.getGraphics());
		int[] pixels = new int[128 * 128];
		image.getRGB(pixels, 0, 128, 0, 0, 128, 128);
		return pixels;
	}

	/** The top left cell holding this character, as y * 64 + x. */
	protected static int find(String[] map, char c) {
		for (int y = 0; y < 32; y++)
			if (map[y].indexOf(c) >= 0)
				return y * 64 + map[y].indexOf(c);
		return -1;
	}

	/**
	 * Where the Viper lands moving from cell at (y * 64 + x) by a game action, as Game.colision
	 * rules it, crossing included; -1 where a wall or the border stops it.
	 */
	protected static int step(String[] map, int at, int action) {
		int x = at % 64 + (action == Canvas.LEFT ? -1 : action == Canvas.RIGHT ? 1 : 0);
		int y = at / 64 + (action == Canvas.UP ? -1 : action == Canvas.DOWN ? 1 : 0);
		if (x < 0 || x >= 63 || y < 0 || y >= 31 || block(map, x, y, '1') != 0)
			return -1;
		if ((x == 30 || x == 31) && block(map, 30, y, '0') == 4)
			x = 32;
		else if (x == 32 && block(map, 32, y, '0') == 4)
			x = 30;
		return y * 64 + x;
	}

	/** How many of the 2x2 cells from (x, y) hold c. */
	protected static int block(String[] map, int x, int y, char c) {
		int n = 0;
		for (int i = 0; i < 4; i++)
			if (map[y + i / 2].charAt(x + i % 2) == c)
				n++;
		return n;
	}

	/**
	 * Every cell the Viper can reach from start by the shortest ways: for each, the cell it comes
	 * from (the start its own), or -1 where it can't go.
	 */
	protected static int[] ways(String[] map, int start) {
		int[] from = new int[64 * 32];
		Arrays.fill(from, -1);
		from[start] = start;
		int[] queue = new int[64 * 32];
		int tail = 1;
		queue[0] = start;
		for (int head = 0; head < tail; head++)
			for (int i = 0; i < 4; i++) {
				int to = step(map, queue[head], MOVES[i]);
				if (to >= 0 && from[to] < 0) {
					from[to] = queue[head];
					queue[tail++] = to;
				}
			}
		return from;
	}

	/** Walks the Viper to the cell (y * 64 + x) by the shortest way, a key a move. */
	protected void walkTo(Game game, int target) throws InterruptedException {
		String[] map = game.getLabyrinthMapper();
		int start = game.getYPosition() * 64 + game.getXPosition();
		int[] from = ways(map, start);
		assertTrue(from[target] >= 0);
		int[] path = new int[64 * 32];
		int length = 0;
		for (int at = target; at != start; at = from[at])
			path[length++] = at;
		path[length] = start;
		for (int i = length; i > 0; i--)
			for (int m = 0; m < 4; m++)
				if (step(map, path[i], MOVES[m]) == path[i - 1]) {
					pressAction(MOVES[m]);
					break;
				}
	}
}
