package sm.pmmail;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.telephony.TelephonyManager;

import java.io.File;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** Stands in for the phone: its SD card store starts empty and it has a device id. */
public abstract class AppCase {
	static final String IMEI = "356938035643809";

	@Before
	public void freshPhone() {
		new File("/sdcard/simcontact").mkdirs();
		for (String end : new String[] { "", "-journal", "-wal", "-shm" })
			new File("/sdcard/simcontact/simdailer.db" + end).delete();
		phone(IMEI);
	}

	static void phone(String imei) {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId(imei);
	}
}
