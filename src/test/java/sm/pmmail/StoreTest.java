/*
 * Calls DataBaseHelper directly on the tables createTables makes after AppCase has removed the
 * database files. It checks the rules for jobs, contacts and the name list through the strings
 * returned, which join records with ":;:" and fields with ";:;", and which are "-1" when nothing
 * matches.
 */
package sm.pmmail;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sm.database.DataBaseHelper;

@RunWith(RobolectricTestRunner.class)
public class StoreTest extends AppCase {
	DataBaseHelper dh;

	@Before
	public void open() {
		dh = new DataBaseHelper(RuntimeEnvironment.getApplication());
		dh.createTables();
	}

	@Test
	public void jobRules() {
		assertEquals("1", dh.insertjob("J1", "2026-12-16 23:59:59", "Depot", "SH1", "Somchai", "Rice", "a, b, c"));
		// A jobid that is already stored returns "" and keeps the first job.
		assertEquals("", dh.insertjob("J1", "2026-12-16 10:00:00", "Depot", "SH9", "Other", "Tea", "x"));
		assertEquals("1", dh.insertjob("J2", "2026-12-17 00:00:00", "Depot", "SH2", "Malee", "Salt", "d, e, f"));

		// The day runs from 00:00:00 to 23:59:59.
		assertEquals("J1;:;2026-12-16 23:59:59;:;Depot;:;a, b, c;:;U:;:", dh.getjobmail("", "2026-12-16"));
		// Malee's job is dated the 17th, so no job on the 16th matches her name.
		assertEquals("-1", dh.getjobmail("Malee", "2026-12-16"));

		assertEquals("-1", dh.getmsg("R"));
		// updatemsg with an id marks only that job R; without an id it marks every job read, which
		// leaves no U jobs.
		dh.updatemsg("J2");
		assertEquals("J1;:;2026-12-16 23:59:59;:;Depot;:;a, b, c;:;U:;:", dh.getmsg("U"));
		assertEquals("J2;:;2026-12-17 00:00:00;:;Depot;:;d, e, f;:;R:;:", dh.getmsg("R"));
		assertEquals(2, dh.getmsg("A").split(":;:").length);

		dh.updatemsg();
		assertEquals("-1", dh.getmsg("U"));
		dh.delmsg("J1");
		assertEquals("J2;:;2026-12-17 00:00:00;:;Depot;:;d, e, f;:;R:;:", dh.getmsg("A"));
	}

	@Test
	public void contactRules() {
		assertEquals("1", dh.insertcont("Somchai", "11", "0811111111", ""));
		// A name that is already stored returns "" even though its number and keys differ.
		assertEquals("", dh.insertcont("Somchai", "12", "0822222222", "5"));
		// An empty ext reads back as "-"; the phone matches only as its start.
		assertEquals("Somchai;:;11;:;0811111111;:;-:;:", dh.getcont("081"));
		assertEquals("-1", dh.getcont("111111"));
	}

	@Test
	public void nameList() {
		dh.insert("anong");
		dh.insert("chai");
		dh.insert("boon");
		// selectAll gives the names in descending order, not the order they were inserted.
		assertEquals(Arrays.asList("chai", "boon", "anong"), dh.selectAll());
		dh.deleteAll();
		assertEquals(0, dh.selectAll().size());
	}
}
