/*
 * Lists the fields of the job whose id is smpmmain.seljobid, one IconifiedTextView per title with
 * the title as text and the field as info, and then marks that job read in the store.
 */
package sm.slide;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import org.openintents.filemanager.IconifiedText;
import org.openintents.filemanager.IconifiedTextView;

import sm.pmmail.R;
import sm.pmmail.smpmmain;

/**
 * Details of the job chosen in vtsmsg (smpmmain.seljobid holds its jobid), one row per
 * field. Opening it marks the job read.
 */
public class slidemain extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainslide);

		LinearLayout content = (LinearLayout) findViewById(R.id.contentLayout);
		String[] titles = { "เลขที่งาน", "วันที่", "จาก", "ข้อความ" };

		String[] records = smpmmain.dh.getmsg("A").split(":;:");
		for (int i = 0; i < records.length; i++) {
			String[] fields = records[i].split(";:;");
			// Four fields are needed because titles reads fields[0] to fields[3]; the "-1" that
			// getmsg gives for an empty store splits into one field and adds no rows.
			if (fields.length > 3 && fields[0].equals(smpmmain.seljobid)) {
				for (int j = 0; j < titles.length; j++) {
					IconifiedTextView row = new IconifiedTextView(this, new IconifiedText());
					row.setText(titles[j]);
					row.setInfo(fields[j]);
					content.addView(row);
				}
			}
		}

		smpmmain.dh.updatemsg(smpmmain.seljobid);
	}
}
