/*
 * Calls servers over HTTP through smhttp. getmsg asks the job server for this device's mail,
 * decodes the hex reply into text, splits it into records, stores each one through
 * DataBaseHelper.insertjob and flags smpmmain to show a notification. getlatlngbycellid returns
 * the geocoding reply for a cell id and area code, or "0.0,0.0" if the call throws.
 */
package sm.pmmail;

import sm.database.DataBaseHelper;
import sm.http.smhttp;

public class vtsdataload {
	/**
	 * These values are copied from smpmmain when the object is built, so later changes there only
	 * take effect in a new instance.
	 */
	private String imei = smpmmain.imei;
	private String programName = smpmmain.programName;
	private String ServerIP = smpmmain.serverpod;
	
	public String getlatlngbycellid(String CID,String LAC)
	{
		String result="0.0,0.0";
		try {
    	
    	String url="http://www.cellgeo.example/smgetcelltown/getlatlng.jsp?cellid="+CID+"&lac="+LAC;
    	smhttp hr = new smhttp();
		result = hr.SendToServer(url);
    	  
		}catch(Exception ex){
			
			
		}
		 
		
		return result;
	}
	
	public String getmsg(DataBaseHelper dh)
	{
		String result="";
		try {
    	
    	String url="http://"+ServerIP+"/getmsgmail.jsp?imei="+imei+"&type=getmail&prodname="+smpmmain.programName;
    	smhttp hr = new smhttp();
		result = hr.SendToServer(url);
    	result = convertHexTostring(result);   
    	
    	if (result.equals("")==false)
    	{
    		// Records are split on "::" and fields on "!"; a record with fewer than 7 fields is
    		// skipped and any extra fields are ignored. For example, "12!a!b!c!d!e!hi" gives jobid
    		// "12" and msg "hi".
    		String[] spdata = result.trim().split("::");
    		for (int ii=0;ii<spdata.length;ii++)
    		{
    			String[] subsp = spdata[ii].trim().split("!");
    			if (subsp.length < 7)
    				continue;
    			String jobid = subsp[0].trim();
    			String jobreceive = subsp[1].trim();
    			String jobfrom = subsp[2].trim();
    			String shipment = subsp[3].trim();
    			String custname = subsp[4].trim();
    			String product = subsp[5].trim();
    			String msg = subsp[6].trim();
    			
    			dh.insertjob(jobid, jobreceive, jobfrom, shipment, custname, product, msg);
    			// This is overwritten for each record, so after the loop it describes the last job
    			// stored.
    			smpmmain.notifdata = custname+" "+product;
    	        smpmmain.chkshownoti=1;
    	        
    		}
    		
    	}
          
		}catch(Exception ex){
			
			
		}
		if (result.equals("")==false)
		{
			
		}
		return result;
	}
	
	/**
	 * Reads the text, with spaces removed, in groups of 4 hex digits, each group one UTF-16 code
	 * unit, so "00410042" becomes "AB". On a parse error or a short last group it returns what it
	 * has decoded so far.
	 */
	String convertHexTostring(String txtHex)
    {
        System.out.println(txtHex);
        String txtInHex = txtHex.replace(" ", "");
        String tempstr="";
      
        try
        {
        	for (int i = 0; i < txtHex.length(); i+=4)
        	{
        		 int strint=Integer.parseInt(txtInHex.substring(i, i+4), 16);
        		char cbuffer = (char)strint ;
        		
        		tempstr+=String.valueOf(cbuffer);
                System.out.println(tempstr);
            }
			return tempstr;
        }
        catch(Exception e)
        {
        	return tempstr;
        }
        
      
    }
}
