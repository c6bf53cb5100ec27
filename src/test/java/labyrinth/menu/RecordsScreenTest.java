/*
 * Checks the letter and slot cursors of the name entry directly on a RecordsScreen built for score
 * 100 over the menu that HostedMidlet started. The moves also show which letters setName leaves in
 * getNewName.
 */
package labyrinth.menu;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import labyrinth.HostedMidlet;

public class RecordsScreenTest extends HostedMidlet {

	@Test
	public void lettersWrapBothWays() {
		RecordsScreen entry = new RecordsScreen(menu, 100);
		// Argument 1 steps back: from letter 0 it wraps to 45, the last letter. Argument 0 steps
		// forward: from 45 it wraps to 0.
		entry.setCharacterPosition(1);
		assertEquals(45, entry.getCharacterPosition());
		entry.setCharacterPosition(0);
		assertEquals(0, entry.getCharacterPosition());
	}

	@Test
	public void slotsStayWithinTheFiveAndKeepTheirLetters() {
		RecordsScreen entry = new RecordsScreen(menu, 100);
		entry.setCursorPosition(1);
		assertEquals(0, entry.getCursorPosition());
		entry.setCharacterPosition(0);
		entry.setName();
		// Five forward moves from slot 0 stop at slot 4 and do not wrap; a back move at slot 0
		// stays at 0.
		for (int i = 0; i < 5; i++)
			entry.setCursorPosition(0);
		assertEquals(4, entry.getCursorPosition());
		entry.setCharacterPosition(0);
		entry.setCharacterPosition(0);
		entry.setName();
		// Slots never set hold spaces.
		assertEquals("A   B", entry.getNewName());
		for (int i = 0; i < 4; i++)
			entry.setCursorPosition(1);
		// Back at slot 0, the letter cursor shows the letter stored there, not the one used in
		// slot 4.
		assertEquals(1, entry.getCharacterPosition());
	}
}
