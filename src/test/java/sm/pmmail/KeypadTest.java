/*
 * Drives vtskeypad and its contact book, userList, by clicking their views and reading the results
 * from vtskeypad's static textView, Lblview and dh. AppCase's @Before runs before openKeypad,
 * because JUnit runs superclass setup first, so each test opens a new keypad after the SD card
 * database files have been removed.
 */
package sm.pmmail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class KeypadTest extends AppCase {
	vtskeypad pad;

	@Before
	public void openKeypad() {
		pad = Robolectric.buildActivity(vtskeypad.class).setup().get();
	}

	void press(int... ids) {
		for (int id : ids)
			pad.findViewById(id).performClick();
	}

	String typed() {
		return vtskeypad.textView.getText().toString();
	}

	@Test
	public void keysTypeAtTheCursorAndBackspaceDeletes() {
		// With "081" and characters 1 to 3 selected, "." replaces "81" and gives "0.". Backspace
		// at cursor 2 removes the dot, and backspace at cursor 0 has nothing before it and changes
		// nothing.
		press(R.id.cmd0, R.id.cmd8, R.id.cmd1);
		assertEquals("081", typed());
		vtskeypad.textView.setSelection(1, 3);
		press(R.id.cmddot);
		assertEquals("0.", typed());
		vtskeypad.textView.setSelection(2);
		press(R.id.cmdbacksp);
		assertEquals("0", typed());
		vtskeypad.textView.setSelection(0);
		press(R.id.cmdbacksp);
		assertEquals("0", typed());

		// OK and cancel both finish their keypad, and neither asks first.
		press(R.id.cmdok);
		assertTrue(pad.isFinishing());
		vtskeypad other = Robolectric.buildActivity(vtskeypad.class).setup().get();
		other.findViewById(R.id.cmdcancel).performClick();
		assertTrue(other.isFinishing());
	}

	@Test
	public void backAsksBeforeLeaving() {
		// Runs the same dialog twice. The positive button carries the "no" label ("ไม่"), so
		// positive keeps the screen open and negative finishes it.
		for (int button : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE }) {
			vtskeypad screen = Robolectric.buildActivity(vtskeypad.class).setup().get();
			// onKeyDown returns true for back, consuming the key and showing the dialog instead of
			// finishing the screen.
			assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
			AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("ออกจากโปรแกรมหรือไม่", shadowOf(ask).getMessage());
			assertFalse(screen.isFinishing());
			assertEquals("ไม่", ask.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
			ask.getButton(button).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			// "No" stays, "yes" leaves.
			assertEquals(button == DialogInterface.BUTTON_NEGATIVE, screen.isFinishing());
		}
	}

	@Test
	public void callLooksUpTheTypedShortNumber() {
		vtskeypad.dh.insertcont("Somchai", "11", "0811111111", "22");
		vtskeypad.dh.insertcont("Malee", "33", "0833333333", "");

		// Typing "11" and pressing cmdprev finds the contact whose keys are "11". The text becomes
		// tel,ext and a call is started to "tel:" plus that text; with an empty ext, as for "33",
		// no comma is added.
		press(R.id.cmd1, R.id.cmd1, R.id.cmdprev);
		assertEquals("0811111111,22", typed());
		assertEquals("กำลังติดต่อ  : Somchai", vtskeypad.Lblview.getText().toString());
		Intent call = shadowOf(pad).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0811111111,22", call.getData().toString());

		vtskeypad.textView.setText("33");
		press(R.id.cmdprev);
		assertEquals("tel:0833333333", shadowOf(pad).getNextStartedActivity().getData().toString());

		// Keys that match no contact leave the text as typed, start no call and leave the label
		// showing the last contact found.
		vtskeypad.textView.setText("99");
		press(R.id.cmdprev);
		assertEquals("99", typed());
		assertEquals("กำลังติดต่อ  : Malee", vtskeypad.Lblview.getText().toString());
		assertNull(shadowOf(pad).getNextStartedActivity());
	}

	@Test
	public void contactBookListsAddsAndPicks() {
		vtskeypad.dh.insertcont("Somchai", "11", "0811111111", "22");
		vtskeypad.dh.insertcont("Malee", "33", "0833333333", "");
		press(R.id.cmdnext);
		Intent open = shadowOf(pad).getNextStartedActivity();
		assertEquals(userList.class.getName(), open.getComponent().getClassName());
		userList book = Robolectric.buildActivity(userList.class, open).setup().get();
		ListView rows = (ListView) book.findViewById(R.id.ListView01);
		assertEquals(2, rows.getAdapter().getCount());
		TextView first = (TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.txtgroup);
		// A book row shows the name with its keys in brackets, the number and the ext, each on its
		// own line.
		assertEquals("ชื่อ   : Somchai(11)\nเบอร์ : 0811111111\next 22", first.getText().toString());

		((EditText) book.findViewById(R.id.EditText01)).setText("Mal");
		assertEquals(1, rows.getAdapter().getCount());

		// A new name saves and the dialog closes; clearing the filter shows all three contacts.
		Dialog add = addContact(book, "Nok", "44", "0844444444", "");
		assertFalse(add.isShowing());
		((EditText) book.findViewById(R.id.EditText01)).setText("");
		assertEquals(3, rows.getAdapter().getCount());

		// A second "Nok" is refused: the dialog stays open and the stored Nok keeps keys 44. The
		// empty ext reads back as "-".
		add = addContact(book, "Nok", "55", "0855555555", "");
		assertTrue(add.isShowing());
		assertEquals("Nok;:;44;:;0844444444;:;-:;:", vtskeypad.dh.getcont("Nok"));

		// Picking row 1 (Malee) puts her number into the keypad, names her in the label and closes
		// the book.
		rows.performItemClick(null, 1, 1);
		assertEquals("0833333333", typed());
		assertEquals("กำลังติดต่อ  : Malee", vtskeypad.Lblview.getText().toString());
		assertTrue(book.isFinishing());
	}

	/**
	 * Returns the add dialog so the caller can check whether the save closed it.
	 */
	Dialog addContact(userList book, String name, String keys, String tel, String ext) {
		book.findViewById(R.id.cmdadd).performClick();
		Dialog add = ShadowDialog.getLatestDialog();
		((EditText) add.findViewById(R.id.txtname)).setText(name);
		((EditText) add.findViewById(R.id.txtkeys)).setText(keys);
		((EditText) add.findViewById(R.id.txttel)).setText(tel);
		((EditText) add.findViewById(R.id.txtext)).setText(ext);
		add.findViewById(R.id.cmdsave).performClick();
		return add;
	}
}
