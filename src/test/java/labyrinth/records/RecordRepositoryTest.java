/*
 * Checks RecordRepository in memory only, with no storage involved. It covers the score order, how
 * equal scores are placed, the limit of five entries, and when a new score counts as a record.
 */
package labyrinth.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RecordRepositoryTest {

	@Test
	public void recordsStayInDescendingOrderWithTiesAfterAndFiveAtMost() {
		RecordRepository records = new RecordRepository("record");
		String[] names = { "A", "B", "C", "D", "E", "F" };
		int[] scores = { 50, 90, 30, 50, 70, 10 };
		for (int i = 0; i < names.length; i++)
			records.addRecord(names[i], scores[i]);
		String order = "";
		for (int i = 0; i < records.getRepository().size(); i++) {
			Record record = (Record) records.getRepository().elementAt(i);
			order += record.getName() + record.getScore() + " ";
		}
		// Traced: D's 50 goes after A's equal 50, and F's 10, the sixth score, finds no place
		// among the five.
		assertEquals("B90 E70 A50 D50 C30 ", order);
	}

	@Test
	public void aScoreIsARecordWhileFewerThanFiveAreKeptOrWhenItBeatsTheLowest() {
		RecordRepository records = new RecordRepository("record");
		for (int score = 10; score <= 40; score += 10)
			records.addRecord("A", score);
		assertTrue(records.isRecord(0));
		records.addRecord("A", 50);
		// With five scores kept and 10 the lowest, a tie of 10 does not qualify but 11 does. A 30
		// would go to index 3, after 50, 40 and the stored 30.
		assertFalse(records.isRecord(10));
		assertTrue(records.isRecord(11));
		assertEquals(3, records.getNewRecordIndex(30));
	}
}
