/*
 * Login screen that saves the user name to shared preferences and opens smopenweb, passing the
 * typed password as an intent extra. When remember is checked, the password and a remember flag of
 * "1" are saved too, and every later onResume goes straight to smopenweb. The logout in smopenweb
 * resets the flag to "0", which stops that redirect. The static pref field is set in onCreate and
 * must be set before editconfig is called.
 */
package sm.pmmail;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

public class smopenlogin extends Activity{
	
    Button btnLogin;
    Button btnCancel;
    public static SharedPreferences pref;
    public static SharedPreferences.Editor prefEditor;     
    WebView mWebView;
    EditText user_tmp;
    EditText pass_tmp;
    CheckBox chkMem;
    String   tempChk="0";
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
     	requestWindowFeature(Window.FEATURE_NO_TITLE);
     	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
     			WindowManager.LayoutParams.FLAG_FULLSCREEN);
     	setContentView(R.layout.login_page);
     	
     	
    // smopenweb opens the same preference file, so both screens share the user, pass and remember
    // keys.
    pref = getSharedPreferences("sm.pmmail_preferences", MODE_PRIVATE);
    
    tempChk = pref.getString("remember", "0");
    
    // With remember set onResume opens the portal; the buttons are still needed after a logout.
            	
        user_tmp = (EditText)findViewById(R.id.Login);
        pass_tmp = (EditText)findViewById(R.id.Pass);
        
        chkMem   = (CheckBox)findViewById(R.id.ChkRemem);
        
        btnLogin = (Button)findViewById(R.id.btnLogin);
        
       
        
        btnLogin.setOnClickListener(new View.OnClickListener()
        {
   public void onClick(View arg0) {
   	            	    
   	prefEditor = pref.edit();
	
	prefEditor.putString("user",user_tmp.getText().toString());
	// The password is kept only for a remembered login; otherwise the portal gets it once.
	prefEditor.putString("pass",chkMem.isChecked() ? pass_tmp.getText().toString() : "");
	
	// This screen never writes "0", so unchecking the box leaves an earlier remembered login in
	// place until the user logs out in smopenweb.
	if (chkMem.isChecked())
	{
		prefEditor.putString("remember","1");
	}
	
	
	prefEditor.commit();
   	
   	// The extra carries the password even when it was not saved, and smopenweb uses the extra
   	// before the stored value.
   	startActivity(new Intent(smopenlogin.this, smopenweb.class).putExtra("pass", pass_tmp.getText().toString())); 
   	            	    
            	    
          }
        });

    	btnCancel = (Button)findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener()
        {
       public void onClick(View arg0) {
            	    finish();
            	    }
          });
    	
    }
    
    @Override
    protected void onResume()
    {
    	super.onResume();
    	
    	// The flag is read again on each resume because smopenweb's logout may have changed it in
    	// the meantime. onResume also follows onCreate, so on the first launch a remembered login
    	// redirects at once.
    	tempChk = pref.getString("remember", "0");
    	
        if (tempChk.equals("1"))
        {
        	startActivity(new Intent(smopenlogin.this, smopenweb.class));
        	
        }
  	
    }

    /**
     * Writes one string key and commits synchronously; this throws if onCreate has not yet set
     * pref.
     */
    public static void editconfig(String key, String values)
    {
        	    SharedPreferences.Editor e=pref.edit();
             e.putString(key,values);
             
             e.commit();
    }
    
    
    
    
    }
