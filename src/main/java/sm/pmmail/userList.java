package sm.pmmail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

public class userList extends Activity {
	int textlength = 0;
    private static String[] textvalue;
	ListView l1;
	SharedPreferences pref;
	private static String[] textdisplay;
	EditText ed;
	TextView tvpcfwd;
	Dialog dialog;
	Dialog dialogcust;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	setContentView(R.layout.listviewnosearch);
	 Addlistdata("");
	 ed = (EditText)findViewById(R.id.EditText01);
	 ed.addTextChangedListener(new TextWatcher() {
		    @Override
		    public void afterTextChanged(Editable s) {

		    }
		    @Override
		    public void beforeTextChanged(CharSequence s, int start,
		      int count, int after) {
		    
		    }
		    @Override
		    public void onTextChanged(CharSequence s, int start,
		      int before, int count) {
		    	Addlistdata(ed.getText().toString());
		    }
		   });
		  
			Button cmda = (Button)findViewById(R.id.cmdadd);                  
			cmda.setText("เพิ่ม");
			cmda.setOnClickListener(new View.OnClickListener()
		     {
		        public void onClick(View arg0) {
		        	try
		        	{
		        		setAddcontDialog();
		        	
		        	}catch(Exception ex){
		        		
		        	}
		     		}
		     	    });
		 
	}
	

	void  Addlistdata( String keyword)
	{
	
		l1 = (ListView)findViewById(R.id.ListView01);
		
		String data = vtskeypad.dh.getcont(keyword);
		 textdisplay = data.split(":;:");
		 textvalue = data.split(":;:");
		 
		 l1.setAdapter(new EfficientAdapter(this));
		 l1.setOnItemClickListener(new AdapterView.OnItemClickListener(){
		     
		     @Override
		     public void onItemClick(AdapterView<?> parent, View view,
		       int position, long id) {
		    
		    	 try
		    	 {
		    	
		    		 String[] spname =  textdisplay[position].split(";:;");
		    		
		    		 if (spname[3].equals("-")==true)
		    		 {
		    			 vtskeypad.textView.setText(spname[2]);
		    		 }else{
		    			 vtskeypad.textView.setText(spname[2]+","+spname[3]);
		    		 }
		    		 vtskeypad.Lblview.setText("กำลังติดต่อ  : "+spname[0]);
		    		finish();
		    	
		    	 }catch(Exception ex){}
		    
		    	
		    	
		    	 
		     }
		     
		     public void onNothingSelected(AdapterView<?> arg0) {
		      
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
         * One row per contact entry.
         */
        public int getCount() {
            return textdisplay.length;
        }

        /**
         * The index itself stands for the item.
         */
        public Object getItem(int position) {
            return position;
        }

        /**
         * Use the array index as a unique id.
         */
        public long getItemId(int position) {
            return position;
        }

        /**
         * Make a view to hold each row.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            // A ViewHolder keeps references to children views to avoid unneccessary calls
            // to findViewById() on each row.
            ViewHolder holder;

            // When convertView is not null, we can reuse it directly, there is no need
            // to re-inflate it. We only inflate a new View when the convertView supplied
            // by ListView is null.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.viewmenu, null);

                // Creates a ViewHolder and stores a reference to the text view
                // we want to bind data to.
                holder = new ViewHolder();
               
                holder.text = (TextView) convertView.findViewById(R.id.txtgroup);

                convertView.setTag(holder);
            } else {
                // Get the ViewHolder back to get fast access to the TextView.
                holder = (ViewHolder) convertView.getTag();
            }

            // Bind the data efficiently with the holder.
                       
            try
            {
            	String[] spcustname =  textdisplay[position].split(";:;");
            	 holder.text.setText("ชื่อ   : "+spcustname[0]+"("+spcustname[1]+")"+"\nเบอร์ : "+spcustname[2]+"\next "+spcustname[3]);
            	 holder.text.setTextSize(18);
                 textvalue[position]=spcustname[2];
            	
            }catch(Exception ex){}
           
            
            return convertView;
        }

        static class ViewHolder {
            TextView text;
        }
    }

	
	
	 public boolean onKeyDown(int keyCode, KeyEvent event){
	
		   
		    if ((keyCode == KeyEvent.KEYCODE_BACK)|| (keyCode == KeyEvent.KEYCODE_HOME)){
		       
		    	finish();
		       return true;
		    }else{
		        return super.onKeyDown(keyCode, event);
		    }
		}

	 void setAddcontDialog() {
			
		    dialog = new Dialog(this);
			dialog.setContentView(R.layout.frmaddcont);
			dialog.setTitle("sim Dailer(add contact)");
			
			Button cancelButton = (Button) dialog.findViewById(R.id.cmdcancel);
			// if cancel button is clicked, close the custom dialog
			cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
				
					
					dialog.dismiss();
				}
			});
			
			Button saveButton = (Button) dialog.findViewById(R.id.cmdsave);
			// if save button is clicked, store the contact and close the dialog on success
			saveButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
			
					TextView txtname = (TextView) dialog.findViewById(R.id.txtname);
					TextView txtkeys = (TextView) dialog.findViewById(R.id.txtkeys);
					TextView txttel = (TextView) dialog.findViewById(R.id.txttel);
					TextView txtext = (TextView) dialog.findViewById(R.id.txtext);
					
					
					String stxtname=txtname.getText().toString();
					String stxtkeys=txtkeys.getText().toString();
					String stxttel=txttel.getText().toString();
					String stxtext=txtext.getText().toString();
					
					if (vtskeypad.dh.insertcont(stxtname, stxtkeys, stxttel,stxtext).equals("1")==true)
					{
						Addlistdata("");
						dialog.dismiss();
					}
					
				}
			});
			
			
			dialog.show();
		}
	 
}
