/*
 * Starts stubs/FleetStub.java as a separate java process on a free port and sets the JVM's HTTP
 * proxy to it, so the app's requests to the hosts it names reach the stub. Each test adds jobs
 * under a device id of its own, launches smpmmain as that device, then checks what vtsdataload,
 * LocationReporterService and smhttp store, post or return. The stub process, the jobs file and
 * the proxy properties are static and shared by every test in the class, which is why port changes
 * are put back in finally.
 */
package sm.pmmail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.time.Duration;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sm.http.smhttp;

/** Jobs and cells come from the stub servers in stubs/, reached through the JVM's proxy settings. */
@RunWith(RobolectricTestRunner.class)
public class JobFetchTest extends AppCase {
	static Process stub;
	static File jobs;
	static int port;

	@BeforeClass
	public static void startStub() throws Exception {
		// The jobs file starts empty. The stub remembers each imei and jobid pair it has sent for
		// as long as it runs, so tests use separate device ids to keep from taking each other's
		// jobs.
		jobs = File.createTempFile("jobs", ".txt");
		File cells = File.createTempFile("cells", ".txt");
		// The cell line is cellid, lac and "lat,lng", separated by tabs; the tests below ask for
		// cell 12345, lac 678.
		Files.writeString(cells.toPath(), "12345\t678\t13.7563,100.5018\n");
		port = freePort();
		stub = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/FleetStub.java",
				"" + port, jobs.getPath(), cells.getPath()).redirectErrorStream(true).start();
		// Blocks until the stub prints its first line, so no request is sent before its server has
		// started.
		new BufferedReader(new InputStreamReader(stub.getInputStream())).readLine();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + port);
	}

	@AfterClass
	public static void stopStub() {
		stub.destroy();
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	/**
	 * Binding port 0 makes the OS pick an unused port, and the socket is closed on return; the
	 * number either goes to the stub or serves as a port where nothing listens.
	 */
	static int freePort() throws Exception {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	static void addJob(String imei, String job) throws Exception {
		Files.writeString(jobs.toPath(), imei + "\t" + job + "\n", StandardCharsets.UTF_8, StandardOpenOption.APPEND);
	}

	/**
	 * The device id has to be set before the activity is built, because smpmmain reads it in
	 * onCreate, where it also replaces smpmmain.dh.
	 */
	static void launchAs(String imei) {
		phone(imei);
		Robolectric.buildActivity(smpmmain.class).setup();
	}

	@Test
	public void getmsgStoresPendingJobsOnce() throws Exception {
		addJob("imei-fetch", "J1!2026-12-16 08:00:00!Depot!SH1!Somchai Shop!Rice!gate 2, call, noon");
		addJob("imei-fetch", "J2!2026-12-16 09:00:00!คลังสินค้า!SH2!ร้านมาลี!น้ำปลา!ส่งหน้าร้าน, โทรก่อน, บ่าย");
		addJob("imei-other", "J9!2026-12-16 09:00:00!Depot!SH9!Other!Tea!x, y, z");
		launchAs("imei-fetch");
		// chkshownoti is static and keeps its value from earlier tests, so it is cleared before
		// the fetch that should set it to 1.
		smpmmain.chkshownoti = 0;

		new vtsdataload().getmsg(smpmmain.dh);
		// A stub job is jobid!date!from!shipment!custname!product!msg. Only jobid, date, from and
		// msg are stored, with status U, and notifdata ends up as custname plus product of the
		// last job, J2. J9 belongs to another imei and is never fetched.
		assertEquals("J1;:;2026-12-16 08:00:00;:;Depot;:;gate 2, call, noon;:;U:;:"
				+ "J2;:;2026-12-16 09:00:00;:;คลังสินค้า;:;ส่งหน้าร้าน, โทรก่อน, บ่าย;:;U:;:", smpmmain.dh.getmsg("U"));
		assertEquals("ร้านมาลี น้ำปลา", smpmmain.notifdata);
		assertEquals(1, smpmmain.chkshownoti);

		// Nothing new is pending the second time.
		assertEquals("", new vtsdataload().getmsg(smpmmain.dh));
		// The stub has already marked J1 and J2 as sent, so this call finds nothing new and
		// returns "".
		assertEquals(2, smpmmain.dh.getmsg("A").split(":;:").length);

		// With the server gone, nothing is stored.
		addJob("imei-fetch", "J3!2026-12-16 10:00:00!Depot!SH3!Late!Salt!a, b, c");
		// Pointing the proxy at a port with no listener makes the connection fail; getmsg must
		// return without throwing, and the store must keep its two jobs.
		System.setProperty("http.proxyPort", "" + freePort());
		try {
			new vtsdataload().getmsg(smpmmain.dh);
		} finally {
			System.setProperty("http.proxyPort", "" + port);
		}
		assertEquals(2, smpmmain.dh.getmsg("A").split(":;:").length);
	}

	@Test
	public void serviceFetchesEveryMinuteAndNotifies() throws Exception {
		addJob("imei-service", "S1!2026-12-16 11:00:00!Depot!SH5!Chai Mart!Sugar!back door, 2 boxes, paid");
		launchAs("imei-service");
		Robolectric.buildService(LocationReporterService.class).create().startCommand(0, 1);

		// After 59 seconds on the main looper's clock nothing has been fetched yet, and "-1" shows
		// the store is still empty. The next 2 seconds pass the one-minute mark.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
		assertEquals("-1", smpmmain.dh.getmsg("A"));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
		List<Notification> posted = shadowOf(nm).getAllNotifications();
		// Polls up to 200 times, 100 ms apart (20 s of real time), until a notification has been
		// posted.
		for (int i = 0; i < 200 && posted.isEmpty(); i++) {
			Thread.sleep(100);
			posted = shadowOf(nm).getAllNotifications();
		}
		assertEquals(1, posted.size());
		assertEquals("Chai Mart Sugar", shadowOf(posted.get(0)).getContentText());
		assertTrue(smpmmain.dh.getmsg("U").startsWith("S1;:;"));
		// After the service has posted its notification, chkshownoti is 0 again, unlike the direct
		// getmsg call in the test above, which leaves it at 1.
		assertEquals(0, smpmmain.chkshownoti);
	}

	@Test
	public void bootStartsService() {
		Application app = RuntimeEnvironment.getApplication();
		// Idling the main looper delivers the broadcast, so the receiver's startService can be
		// seen.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(LocationReporterService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void cellLocationComesFromCellServer() {
		assertEquals("13.7563,100.5018", new vtsdataload().getlatlngbycellid("12345", "678"));
	}

	@Test
	public void httpHelpersReturnTheBody() throws Exception {
		String path = "/smgetcelltown/getlatlng.jsp?cellid=12345&lac=678";
		smhttp http = new smhttp();
		// connect returns the body as sent, trailing newline included; SendToServer and sentURL
		// return it without the newline.
		assertEquals("13.7563,100.5018\n", http.connect("http://127.0.0.1:" + port + path));
		assertEquals("13.7563,100.5018", http.SendToServer("http://www.cellgeo.example" + path));
		assertEquals("13.7563,100.5018", http.sentURL("http://www.cellgeo.example" + path));

		// A server that isn't there.
		int gone = freePort();
		// On a refused connection, connect gives "No Data", while SendToServer gives text that
		// carries the exception message.
		assertEquals("No Data", http.connect("http://127.0.0.1:" + gone + path));
		assertTrue(http.SendToServer("http://127.0.0.1:" + gone + path).contains("Connection refused"));
	}
}
