/*
 * Three independent ways to send a GET request to a URL and return the response body as a string;
 * they share no state, and each blocks the calling thread until the response is read. connect uses
 * the Apache HttpClient and falls back to "No Data". SendToServer uses HttpURLConnection with long
 * timeouts and returns an I/O error's message in place of the body. sentURL reads through a plain
 * URLConnection and returns the message of any exception.
 */
package sm.http;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class smhttp {
	/**
	 * Appends "\n" after every line, so the result always ends with a newline when the body had
	 * text; the stream is closed in the finally block even if reading fails.
	 */
	private String convertStreamToString(InputStream is) {
	    /*
	     * To convert the InputStream to String we use the
	     * BufferedReader.readLine() method. We iterate until the BufferedReader
	     * return null which means there's no more data to read. Each line will
	     * appended to a StringBuilder and returned as String.
	     */
	    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
	    StringBuilder sb = new StringBuilder();
	    
	    String line = null;
	    try {
	        while ((line = reader.readLine()) != null) {
	            sb.append(line + "\n");
	        }
	    } catch (IOException e) {
	        e.printStackTrace();
	    } finally {
	        try {
	            is.close();
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	    }
	    return sb.toString();
	}
	  /**
	   * Returns the body as text, or "No Data" when the response has no entity or the request
	   * throws a protocol or I/O error.
	   */
	  public  String connect(String url)
	  {
		 String result = null;
	  	 HttpClient httpclient = new DefaultHttpClient(); 
	  	 HttpGet httpget = new HttpGet(url); 
	  	 try { 
	  	
	  	 // Execute HTTP Get Request
	  	 HttpResponse response = httpclient.execute(httpget); 
	  	    Log.i("Praeda", response.getStatusLine().toString());
	  	  HttpEntity entity = response.getEntity(); 
	  	  if (entity != null) {
		           
  
		      InputStream instream = entity.getContent(); 
		      result= convertStreamToString(instream);
		      instream.close();
		      return result;
		  	  } 
		 } catch (ClientProtocolException e) { 
		  e.printStackTrace();
		} catch (IOException e) { 
			e.printStackTrace();
		}
		  
		return "No Data";
	  	  
  
	  }
	/**
	 * Response lines are joined with no separator, so line breaks in the body are lost.
	 */
	public String SendToServer(String Url) throws Exception{
		  String status = "";
		    URL url;
		    HttpURLConnection urlConnection = null;
		    try {

		      url = new URL(Url);
		      urlConnection = (HttpURLConnection) url.openConnection();
		      urlConnection.setRequestMethod("GET");
		          urlConnection.setDoOutput(false);
		          urlConnection.setDoInput(true);
		          // Both timeouts are 600000 ms, that is, ten minutes.
		          urlConnection.setReadTimeout(600000);
		          urlConnection.setConnectTimeout(600000);
		          urlConnection.connect(); 
		          // Waits one second after connecting before reading the response.
		          Thread.sleep(1000);
		          InputStream in = urlConnection.getInputStream();
		          InputStreamReader isw = new InputStreamReader(in);
		          BufferedReader rd=new BufferedReader(isw); 
		          StringBuilder sb = new StringBuilder();
		            String line;
		            while ((line = rd.readLine()) != null) {
		              sb.append(line);
		            }

		            status= sb.toString();
		             
		    }
		    catch(IOException ioe){
		    	// MalformedURLException is an IOException, so a bad URL also ends up here; an
		    	// InterruptedException from the sleep is not caught and passes to the caller.
		    	status=ioe.getMessage();
		    }
		    finally
		    {
		    	if (urlConnection != null) {
		    		urlConnection.disconnect();
		    	}
		    }

		    return status;
		}
	/**
	 * Any exception, including a bad URL, returns the exception's message, which may be null.
	 */
	public String sentURL(String url) {
		try {
		 
		String oResponse="";
		URL weburl = new URL(url);
		URLConnection urlConn = weburl.openConnection();
		 // The reader decodes with the platform default charset, and each character is appended to
		 // a new String.
		 InputStreamReader oISR = new InputStreamReader(urlConn.getInputStream());
		 
		 // Read the response one character at a time
		 int iChar = oISR.read();
		 while (iChar != -1) {
		   oResponse += (char)iChar;
		   iChar = oISR.read();
		 }
		
		 oISR.close();
		 return oResponse;
		} catch (Exception ex) {
		      return ex.getMessage();
		}
		
	}
}
