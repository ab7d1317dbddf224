package sm.pmmail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;

import java.text.SimpleDateFormat;
import java.util.Date;

import sm.database.DataBaseHelper;

/**
 * Main screen. Opens the job store and holds the state that vtsdataload and vtsmsg read.
 */
public class smpmmain extends Activity {

	public static String imei = "";
	public static String programName = "";
	public static String serverpod = "www.fleetportal.example";
	public static String notifdata = "";
	public static String datesel = "";
	public static String seljobid = "";
	public static int chkshownoti = 0;
	public static int joblistindex = 0;
	public static DataBaseHelper dh;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frmmain);

		// The job tables come only from createTables.
		dh = new DataBaseHelper(this);
		dh.createTables();

		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		imei = tm.getDeviceId();
		// Jobs are stored as yyyy-MM-dd HH:MM:SS, so the day is the date part alone.
		datesel = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		programName = getString(R.string.app_name);

		startService(new Intent(this, LocationReporterService.class));

		Button imgmail = (Button) findViewById(R.id.imgmail);
		imgmail.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(smpmmain.this, vtsmsg.class));
			}
		});

		Button imgweb = (Button) findViewById(R.id.imgweb);
		imgweb.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(smpmmain.this, smopenlogin.class));
			}
		});
	}
}
