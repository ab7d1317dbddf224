/*
 * Each test launches smpmmain to get a fresh store, stores two jobs dated today and one on an old
 * day, then opens vtsmsg and reads its ListView through the adapter. Row views come from calling
 * getView directly, so the checks on text and icons need no layout pass.
 */
package sm.pmmail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import sm.slide.slidemain;

@RunWith(RobolectricTestRunner.class)
public class MessageListTest extends AppCase {
	vtsmsg list;
	ListView rows;

	@Before
	public void jobsOfTwoDays() {
		Robolectric.buildActivity(smpmmain.class).setup();
		String today = smpmmain.datesel;
		smpmmain.dh.insertjob("J1", today + " 08:00:00", "Depot", "SH1", "Somchai Shop", "Rice", "gate 2, call first, noon");
		smpmmain.dh.insertjob("J2", today + " 09:30:00", "Depot", "SH2", "Malee", "Fish sauce", "front, cash, evening");
		smpmmain.dh.insertjob("J0", "2001-01-01 08:00:00", "Depot", "SH0", "Old Shop", "Rice", "x, y, z");
		list = Robolectric.buildActivity(vtsmsg.class).setup().get();
		rows = (ListView) list.findViewById(R.id.ListView01);
	}

	/**
	 * Passing null makes the adapter build a new view each time.
	 */
	View row(int position) {
		return rows.getAdapter().getView(position, null, rows);
	}

	String text2(int position) {
		return ((TextView) row(position).findViewById(R.id.TextView02)).getText().toString();
	}

	int icon(int position) {
		// getCreatedFromResId gives the drawable resource the row's icon was made from.
		return shadowOf(((ImageView) row(position).findViewById(R.id.Img)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void listsTheDaysJobsAndFiltersAsYouType() {
		// Only today's two jobs are listed; the old-day job is left out.
		assertEquals(2, rows.getAdapter().getCount());
		// TextView02 shows the date, then each comma-separated part of the message, with a blank
		// line before each part: "gate 2, call first, noon" gives three parts.
		assertEquals(smpmmain.datesel + " 08:00:00\n\ngate 2\n\ncall first\n\nnoon", text2(0));
		assertEquals(R.drawable.email_icon, icon(0));

		EditText search = (EditText) list.findViewById(R.id.EditText01);
		search.setText("chai");
		assertEquals(1, rows.getAdapter().getCount());
		assertTrue(text2(0).endsWith("noon"));

		// A product matches only as its start.
		search.setText("sauce");
		// No job starts its product with "sauce", so the first row shows no text.
		assertEquals("", text2(0));
		search.setText("Fish");
		assertEquals(1, rows.getAdapter().getCount());
		assertTrue(text2(0).endsWith("evening"));

		// A row view reused for a job whose text has fewer than three parts keeps nothing of the last.
		View used = row(0);
		// J3's message "back door" has no comma, so it is a single part.
		smpmmain.dh.insertjob("J3", smpmmain.datesel + " 10:00:00", "Depot", "SH3", "Nok", "Salt", "back door");
		search.setText("Nok");
		assertEquals("", ((TextView) rows.getAdapter().getView(0, used, rows).findViewById(R.id.TextView02)).getText().toString());
	}

	@Test
	public void tapShowsJobAndDetailsMarkItRead() {
		rows.performItemClick(null, 1, 1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog shows the date, then the whole message, then a newline and a carriage return.
		assertEquals("วันที่ : " + smpmmain.datesel + " 09:30:00\n\nfront, cash, evening\n\r", shadowOf(dialog).getMessage());

		// The negative button opens the details screen; idling runs the click handler.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent details = shadowOf(list).getNextStartedActivity();
		assertEquals(slidemain.class.getName(), details.getComponent().getClassName());
		slidemain slide = Robolectric.buildActivity(slidemain.class, details).setup().get();
		LinearLayout content = (LinearLayout) slide.findViewById(R.id.contentLayout);
		// One row per title: row 0 holds the jobid and row 3 the message.
		assertEquals(4, content.getChildCount());
		assertEquals("J2", ((TextView) content.getChildAt(0).findViewById(R.id.txtInfo)).getText().toString());
		assertEquals("front, cash, evening", ((TextView) content.getChildAt(3).findViewById(R.id.txtInfo)).getText().toString());
		// Only opening slidemain marks J2 read.
		assertTrue(smpmmain.dh.getmsg("R").startsWith("J2;:;"));

		rows.performItemClick(null, 1, 1);
		// With J2 now read, pressing the positive button leaves row 1 with the check icon, while
		// the unread J1 keeps the mail icon.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.btn_check_buttonless_on, icon(1));
		assertEquals(R.drawable.email_icon, icon(0));
	}

	@Test
	public void deleteAllEmptiesTheList() {
		// Menu item 0 deletes every stored job.
		shadowOf(list).clickMenuItem(0);
		// An empty result still gives one row, with no job in it.
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals("", text2(0));
		assertEquals("-1", smpmmain.dh.getmsg("A"));
	}
}
