/*
 * Drives the whole MIDlet through HostedMidlet. Each test starts at the menu with an empty record
 * store, presses soft keys or game actions, and then checks one of these: the current screen, the
 * fields of the running Game, the tone and vibra lines the stubs printed into out, or what a fresh
 * GameSettings or RecordRegistry reads back from storage. Some tests skip ahead by setting Game
 * fields directly, such as stage, time or lives, and then let the running game react. restart ends
 * the MIDlet and starts it again without touching its stores, so it is used to check what survives
 * a new start.
 */
package labyrinth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;

import labyrinth.game.Game;
import labyrinth.game.GameScreen;
import labyrinth.menu.CreditsScreen;
import labyrinth.menu.HelpScreen;
import labyrinth.menu.RecordsScreen;
import labyrinth.menu.SettingsScreen;
import labyrinth.records.Record;
import labyrinth.records.RecordRegistry;
import labyrinth.settings.GameSettings;
import labyrinth.settings.constants.LabyrinthConstants2;

/** The game played through the MIDlet by keys, one test for each thing it does. */
public class LabyrinthTest extends HostedMidlet {

	/**
	 * Raw key codes of the full-screen canvases, passed straight to press. Game actions instead go
	 * through pressAction, which asks the current Canvas for the matching key code.
	 */
	private static final int LEFT_SOFT = -6, RIGHT_SOFT = -7;

	/**
	 * Walks the Viper onto the key's top left cell, or onto the next one where that cell lies at
	 * column 31 of a crossing, which the Viper always passes over.
	 */
	private void takeKey(Game game) throws InterruptedException {
		// The key's top left cell, numbered y * 64 + x like the cells of step and ways.
		int key = game.getKeyY() * 64 + game.getKeyX();
		int[] from = ways(game.getLabyrinthMapper(), game.getYPosition() * 64 + game.getXPosition());
		// from holds -1 for a cell no shortest way reaches. step moves a Viper that lands on
		// column 30 or 31 of a crossing on to column 32, so a key whose top left cell is at column
		// 31 is reached through its neighbour at column 32.
		walkTo(game, from[key] >= 0 ? key : key + 1);
	}

	/** Stage 3 played to its exit with the key. */
	private Game win() throws InterruptedException {
		Game game = play();
		// Stage 3 is set after play, so that winning this level also wins the game, as GameTest
		// shows for winGame.
		game.setStage((byte) 3);
		takeKey(game);
		// find returns the exit's top left cell, the first '2' in row order.
		walkTo(game, find(game.getLabyrinthMapper(), '2'));
		return game;
	}

	@Test
	public void theMenuCursorWrapsBothWaysWithATone() throws Exception {
		// UP on the first row wraps to the last row, Credits, which the next LEFT_SOFT opens. The
		// cursor move also plays the menu tone.
		pressAction(Canvas.UP);
		assertTrue(out.toString().contains("tone: frequency 523"));
		press(LEFT_SOFT);
		assertTrue(current() instanceof CreditsScreen);
		// Back on the menu the cursor is still on Credits, so one DOWN wraps it to the first row,
		// and LEFT_SOFT then starts a game.
		press(RIGHT_SOFT);
		pressAction(Canvas.DOWN);
		press(LEFT_SOFT);
		assertTrue(current() instanceof GameScreen);
	}

	@Test
	public void playShowsTheLevelThenTheViperMovesACellAKeyUntilAWallAndTimeRunsDown() throws Exception {
		// This test does not use play, so no sleep follows this key and the level screen is still
		// showing.
		press(LEFT_SOFT);
		Game game = ((GameScreen) current()).getGame();
		assertEquals(1, game.getStage());
		assertEquals(0, game.getScore());
		// A range is checked rather than one value, because the clock keeps counting while the
		// keys are handled.
		assertTrue(game.getTime() >= 81 && game.getTime() <= 83);
		int at = game.getYPosition() * 64 + game.getXPosition();
		// Keys pressed while the level screen shows must not move the Viper.
		pressAction(Canvas.RIGHT, Canvas.DOWN);
		assertEquals(at, game.getYPosition() * 64 + game.getXPosition());
		// After three seconds the level screen has gone and keys now reach the Viper.
		Thread.sleep(3000);
		int time = game.getTime();
		assertTrue(time >= 78 && time <= 81);
		// UP from the start is expected to meet a wall, so the Viper stays where it is and the
		// wall tone plays.
		pressAction(Canvas.UP);
		assertEquals(at, game.getYPosition() * 64 + game.getXPosition());
		assertTrue(out.toString().contains("tone: frequency 233"));
		// The first direction that step finds open is pressed once, and the Viper must land
		// exactly on step's cell. This shows that one key moves it by one cell.
		for (int i = 0; i < 4; i++) {
			int to = step(game.getLabyrinthMapper(), at, MOVES[i]);
			if (to >= 0) {
				pressAction(MOVES[i]);
				assertEquals(to, game.getYPosition() * 64 + game.getXPosition());
				break;
			}
		}
	}

