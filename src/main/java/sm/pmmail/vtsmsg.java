package sm.pmmail;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import sm.slide.slidemain;

/**
 * Message list filtered by the text in ed. Each keystroke reloads from smpmmain.dh.getjobmail
 * using the keyword and smpmmain.datesel.
 */
public class vtsmsg extends Activity {
	 
 	ListView l1;
 	Dialog dialogcust;
 	int textlength = 0; 
 	String jobid = "";
	/**
	 * Static so the static adapter can read them. textvalue starts as whole records, and getView
	 * overwrites each rendered position with field 0.
	 */
	private static String[] textdisplay;
	private static String[] textvalue;
	private static String custcode="";
	private EditText ed;
	 
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main); 
		
	     Addlistdata("");
	     
	     ed = (EditText) findViewById(R.id.EditText01);
	     ed.addTextChangedListener(new TextWatcher() {
	         public void afterTextChanged(Editable s) {}
	         public void beforeTextChanged(CharSequence s, int start, int count,  int after) {}
	         public void onTextChanged(CharSequence s, int start, int before, int  count) { 
	        	 
	        	 Addlistdata(ed.getText().toString()); 
	        	
	         }
	     });
		
		
    }//end oncreate 
	
	
	/**
	 * Records are split on ":;:" and fields on ";:;". The adapter and click listener are rebuilt
	 * on every call. An empty result still yields one row, because "".split gives one empty
	 * element.
	 */
	void Addlistdata(String keyword)
	{
		
	
		   l1 = (ListView) findViewById(R.id.ListView01);  
		   this.setTitle("ข้อความ");			
			
		   String getcust= smpmmain.dh.getjobmail( keyword, smpmmain.datesel);
			 
		   textdisplay = getcust.split(":;:");
		   textvalue = getcust.split(":;:");
				 
			l1.setAdapter(new EfficientAdapter(this)); 
			l1.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{															 
				public void onItemClick(AdapterView <?> a, View v, int position, long id)
				{
					 
					try {
						
					
						// Holds field 0 once getView has fully parsed this row, but the whole
						// record if that row had fewer than five fields.
						jobid = textvalue[position]; 
						smpmmain.joblistindex = position;
					 
							smpmmain.seljobid = jobid;
							
							// Field 1 is the date and field 3 the body. A record with fewer than
							// four fields throws and the click shows nothing.
							String[] msg=textdisplay[position].split(";:;");
							String showmsg="วันที่ : "+msg[1]+"\n\n"+ msg[3]+"\n\r";
	
							showDialog("ข้อความ", showmsg, "ปิด" ,"ดูรายละเอียด");
							
					 
					} catch (Exception e) {
					}
					
					 
				}

				public void onNothingSelected(AdapterView<?> parent)
				{ 
						 
				}
			});
	
	}
	
	private static class EfficientAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		
		
		public EfficientAdapter(Context context) {
			// Cache the LayoutInflate to avoid asking for a new one each time.
			mInflater = LayoutInflater.from(context);
			 
				
		}

		/**
		 * The number of items in the list is determined by the number of
		 * messages in our array.
		 * 
		 * @see android.widget.ListAdapter#getCount()
		 */
		public int getCount() { 
			return textdisplay.length;
		}

		/**
		 * Since the data comes from an array, just returning the index is
		 * sufficent to get at the data.
		 * 
		 * @see android.widget.ListAdapter#getItem(int)
		 */
		public Object getItem(int position) {
			return position;
		}

		/**
		 * Use the array index as a unique id.
		 * 
		 * @see android.widget.ListAdapter#getItemId(int)
		 */
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Make a view to hold each row.
		 * 
		 * @see android.widget.ListAdapter#getView(int, android.view.View,
		 *      android.view.ViewGroup)
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			// A ViewHolder keeps references to children views to avoid unneccessary
			// calls
			// to findViewById() on each row.
			ViewHolder holder;

	
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.viewmenu, null);
		
				// Creates a ViewHolder and store references to the children views
				// we want to bind data to.
				holder = new ViewHolder();
				holder.text = (TextView) convertView.findViewById(R.id.TextView01);
				holder.text2 = (TextView) convertView.findViewById(R.id.TextView02);
	     	 
				holder.img = (ImageView) convertView.findViewById(R.id.Img);
				
				convertView.setTag(holder);
				
			
				
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
				 
			holder.text.setText("*");
			holder.text2.setText("");
		 

			try { 
				String[] spcustname=textdisplay[position] .split(";:;"); 
				
			 
				try{
				 
				// Shows the first three comma parts of field 3. With fewer parts the inner catch
				// leaves text2 empty for this row.
				String[] spmyjob=spcustname[3].trim().split(",");
				
				  holder.text2.setText(spcustname[1]+"\n\n"+spmyjob[0].trim()+"\n\n"+spmyjob[1].trim()+"\n\n"+spmyjob[2].trim());
				}catch (Exception e) {
				}
				   
				// Field 4 (the flag) equal to "R", read, selects the check icon, anything else the mail icon.
				if(spcustname[4].equals("R")){
					holder.img.setBackgroundResource(R.drawable.btn_check_buttonless_on);
					holder.img.setImageResource(R.drawable.btn_check_buttonless_on);
				}else{
					holder.img.setBackgroundResource(R.drawable.email_icon);
					holder.img.setImageResource(R.drawable.email_icon);
				}
				 
				textvalue[position]=spcustname[0];   

				 
			} catch (Exception ex) { 
			}
				 	 

			return convertView;

		}

	
		

		static class ViewHolder {
			TextView text; 
			TextView text2;
			ImageView img;
			 
		}
	}
	
	 
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    boolean supRetVal = super.onCreateOptionsMenu(menu);
	   
	    menu.add(Menu.NONE, 0, Menu.NONE, "ลบข้อความทั้งหมด").setIcon(R.drawable.delete);
	
	    
	    return supRetVal;
	}
 
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// Matches the item id given in onCreateOptionsMenu.
			case 0: 
				smpmmain.dh.delmsg();
				Addlistdata(ed.getText().toString());
				return true;
		}
		
		return false;
	}
	
	
	private void showDialog(	String Titles,	  String data, String Buttonname ,String Buttonname2 )
    {
    	 
		AlertDialog aboutDialog = new AlertDialog.Builder( this ).create();
		aboutDialog.setMessage( data );				 
		aboutDialog.setTitle( Titles );
				

		// Reloads with ed's current text, so the list still matches the search box.
		aboutDialog.setButton( Buttonname, new DialogInterface.OnClickListener() {
  			   
			public void onClick(DialogInterface dialog, int which) {
				
				Addlistdata(ed.getText().toString());
				 
 				dialog.dismiss();

			} 
		} );
		
		if ( !Buttonname2.equals( "" ) ) {
			
		// smpmmain.seljobid and joblistindex were set by the row click before this dialog
		// opened.
		aboutDialog.setButton2( Buttonname2, new DialogInterface.OnClickListener() {
 
			public void onClick(DialogInterface dialog, int which) {
				
				 
				startActivity(new Intent(vtsmsg.this, slidemain.class));
				

				dialog.dismiss();
		 

			} 
		} );	
		
		}
		
		aboutDialog.show();		
	}
	
	
}
