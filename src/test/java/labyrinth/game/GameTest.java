/*
 * Checks Game's rules by calling its methods directly on a Game built from a maze image path,
 * without pressing keys. Collision with walls and the border, touching the key, winning a level or
 * the game, the starting time and the score are each checked. Extending HostedMidlet still starts
 * the MIDlet, and its find helper reads the same cell maps the game uses.
 */
package labyrinth.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import labyrinth.HostedMidlet;
import labyrinth.settings.GameSettings;

public class GameTest extends HostedMidlet {

	@Test
	public void wallsAndTheBorderStopTheViperWhereFloorTakesIt() {
		Game game = new Game("/labyrinth/images/facil.png");
		game.setXPosition(1);
		game.setYPosition(4);
		// colision gets the target cell and a direction code. It returns true where the border or
		// a wall stops the Viper, and then the position stays unchanged.
		assertTrue(game.colision(-1, 4, 3, null));
		assertTrue(game.colision(63, 4, 4, null));
		assertTrue(game.colision(1, 31, 2, null));
		assertTrue(game.colision(1, 3, 1, null));
		assertTrue(game.colision(0, 4, 3, null));
		assertEquals(1, game.getXPosition());
		assertEquals(4, game.getYPosition());
		// Cell (2, 4) in facil is open, so colision returns false and the Viper's position moves
		// to it.
		assertFalse(game.colision(2, 4, 4, null));
		assertEquals(2, game.getXPosition());
	}

	@Test
	public void theKeyIsTakenByTouchingItAndTheExitWinsOnlyWithIt() {
		Game game = new Game("/labyrinth/images/medio.png");
		game.setKeyX(10);
		game.setKeyY(10);
		// The key counts as touched from columns 9 to 13 on its row, and from rows 9 to 11 on its
		// column. Each apart cell lies one further out.
		int[][] touching = { { 9, 10 }, { 13, 10 }, { 10, 9 }, { 10, 11 } };
		int[][] apart = { { 8, 10 }, { 14, 10 }, { 10, 8 }, { 10, 12 } };
		for (int i = 0; i < 4; i++) {
			game.setXPosition(apart[i][0]);
			game.setYPosition(apart[i][1]);
			assertFalse(game.colisionKey());
			assertFalse(game.isFindKey());
		}
		for (int i = 0; i < 4; i++) {
			game.setXPosition(touching[i][0]);
			game.setYPosition(touching[i][1]);
			assertTrue(game.colisionKey());
		}
		int exit = find(game.getLabyrinthMapper(), '2');
		game.setXPosition(exit % 64);
		game.setYPosition(exit / 64);
		game.setFindKey(false);
		assertFalse(game.winLevel());
		game.setFindKey(true);
		assertTrue(game.winLevel());
		// winGame also needs stage 3, not only a won level.
		assertFalse(game.winGame());
		game.setStage((byte) 3);
		assertTrue(game.winGame());
	}

	@Test
	public void theTimeFollowsTheLevelAndTheStage() {
		Game game = new Game("/labyrinth/images/facil.png");
		GameSettings settings = game.getGameSettings();
		// Each row gives level, stage and the expected seconds. At stage 1 a higher level gives
		// less time, and at level 1 stage 2 gives more than stage 1.
		int[][] levelStageTime = { { 1, 1, 80 }, { 2, 1, 60 }, { 3, 1, 50 }, { 1, 2, 90 }, { 2, 2, 80 }, { 3, 3, 80 } };
		for (int i = 0; i < levelStageTime.length; i++) {
			settings.setLevel((byte) levelStageTime[i][0]);
			game.setStage((byte) levelStageTime[i][1]);
			game.initializeTimer();
			assertEquals(levelStageTime[i][2], game.getTime());
		}
	}

	@Test
	public void theScoreAddsTheTimeLeftTimesTheStageTimesThree() {
		Game game = new Game("/labyrinth/images/facil.png");
		game.setScore(10);
		game.setTime(40);
		game.setStage((byte) 2);
		// Traced: 10 + 40 * 2 * 3 = 250.
		game.incScore();
		assertEquals(250, game.getScore());
	}
}
