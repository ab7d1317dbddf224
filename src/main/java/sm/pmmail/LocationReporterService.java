package sm.pmmail;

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
  }
  
  private Handler handlergps=new Handler();
  private int countchk=60;
  
	// Re-schedules itself every second while the service runs
	private Runnable getcellid=new Runnable() {
    public void run()
      {
		 try
		  {
		  handlergps.postDelayed(this, 1000);
		  }catch(Exception ex){}
      }
	};
}