	@Test
	public void theKeyThenTheExitLeadToAMedioMaze() throws Exception {
		// Taking the key plays its tone. Walking to the exit then moves the game to stage 2, loads
		// a medio maze, adds to the score, and clears the key for the new level.
		Game game = play();
		takeKey(game);
		assertTrue(game.isFindKey());
		assertTrue(out.toString().contains("tone: frequency 2217"));
		walkTo(game, find(game.getLabyrinthMapper(), '2'));
		assertEquals(2, game.getStage());
		assertTrue(game.getLabyrinth().startsWith("/labyrinth/images/medio"));
		assertTrue(game.getScore() > 0);
		assertFalse(game.isFindKey());
	}

	@Test
	public void theWayThroughTheMiddleSwitchesHalvesBothWays() throws Exception {
		Game game = play();
		// Starts at the first floor cell and moves down one row at a time until columns 30 to 33
		// are all floor. That is the top row of a crossing, in the form MazesTest checks.
		int crossing = find(game.getLabyrinthMapper(), '0');
		while (!game.getLabyrinthMapper()[crossing / 64].substring(30, 34).equals("0000"))
			crossing += 64;
		// Column 29 lies just left of the crossing. One RIGHT lands on column 30, and step's rule
		// moves the Viper on to 32, on the second half.
		walkTo(game, crossing / 64 * 64 + 29);
		pressAction(Canvas.RIGHT);
		assertTrue(game.isScreen2());
		assertEquals(32, game.getXPosition());
		// RIGHT goes to column 33. LEFT back onto column 32 of the crossing then jumps the Viper
		// to column 30, on the first half.
		pressAction(Canvas.RIGHT, Canvas.LEFT);
		assertFalse(game.isScreen2());
		assertEquals(30, game.getXPosition());
	}

	@Test
	public void timeOutWarnsCostsALifeAndWithNoneLeftEndsTheGame() throws Exception {
		Game game = play();
		int start = game.getYPosition() * 64 + game.getXPosition();
		// The Viper is moved off its start first, so the position check after the timeout proves
		// that losing a life puts it back there.
		walkTo(game, find(game.getLabyrinthMapper(), '2'));
		// A time of 1 runs out during the three-second sleep. The game then vibrates, plays a tone
		// and takes one life.
		game.setTime(1);
		Thread.sleep(3000);
		assertTrue(out.toString().contains("vibra: intensity 99"));
		assertTrue(out.toString().contains("tone: frequency 1047"));
		assertEquals(1, game.getLives());
		assertEquals(start, game.getYPosition() * 64 + game.getXPosition());
		assertFalse(game.isScreen2());
		assertTrue(game.getTime() > 70);
		// With no lives and no time left the game ends by itself. The loop below polls for the
		// menu for up to ten seconds. Option 0 means no game is stored to continue.
		game.setLives((byte) 0);
		game.setTime(0);
		for (int i = 0; i < 100 && current() != menu; i++)
			Thread.sleep(100);
		assertSame(menu, current());
		assertEquals(0, new GameSettings().getOption());
	}

	@Test
	public void winningOpensTheNameEntryForATopFiveScore() throws Exception {
		// With no records stored, any score qualifies, so the name entry opens holding this game's
		// score.
		Game game = win();
		RecordsScreen entry = (RecordsScreen) current();
		assertTrue(entry.isNewRecord());
		assertTrue(game.getScore() > 0);
		assertEquals(game.getScore(), entry.getNewScore());
	}

	@Test
	public void aWinBelowFiveStoredRecordsGoesBackToTheMenuWithNoContinue() throws Exception {
		// Five stored scores of 100000 and up leave no place for this win's score, so no name
		// entry is expected after the win.
		RecordRegistry records = new RecordRegistry("record");
		for (int i = 0; i < 5; i++)
			records.addRecord("TOP  ", 100000 + i);
		records.write();
		win();
		assertSame(menu, current());
		assertEquals(0, new GameSettings().getOption());
		// A new start still reads option 0, so winning stored no game to continue.
		restart();
		assertEquals(0, new GameSettings().getOption());
	}

