/*
 * Shows the web portal in a full-screen WebView and logs in by putting the saved user name and a
 * password into the query of the first URL. The password comes from the "pass" extra that
 * smopenlogin sends, or else from the saved preference, so a remembered login works without the
 * extra. Followed links stay inside the WebView and Back steps through its history. The one menu
 * item logs out by clearing the saved credentials and closing the screen.
 */
package sm.pmmail;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URLEncoder;

public class smopenweb extends Activity {
	 WebView mWebView;
	 public static SharedPreferences pref;
	 public static SharedPreferences.Editor prefEditor;     
   @Override
   public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       requestWindowFeature(Window.FEATURE_NO_TITLE);
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
    			WindowManager.LayoutParams.FLAG_FULLSCREEN);
       setContentView(R.layout.webview);
       pref = getSharedPreferences("sm.pmmail_preferences", MODE_PRIVATE);
       mWebView = (WebView) findViewById(R.id.webview);
       mWebView.setWebViewClient(new PortalClient());
       mWebView.getSettings().setJavaScriptEnabled(true);
       mWebView.getSettings().setDomStorageEnabled(true);
       StringBuffer buffer = new StringBuffer("http://www.fleetportal.example/loginmobile.html");
       // Encoding keeps characters such as & or spaces in the name from breaking the query; the
       // one-argument encode uses the platform default charset.
       buffer.append("?user=" + URLEncoder.encode(pref.getString("user", "") ));
       // Only the presence of the key is checked, so an empty extra still wins over a saved
       // password.
       buffer.append("&pwd=" + URLEncoder.encode(getIntent().hasExtra("pass") ? getIntent().getStringExtra("pass") : pref.getString("pass", "") ));
       
       mWebView.loadUrl(buffer.toString());
   }
   
   private class PortalClient extends WebViewClient {
       @Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			System.out.println("URL: " + url);
			// Loading the URL here and returning true keeps every followed link inside this
			// WebView instead of handing it to another app.
			view.loadUrl(url);
			return true;
			
			
			
		}
   }
   
   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
       // Once the WebView has no history left, Back falls through to the default handling, which
       // finishes the activity.
       if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
           mWebView.goBack();
           return true;
       }
       return super.onKeyDown(keyCode, event);
   }
   
   public static void editconfig(String key, String values)
   {
       	    SharedPreferences.Editor e=pref.edit();
            e.putString(key,values);
            
            e.commit();
   }
   
   
   public boolean onCreateOptionsMenu(Menu menu) {
    	boolean supRetVal = super.onCreateOptionsMenu(menu);
    	// onOptionsItemSelected matches item id 0 as logout.
    	menu.add(Menu.NONE, 0, Menu.NONE, "Logout").setIcon(R.drawable.delete);
    	
    	return supRetVal;
    	}
    	
    	public boolean onOptionsItemSelected(MenuItem item) {
    	boolean retVal = true;
    	switch (item.getItemId()) {
    	case 0:
     	prefEditor = pref.edit();
    	
    	prefEditor.putString("user","");
    	prefEditor.putString("pass","");
    	// Setting remember to "0" stops smopenlogin.onResume from reopening this screen after
    	// finish returns to it.
    	prefEditor.putString("remember","0");
    	prefEditor.commit();
    	finish();
    	break;
    	default:
    	retVal = false;
    	break;
    	}
    	return retVal;
    	}
}
