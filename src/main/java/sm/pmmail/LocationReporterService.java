/*
 * Polls a server for new jobs in the background and posts a notification when one arrives. onStart
 * posts a task that sets the synchronized running flag after one second, and starts a tick on
 * handlergps that reschedules itself every second. On every 60th tick while running, a new thread
 * calls checkjob. checkjob does nothing until smpmmain.dh exists; then it has vtsdataload.getmsg
 * store jobs and set smpmmain.chkshownoti and notifdata, which checkjob reads and clears. pause
 * clears the running flag, and onDestroy also removes the tick.
 */
package sm.pmmail;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

public class LocationReporterService extends Service {
 
 private static final String TAG = "LocationReporterService";
 
  private Handler handler = null;
  private boolean running = false;
 
 
  private Thread initThread = new Thread() {
    public void run() {
       setRunning(true);
    }
  };
 
 
  private Thread pauseThread = new Thread() {
    public void run() {
 	   pause();
       }
  };
 
 
  public IBinder onBind(Intent intent) {
    return null;
  }
 
 
  public void onCreate() {
    super.onCreate();
    Log.v(TAG, "creating the service...");
    handler = new Handler(getMainLooper());
  
  }
 
 
  public void onStart(Intent intent, int startId) {
    super.onStart(intent, startId);
    Log.v(TAG, "starting the service...");
	 handler.postDelayed(initThread, 1000);
     // Removing the pending tick first keeps a repeated start from running two tick chains at
     // once.
     handlergps.removeCallbacks(getcellid);
		 handlergps.postDelayed(getcellid, 1000);
  }
 
 
  public void onDestroy() {
    super.onDestroy();
   pause();
    if (handlergps != null) {
    	handlergps.removeCallbacks(getcellid);
    	handlergps = null;
    }
 
  }
 
 
  private synchronized void setRunning(boolean running) {
    this.running = running;
  }
 
 
  private synchronized boolean isRunning() {
    return running;
  }
  
  public void pause() {
    setRunning(false);
  }
  
  private Handler handlergps=new Handler();
  /**
   * Counts the ticks left before the next job check; at one tick per second, 60 gives a check
   * about once a minute.
   */
  private int countchk=60;
  
	// Re-schedules itself every second while the service runs
	private Runnable getcellid=new Runnable() {
    public void run()
      {
		 try
		  {
		  // The tick is rescheduled before the check, so it keeps going even when the code below
		  // throws and the catch swallows the error.
		  handlergps.postDelayed(this, 1000);
		  if (isRunning() && --countchk <= 0) {
			  countchk = 60;
			  // checkjob does network and database work, so it runs on its own thread rather than
			  // on the handler's thread.
			  new Thread() {
				  public void run() {
					  checkjob();
				  }
			  }.start();
		  }
		  }catch(Exception ex){}
      }
	};

	// Fetches new jobs once the app has opened the store, and tells of the last one that came.
	private void checkjob() {
		if (smpmmain.dh == null)
			return;
		new vtsdataload().getmsg(smpmmain.dh);
		// getmsg sets this flag to 1 once it stores a job; the text shown is notifdata, which
		// holds the last job parsed.
		if (smpmmain.chkshownoti == 1) {
			NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			// Creating a channel again with the same id is allowed on Android and only updates the
			// existing channel.
			nm.createNotificationChannel(new NotificationChannel(TAG, "pmmail", NotificationManager.IMPORTANCE_DEFAULT));
			PendingIntent pi = PendingIntent.getActivity(this, 0, new Intent(this, vtsmsg.class), PendingIntent.FLAG_IMMUTABLE);
			Notification n = new Notification.Builder(this, TAG).setSmallIcon(R.drawable.email_icon)
					.setContentTitle(smpmmain.programName).setContentText(smpmmain.notifdata)
					.setContentIntent(pi).setAutoCancel(true).build();
			// The fixed id 1 makes each new notification replace the previous one instead of
			// stacking.
			nm.notify(1, n);
			smpmmain.chkshownoti = 0;
		}
	}
}