	@Test
	public void aNewRecordIsEnteredAndKeptAcrossStarts() throws Exception {
		int score = win().getScore();
		RecordsScreen entry = (RecordsScreen) current();
		// The digit keys edit the name and LEFT_SOFT ends the entry and stores it. The name
		// checked below is what these keys produce, padded to five characters.
		press(Canvas.KEY_NUM2, Canvas.KEY_NUM6, Canvas.KEY_NUM8, LEFT_SOFT);
		assertFalse(entry.isNewRecord());
		restart();
		// Three DOWNs from the first row reach Records, the same keys
		// recordsShowNoneAtFirstAndBackReturns uses.
		pressAction(Canvas.DOWN, Canvas.DOWN, Canvas.DOWN);
		press(LEFT_SOFT);
		// Element 0 is the highest score, following the order RecordRepositoryTest checks.
		Record kept = (Record) ((RecordsScreen) current()).getRecords().getRecords().getRepository().elementAt(0);
		assertEquals("A&   ", kept.getName());
		assertEquals(score, kept.getScore());
	}

	@Test
	public void theRightSoftKeySavesTheGameAndTheMenuOffersContinue() throws Exception {
		Game game = play();
		// The key is taken first, so a findKey of true in the save must come from this game and
		// not from a default.
		takeKey(game);
		press(RIGHT_SOFT);
		assertSame(menu, current());
		// A fresh GameSettings reads the store, so these values prove the save reached storage.
		GameSettings saved = new GameSettings();
		assertEquals(1, saved.getOption());
		assertEquals(game.getLabyrinth(), saved.getMap());
		assertEquals(game.getXPosition(), saved.getXPosition());
		assertEquals(game.getYPosition(), saved.getYPosition());
		assertTrue(saved.isFindKey());
		// With option 1 stored, the second row continues the game. It builds a new Game from the
		// saved values instead of reusing the old one.
		pressAction(Canvas.DOWN);
		press(LEFT_SOFT);
		assertNotSame(game, ((GameScreen) current()).getGame());
	}

	@Test
	public void withNoRoomToOpenItsStoresTheGameStillStartsPlaysAndSavesNothing() throws Exception {
		// With room 0 no store can be created. The restart makes the MIDlet open its stores under
		// that storage.
		smallStorage(0);
		restart();
		play();
		press(RIGHT_SOFT);
		assertSame(menu, current());
		// The RIGHT_SOFT save could not be written, so settings still read option 0, and yet the
		// game ran and returned to the menu.
		assertEquals(0, new GameSettings().getOption());
	}

	@Test
	public void continueRestoresTheSavedGame() throws Exception {
		// A save written directly through GameSettings, with each field set away from what a new
		// game starts with, is then loaded by a fresh start.
		GameSettings saved = new GameSettings();
		saved.setOption((byte) 1);
		saved.setMap("/labyrinth/images/medio2.png");
		saved.setStage((byte) 2);
		saved.setXPosition(40);
		saved.setYPosition(7);
		saved.setScreen2(true);
		saved.setFindKey(true);
		saved.setKeyX(50);
		saved.setKeyY(10);
		saved.setScore(321);
		saved.setLives((byte) 1);
		saved.setTime(33);
		saved.write();
		restart();
		pressAction(Canvas.DOWN);
		press(LEFT_SOFT);
		GameScreen screen = (GameScreen) current();
		Game game = screen.getGame();
		assertEquals("/labyrinth/images/medio2.png", game.getLabyrinth());
		// The map's path decides the cell map; medio2 must yield the very MATRIX5 array.
		assertSame(LabyrinthConstants2.MATRIX5, game.getLabyrinthMapper());
		assertEquals(2, game.getStage());
		assertEquals(40, game.getXPosition());
		assertEquals(7, game.getYPosition());
		// On the second half, the screen's horizontal offset is expected to be 160 - 128.
		assertEquals(160 - 128, screen.getX());
		assertTrue(game.isScreen2());
		assertTrue(game.isFindKey());
		assertEquals(50, game.getKeyX());
		assertEquals(10, game.getKeyY());
		assertEquals(321, game.getScore());
		assertEquals(1, game.getLives());
		assertTrue(game.getTime() >= 35 && game.getTime() <= 36);
	}

