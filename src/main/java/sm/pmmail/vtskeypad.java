/*
 * Runs a dialing keypad screen. Each digit or dot button inserts its own label at the cursor of
 * the shared text field through appendtext, and backspace removes one character or the current
 * selection. The previous button looks up the typed text with dh.getcont, puts the stored number
 * into the field, shows field 0 in the header label and starts a phone call. The next button opens
 * userList, and OK and cancel only close the screen. The Back and Home keys open a confirmation
 * dialog, whose second button closes the activity.
 */
package sm.pmmail;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import sm.database.DataBaseHelper;

public class vtskeypad extends Activity   {
  
	/** Called when the activity is first created. */
	public static  DataBaseHelper dh;
	/**
	 * Static, so the instance that most recently ran onCreate supplies the field that appendtext
	 * and every click handler read and write.
	 */
	public static EditText textView;
	public static TextView  Lblview;
	TextView  Lblstepview;
	
	Button cmd1,cmd2,cmd3,cmd4,cmd5,cmd6,cmd7,cmd8,cmd9,cmd0,cmdok,cmdcancel,cmddel,cmdprev;
	Button cmddot,cmdnext;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frmkeypad );
		
		// Static, so each onCreate replaces the helper used by cmdprev. createTables runs before
		// any lookup.
		dh=new DataBaseHelper(this); 
		dh.createTables();

		textView = (EditText)findViewById(R.id.txtkeyresult);
		Lblview = (TextView)findViewById(R.id.lblheadkeypad);
	
		
		Lblstepview = (TextView)findViewById(R.id.lblheadstep);	
		// The step label is always hidden on this screen.
		Lblstepview.setVisibility(View.GONE);
		
		// Digit buttons pass their own label text, so what a button inserts comes from the layout,
		// not from code.
		cmd1 = (Button)findViewById(R.id.cmd1);
        cmd1.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				appendtext(cmd1.getText().toString());
				
				
			}
		});
        

        
        cmd2 = (Button)findViewById(R.id.cmd2);
        cmd2.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				appendtext(cmd2.getText().toString());				
			}
		});
        
        cmd3 = (Button)findViewById(R.id.cmd3);
        cmd3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				appendtext(cmd3.getText().toString());
			}
		});
        
        cmd4 = (Button)findViewById(R.id.cmd4);
        cmd4.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				appendtext(cmd4.getText().toString());
				
			}
		});
        
        cmd5 = (Button)findViewById(R.id.cmd5);
        cmd5.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				appendtext(cmd5.getText().toString());
				
			}
		});
        
        cmd6 = (Button)findViewById(R.id.cmd6);
        cmd6.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				appendtext(cmd6.getText().toString());
				
			}
		});
        
        cmd7 = (Button)findViewById(R.id.cmd7);
        cmd7.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				appendtext(cmd7.getText().toString());	
			}
		});
        
        cmd8 = (Button)findViewById(R.id.cmd8);
        cmd8.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				appendtext(cmd8.getText().toString());
				
			}
		});
        
        cmd9 = (Button)findViewById(R.id.cmd9);
        cmd9.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				appendtext(cmd9.getText().toString());
				
			}
		});
        
        cmddot = (Button)findViewById(R.id.cmddot);
        cmddot.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				  
				appendtext(cmddot.getText().toString());
				
			}
		});
        
        cmd0 = (Button)findViewById(R.id.cmd0);
        cmd0.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				appendtext(cmd0.getText().toString());
				
			}
		});
        
       
        
        // Cancel and OK behave the same way: each calls finish, and neither sets a result.
        cmdcancel = (Button)findViewById(R.id.cmdcancel);
        cmdcancel.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
			   finish();
			}
		});
        
        cmdok = (Button)findViewById(R.id.cmdok);
        cmdok.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				finish();

			}
		});
        
       

        cmddel = (Button)findViewById(R.id.cmdbacksp);
		cmddel.setOnClickListener(new View.OnClickListener() { 

			public void onClick(View v) {

				// Deletes the character before the cursor, or with a selection the selection alone.
				// Example: "123" with the cursor at 3 clears 2..3, leaving "12". At the start of the
				// text, start is negative, the call throws, and the catch leaves the text unchanged.
				int start = textView.getSelectionStart();
				int end = textView.getSelectionEnd();
				// With no selection, the range is widened one character to the left, so the
				// replace below acts like a backspace.
				if (start == end)
					start--;

				try {

					textView.setSelection(start, end);
					String data="";
					textView
							.getText()
							.replace(Math.min(start, end),
									Math.max(start, end), data, 0,
									data.length());
				} catch (Exception e) {

				}

			}

		});
        
        
        cmdnext = (Button)findViewById(R.id.cmdnext);
        cmdnext.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				startActivity(new Intent(vtskeypad.this, userList.class));

				
			}
		});
        
        cmdprev = (Button)findViewById(R.id.cmdprev);
        cmdprev.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				try {
					 
					// Only the first record before ":;:" is used, split into ";:;" fields: 0 is
					// shown in the label, 2 is the number and 3 is a suffix or "-". Field 1 is not
					// read. A record with fewer than four fields throws an index error, which the
					// outer catch absorbs, leaving the text as it was.
					String[] spname = dh.getcont(textView.getText().toString()).split(":;:")[0].split(";:;");
				
					if (!spname[2].equals("")) {

						// Example: fields 2 = "0812" and 3 = "-" set the text to "0812"; if field
						// 3 is "15", the text becomes "0812,15".
						if (spname[3].equals("-")) {
							textView.setText(spname[2]);
						} else {
							textView.setText(spname[2] + ","
									+ spname[3]);
						}

						 
						try {
							// The label is set before the call is attempted, so it keeps its new
							// text even if no activity handles the call.
							Lblview.setText("กำลังติดต่อ  : " + spname[0]);
							Intent callIntent = new Intent(Intent.ACTION_CALL);
							// The tel URI is built from the text just replaced, so the comma
							// suffix becomes part of the dialed string. A SecurityException from
							// ACTION_CALL is not caught here, only by the outer catch.
							callIntent.setData(Uri.parse("tel:"+textView.getText().toString()));
							startActivity(callIntent);
						} catch (ActivityNotFoundException activityException) {
							 
						}

						
						 
						 
					}
				
				} catch (Exception e) {
				}
				
				
			}
		}); 
        
    }
   
    
     
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { 

		// Returning true consumes Back, so the activity is not closed by default; only the
		// dialog's second button closes it.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) { 
			 showDialog("ยืนยัน","ออกจากโปรแกรมหรือไม่", "ไม่" , "ใช่");
			return true;
		}else if((keyCode == KeyEvent.KEYCODE_HOME)) { 
			
			
			   showDialog("ยืนยัน","ออกจากโปรแกรมหรือไม่", "ไม่" , "ใช่");
			return true;
		}
	
		// All other keys keep their default handling.
		return super.onKeyDown(keyCode, event);
	
	}

    void updatedataToDB(String id , String qty,String prices,String facking){
                   	 
     }
    
   
  
    /**
     * The first button ("no") only closes the dialog; the second calls finish(). The second is
     * added only when Buttonname2 is non-empty.
     */
    private void showDialog(	String Titles,	  String data, String Buttonname ,String Buttonname2 )
    {
    	 
		AlertDialog aboutDialog = new AlertDialog.Builder( this ).create();
		aboutDialog.setMessage( data );				 
		aboutDialog.setTitle( Titles );
				

		aboutDialog.setButton( Buttonname, new DialogInterface.OnClickListener() {
  			   
			public void onClick(DialogInterface dialog, int which) {
				 
				 
				dialog.dismiss();

			} 
		} );
		
		// Buttonname2 must not be null, because equals is called on it.
		if ( !Buttonname2.equals( "" ) ) {
			
		aboutDialog.setButton2( Buttonname2, new DialogInterface.OnClickListener() {
 
			public void onClick(DialogInterface dialog, int which) {

				// finish only schedules closing, so the dismiss call after it still runs.
				finish(); 
				dialog.dismiss();
		 

			} 
		} );	
		
		}
		
		aboutDialog.show();		
	}

  
	 
	 /**
	  * Replaces the selected range with data, or inserts at the cursor when nothing is selected.
	  * min and max make a selection made right to left work too. Example: "1234" with 2..3
	  * selected and data "9" gives "1294"; with the cursor at 4 it gives "12349".
	  */
	 void appendtext( String data) {
			int start = textView.getSelectionStart();
			int end = textView.getSelectionEnd();

			textView.getText().replace(Math.min(start, end),
					Math.max(start, end), data, 0, data.length());

		}
	

}
