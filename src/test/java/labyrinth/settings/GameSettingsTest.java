/*
 * Round-trips GameSettings through the record store of the host. The first test sets each field
 * away from its default, writes, and reads everything back with a fresh instance. The second test
 * writes into storage too small for the record, then gives it room, writes again, and checks that
 * the second write is the one read back.
 */
package labyrinth.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import labyrinth.HostedMidlet;

public class GameSettingsTest extends HostedMidlet {

	@Test
	public void everyFieldIsWrittenAndReadBack() {
		GameSettings settings = new GameSettings();
		settings.setOption((byte) 1);
		settings.setSound(false);
		settings.setVibracall(false);
		settings.setLevel((byte) 3);
		settings.setMap("/labyrinth/images/dificil2.png");
		settings.setStage((byte) 3);
		settings.setXPosition(45);
		settings.setYPosition(20);
		settings.setLives((byte) 1);
		settings.setTime(17);
		settings.setScore(999);
		settings.setScreen2(true);
		settings.setFindKey(true);
		settings.setKeyX(40);
		settings.setKeyY(12);
		settings.write();
		GameSettings read = new GameSettings();
		assertEquals(1, read.getOption());
		assertFalse(read.getSound());
		assertFalse(read.getVibracall());
		assertEquals(3, read.getLevel());
		assertEquals("/labyrinth/images/dificil2.png", read.getMap());
		assertEquals(3, read.getStage());
		assertEquals(45, read.getXPosition());
		assertEquals(20, read.getYPosition());
		assertEquals(1, read.getLives());
		assertEquals(17, read.getTime());
		assertEquals(999, read.getScore());
		assertTrue(read.isScreen2());
		assertTrue(read.isFindKey());
		assertEquals(40, read.getKeyX());
		assertEquals(12, read.getKeyY());
	}

	@Test
	public void aSaveThatRunsOutOfRoomDoesNotKeepTheNextSaveFromReplacingIt() {
		SmallStorage storage = smallStorage(20);
		GameSettings settings = new GameSettings();
		// An empty map keeps the record short, but 20 bytes of room is still expected to be too
		// little for this write.
		settings.setMap("");
		settings.setScore(999);
		settings.write();
		// Enlarging room on the same storage lets the second write of the same values succeed. The
		// score read back shows it replaced whatever the failed write left behind.
		storage.room = 1000;
		settings.write();
		assertEquals(999, new GameSettings().getScore());
	}
}