	@Test
	public void settingsOkSavesAndTheMenuFollowsAtOnceWhileBackDiscards() throws Exception {
		pressAction(Canvas.DOWN);
		press(LEFT_SOFT);
		// On the settings screen RIGHT changes the value of the current row and DOWN moves to the
		// next row. These keys turn sound and vibration off and set the level to 2. LEFT_SOFT is
		// OK.
		pressAction(Canvas.RIGHT, Canvas.DOWN, Canvas.RIGHT, Canvas.DOWN, Canvas.RIGHT);
		press(LEFT_SOFT);
		assertSame(menu, current());
		GameSettings saved = new GameSettings();
		assertFalse(saved.getSound());
		assertFalse(saved.getVibracall());
		assertEquals(2, saved.getLevel());
		// Sound saved as off applies to the menu at once: the cursor moves without a tone and no
		// restart is needed.
		out.reset();
		pressAction(Canvas.DOWN, Canvas.UP);
		assertFalse(out.toString().contains("tone"));
		// RIGHT on the first row changes sound again, but RIGHT_SOFT (Back) discards the change,
		// so the stored sound stays off.
		press(LEFT_SOFT);
		pressAction(Canvas.RIGHT);
		press(RIGHT_SOFT);
		assertSame(menu, current());
		assertFalse(new GameSettings().getSound());
		out.reset();
		// After a restart both the menu and the settings screen follow the stored values.
		restart();
		pressAction(Canvas.DOWN);
		assertFalse(out.toString().contains("tone"));
		press(LEFT_SOFT);
		assertFalse(((SettingsScreen) current()).getSound());
		assertFalse(((SettingsScreen) current()).getVibracall());
	}

	@Test
	public void helpShowsAndBackReturns() throws Exception {
		pressAction(Canvas.DOWN, Canvas.DOWN);
		press(LEFT_SOFT);
		assertTrue(current() instanceof HelpScreen);
		press(RIGHT_SOFT);
		assertSame(menu, current());
	}

	@Test
	public void recordsShowNoneAtFirstAndBackReturns() throws Exception {
		// A fresh store holds no records, and the screen opens as a list, not as a name entry.
		pressAction(Canvas.DOWN, Canvas.DOWN, Canvas.DOWN);
		press(LEFT_SOFT);
		RecordsScreen records = (RecordsScreen) current();
		assertFalse(records.isNewRecord());
		assertEquals(0, records.getRecords().getRecords().getRepository().size());
		press(RIGHT_SOFT);
		assertSame(menu, current());
	}

	@Test
	public void creditsShowAboutOnTheLeftSoftKeyAndGoBackOnTheRight() throws Exception {
		pressAction(Canvas.DOWN, Canvas.DOWN, Canvas.DOWN, Canvas.DOWN);
		press(LEFT_SOFT);
		assertTrue(current() instanceof CreditsScreen);
		// Screens are compared by their pixels. LEFT_SOFT switches to a view drawn differently.
		// The first RIGHT_SOFT restores the credits drawing, and the second returns to the menu.
		int[] credits = screen();
		press(LEFT_SOFT);
		assertFalse(Arrays.equals(credits, screen()));
		press(RIGHT_SOFT);
		assertTrue(Arrays.equals(credits, screen()));
		press(RIGHT_SOFT);
		assertSame(menu, current());
	}

	@Test
	public void exitFromTheMenuEndsTheMidletAndSavesNothing() throws Exception {
		// RIGHT_SOFT on the menu exits and ends the MIDlet. The settings store must then hold no
		// record, so nothing was saved on the way out.
		press(RIGHT_SOFT);
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
		RecordStore settings = RecordStore.openRecordStore("settings", true);
		int stored = settings.getNumRecords();
		settings.closeRecordStore();
		assertEquals(0, stored);
	}

	@Test
	public void theHostEndingTheMidletMidGameSavesItForContinue() throws Exception {
		Game game = play();
		// Here no soft key saves the game. The host's destroyApp during restart saves it, because
		// the GameScreen is the current screen at that moment.
		walkTo(game, find(game.getLabyrinthMapper(), '2'));
		int at = game.getYPosition() * 64 + game.getXPosition();
		restart();
		pressAction(Canvas.DOWN);
		press(LEFT_SOFT);
		Game continued = ((GameScreen) current()).getGame();
		assertEquals(at, continued.getYPosition() * 64 + continued.getXPosition());
		assertEquals(game.getLabyrinth(), continued.getLabyrinth());
	}
}
