/*
 * Checks each of the nine maze cell maps against the rules that movement relies on. Each map has
 * 32 rows of 64 cells, walls at the border, and two halves split at columns 30 to 33 with
 * crossings two rows tall. The start is a 2x2 floor block and every open cell is reachable from
 * it. There is room for the key, and a single 2x2 exit lies on the second half, reachable from the
 * start.
 */
package labyrinth.settings.constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import labyrinth.HostedMidlet;
import labyrinth.game.Game;

public class MazesTest extends HostedMidlet {

	private static final String[] MAZES = { "facil", "facil2", "facil3", "medio", "medio2", "medio3",
			"dificil1", "dificil2", "dificil3" };

	@Test
	public void everyMazeCanBePlayedFromStartToKeyToExitAcrossBothHalves() {
		for (int m = 0; m < MAZES.length; m++) {
			Game game = new Game("/labyrinth/images/" + MAZES[m] + ".png");
			String[] map = game.getLabyrinthMapper();
			String name = MAZES[m];
			assertEquals(name, 32, map.length);
			int crossings = 0;
			for (int y = 0; y < 32; y++) {
				// Rows 0 to 3 and row 31 are all wall. Every other row is walled at both ends and
				// holds floor '0', wall '1' or exit '2' in between.
				assertTrue(name, map[y].matches(y < 4 || y == 31 ? "1{64}" : "1[012]{62}1"));
				String middle = map[y].substring(30, 34);
				assertTrue(name, middle.equals("1111") || middle.equals("0000"));
				// A crossing starts where the middle turns to floor. It must be exactly two rows
				// tall, matching step's 2x2 test at column 30.
				if (middle.equals("0000") && !map[y - 1].substring(30, 34).equals("0000")) {
					assertTrue(name, map[y + 1].substring(30, 34).equals("0000")
							&& !map[y + 2].substring(30, 34).equals("0000"));
					crossings++;
				}
			}
			assertTrue(name, crossings > 0);
			int start = game.getYPosition() * 64 + game.getXPosition();
			assertEquals(name, 4, block(map, start % 64, start / 64, '0'));
			int[] from = ways(map, start);
			int keyBlocks = 0;
			for (int y = 0; y < 32; y++)
				for (int x = 0; x < 64; x++) {
					if (map[y].charAt(x) == '1')
						continue;
					boolean reached = false;
					for (int i = 0; i < 4; i++)
						reached |= x - i % 2 >= 0 && from[(y - i / 2) * 64 + x - i % 2] >= 0;
					assertTrue(name + " " + x + "," + y, reached);
					// Counts places where a 4 by 2 area is all floor; each maze needs at least
					// one.
					if (x < 61 && y < 31 && block(map, x, y, '0') + block(map, x + 2, y, '0') == 8)
						keyBlocks++;
				}
			assertTrue(name, keyBlocks > 0);
			int exit = find(map, '2');
			assertEquals(name, 4, block(map, exit % 64, exit / 64, '2'));
			// The whole map holds exactly four exit cells, so the exit is the single 2x2 block
			// checked above.
			assertEquals(name, 4, String.join("", map).replaceAll("[01]", "").length());
			// Column 32 or more is the second half, so the exit can only be reached by crossing.
			assertTrue(name, exit % 64 >= 32 && from[exit] >= 0);
		}
	}
}
