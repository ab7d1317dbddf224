/*
 * Moves from the login screen smopenlogin to the portal screen smopenweb and checks the results
 * through shadows: the URL the WebView loaded, the activities started and the values in the
 * sm.pmmail_preferences shared preferences. login fills in fixed credentials, clicks login and
 * returns the portal activity built from the intent that the click started.
 */
package sm.pmmail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PortalTest extends AppCase {

	private smopenweb login(boolean remember) {
		smopenlogin login = Robolectric.buildActivity(smopenlogin.class).setup().get();
		((EditText) login.findViewById(R.id.Login)).setText("somchai");
		((EditText) login.findViewById(R.id.Pass)).setText("p&ss");
		((CheckBox) login.findViewById(R.id.ChkRemem)).setChecked(remember);
		login.findViewById(R.id.btnLogin).performClick();
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(smopenweb.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(smopenweb.class, next).setup().get();
	}

	@Test
	public void loginOpensPortalWithEncodedLogin() {
		smopenweb web = login(false);
		WebView view = (WebView) web.findViewById(R.id.webview);
		// The URL is built from smpmmain.serverpod, and the "&" in the password is encoded as %26
		// so that it stays part of the pwd value.
		assertEquals("http://www.fleetportal.example/loginmobile.html?user=somchai&pwd=p%26ss",
				shadowOf(view).getLastLoadedUrl());
		// Without "remember" the password is not kept.
		assertEquals("", web.getSharedPreferences("sm.pmmail_preferences", 0).getString("pass", null));

		// Without "remember" the login screen stays.
		smopenlogin again = Robolectric.buildActivity(smopenlogin.class).setup().get();
		// Without "remember", a new login screen starts nothing and waits for input.
		assertEquals(null, shadowOf(again).getNextStartedActivity());
	}

	@Test
	public void rememberedLoginGoesStraightOnUntilLogout() {
		smopenweb web = login(true);
		// With "remember" set, building the login screen starts smopenweb at once.
		smopenlogin again = Robolectric.buildActivity(smopenlogin.class).setup().get();
		assertEquals(smopenweb.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		assertEquals("p&ss", web.getSharedPreferences("sm.pmmail_preferences", 0).getString("pass", null));
		// Opened once, though both onCreate and onResume ran.
		assertEquals(null, shadowOf(again).getNextStartedActivity());

		// Menu item 0 logs out: it finishes the portal, empties user and pass, and sets remember
		// to "0".
		shadowOf(web).clickMenuItem(0);
		assertTrue(web.isFinishing());
		SharedPreferences pref = web.getSharedPreferences("sm.pmmail_preferences", 0);
		assertEquals("", pref.getString("user", null));
		assertEquals("", pref.getString("pass", null));
		assertEquals("0", pref.getString("remember", null));

		// Back on the login screen, the buttons work.
		again.findViewById(R.id.btnLogin).performClick();
		// After logging out, clicking login on the earlier screen still starts the portal.
		assertEquals(smopenweb.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backGoesBackInPageHistory() {
		smopenweb web = login(false);
		WebView view = (WebView) web.findViewById(R.id.webview);
		// The shadow WebView keeps no history of its own: record the two pages visited.
		shadowOf(view).pushEntryToHistory(shadowOf(view).getLastLoadedUrl());
		// With two pages in history, back steps to the previous page instead of closing the
		// screen.
		shadowOf(view).pushEntryToHistory("http://www.fleetportal.example/jobs.html");
		assertTrue(web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(1, shadowOf(view).getGoBackInvocations());
		// After going back, the WebView's original URL is the first page again.
		assertEquals(shadowOf(view).getLastLoadedUrl(), view.getOriginalUrl());
		assertFalse(web.isFinishing());
	}

	@Test
	public void cancelClosesLogin() {
		// Cancel finishes the login screen and opens no portal.
		smopenlogin login = Robolectric.buildActivity(smopenlogin.class).setup().get();
		login.findViewById(R.id.btnCancel).performClick();
		assertTrue(login.isFinishing());
		assertEquals(null, shadowOf(login).getNextStartedActivity());
	}
}
