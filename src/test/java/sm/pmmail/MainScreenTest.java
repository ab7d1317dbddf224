/*
 * Launches smpmmain once and checks what onCreate leaves behind: a store that accepts jobs,
 * today's date, the shadow device id, the app name, the started service, and the screens its two
 * buttons open.
 */
package sm.pmmail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppCase {

	@Test
	public void launchOpensStoreSetsStateAndStartsService() {
		smpmmain main = Robolectric.buildActivity(smpmmain.class).setup().get();

		// A "1" from insertjob shows that createTables made the job table.
		assertEquals("1", smpmmain.dh.insertjob("J1", smpmmain.datesel + " 09:00:00", "a", "b", "c", "d", "e"));
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), smpmmain.datesel);
		assertEquals(IMEI, smpmmain.imei);
		assertEquals("pmmail", smpmmain.programName);
		Intent service = shadowOf(main).getNextStartedService();
		assertEquals(LocationReporterService.class.getName(), service.getComponent().getClassName());

		main.findViewById(R.id.imgmail).performClick();
		assertEquals(vtsmsg.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.imgweb).performClick();
		assertEquals(smopenlogin.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
