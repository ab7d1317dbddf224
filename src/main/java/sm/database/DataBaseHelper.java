/*
 * Stores contacts and mail job records in an SQLite file under /sdcard/simcontact, opened for
 * writing once in the constructor and shared by every method through db. OpenHelper creates only
 * table1, which insert, deleteAll and selectAll use. The simcont and mailjobdata tables exist only
 * after createTables has run, and the job and contact methods catch their own SQL errors. Query
 * methods flatten rows into one string, with fields joined by ";:;" and each row ended by ":;:".
 * They return "-1" when the result would otherwise be empty.
 */
package sm.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DataBaseHelper   {
	 
	private static String SD_PATH = "/sdcard/simcontact/";  
	/**
	 * Because this is an absolute path, the database file lives on external storage rather than in
	 * the app's private database folder.
	 */
	private static final String DATABASE_NAME = SD_PATH+ "simdailer.db";
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_NAME = "table1";
   	private Context context;
	private SQLiteDatabase db;
	private SQLiteStatement insertStmt;
	private static final String INSERT = "insert into " + TABLE_NAME + "(name) values (?)";
	public String ConfigValue="";
	public String options="";
	public String status="";
	
	
	public DataBaseHelper(Context context) {
		 
		this.context = context;
		try {
			 
			    // Creates the folder that will hold the database file; a failure or exception is
			    // ignored so that the constructor still goes on to open the database.
			    File sdCardDir = new File(Environment.getExternalStorageDirectory(), "/simcontact");
			    sdCardDir.mkdir();
			    
		   	  } catch (Exception e) { 
		   	  } 
		
		OpenHelper openHelper = new OpenHelper(this.context);
		this.db = openHelper.getWritableDatabase();
		// Compiled once and reused by insert, which only rebinds the single parameter on each
		// call.
		this.insertStmt = this.db.compileStatement(INSERT);
	}

 
	public long insert(String name) {
		this.insertStmt.bindString(1, name);
		return this.insertStmt.executeInsert();
	}

	 

	public void deleteAll() {
		this.db.delete(TABLE_NAME, null, null);
	}

	public List<String> selectAll() {
		List<String> list = new ArrayList<String>();
		// Rows come back sorted by name in descending order.
		Cursor cursor = this.db.query(TABLE_NAME, new String[] { "name" }, null, null, null, null, "name desc");
		if (cursor.moveToFirst()) {
			do {
				list.add(cursor.getString(0));
			} while (cursor.moveToNext());
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return list;
	}

	
	public void createTables()
	{ 
	  try {
		  // contName is the primary key, so a second contact with the same name fails to insert
		  // (see insertcont).
		  String sqlCmd="CREATE TABLE if not exists  simcont(contName NVARCHAR(255)  PRIMARY KEY,contSNum NVARCHAR(10),Phonenum NVARCHAR(10),Ext NVARCHAR(10),LastUpdate TIMESTAMP)";
		   this.db.execSQL(sqlCmd); 
	      } catch (SQLException e) {
	         
	      } 

	  try {
				  // jobid is the primary key; the flag column holds 'U' for rows inserted by
				  // insertjob and 'R' once updatemsg has run on them.
				  String sqlCmd="CREATE TABLE if not exists  mailjobdata(jobid NVARCHAR(100)  PRIMARY KEY,jobreceive TIMESTAMP,jobfrom NVARCHAR(100),shipment NVARCHAR(100),custname NVARCHAR(100),product NVARCHAR(100),msg NVARCHAR(255),flag NVARCHAR(1),LastUpdate TIMESTAMP)";
				   this.db.execSQL(sqlCmd); 
			      } catch (SQLException e) {
				      
		         } 
   
	}	
	/**
	 * Returns "1" when the row was stored and "" when the insert threw, for example on a duplicate
	 * jobid; new rows always start with flag 'U'.
	 */
	public String insertjob(String jobid,String jobreceive,String jobfrom,String shipment,String custname,String product,String msg ) {
		String Results="";
		String sqlCmd="insert into mailjobdata(jobid,jobreceive,jobfrom,shipment,custname,product,msg,flag) "
				+ " values(?,?,?,?,?,?,?,'U')";
		try
		{
			this.db.execSQL(sqlCmd, new Object[] { jobid, jobreceive, jobfrom, shipment, custname, product, msg });
			Results="1";
		}catch(Exception ex)
	    {
		   	ex.getMessage();
	    }
		return Results; 
	} 
	
	public String getjobmail(String keyword) {
		String Results = "";
		try {
			String sqlcmd = "select jobid,jobreceive,jobfrom,shipment,custname,product,msg,flag from mailjobdata where " +
					" shipment like ? or " +
					" custname like ? or " +
					" product like ? ";
			// Shipment and customer name match anywhere in the text, but product matches only as a
			// prefix: keyword "abc" binds "%abc%", "%abc%" and "abc%".
			Cursor cursor = db.rawQuery(sqlcmd, new String[] { "%" + keyword + "%", "%" + keyword + "%", keyword + "%" });
			if (cursor.moveToFirst()) {
				do {
					if (cursor.getString(6).toString().equals(""))
					{
						cursor.getString(6).toString();
					}
					// Only jobid, jobreceive, jobfrom, msg and flag go into the result, so a row
					// comes out as "J1;:;T;:;F;:;hello;:;U:;:".
					Results = Results + cursor.getString(0) + ";:;" +
							cursor.getString(1) + ";:;" +
							cursor.getString(2) + ";:;" +
							cursor.getString(6) + ";:;" +
							cursor.getString(7) + ":;:";
				} while (cursor.moveToNext());
			}

			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		} catch (Exception ex) {
			// On an exception the caller gets the exception message instead of row data.
			Results = ex.getMessage();
		}
		if (Results.equals(""))
			Results = "-1";
		return Results;
	}

	/**
	 * Same search as getjobmail(String) but also limited to one day of jobreceive.
	 */
	public String getjobmail(String keyword,String datesel) {
		String Results = "";
		try {
			String sqlcmd = "select jobid,jobreceive,jobfrom,shipment,custname,product,msg,flag from mailjobdata " +
					"where   (jobreceive between ? and ?) "+
					" and (shipment like ? or " +
					" custname like ? or " +
					" product like ?) ";
			// A datesel of "D" gives the bounds "D 00:00:00" and "D 23:59:59"; the comparison is
			// on text, so it covers the whole day only when jobreceive is stored in the same
			// format.
			Cursor cursor = db.rawQuery(sqlcmd, new String[] { datesel + " 00:00:00", datesel + " 23:59:59",
					"%" + keyword + "%", "%" + keyword + "%", keyword + "%" });
			if (cursor.moveToFirst()) {
				do {
					if (cursor.getString(6).toString().equals(""))
					{
						cursor.getString(6).toString();
					}
					Results = Results + cursor.getString(0) + ";:;" +
							cursor.getString(1) + ";:;" +
							cursor.getString(2) + ";:;" +
							cursor.getString(6) + ";:;" +
							cursor.getString(7) + ":;:";
				} while (cursor.moveToNext());
			}

			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		} catch (Exception ex) {
			Results = ex.getMessage();
		}
		if (Results.equals(""))
			Results = "-1";
		return Results;
	}

	/**
	 * Removes every job row and always returns "", even when the delete fails.
	 */
	public String delmsg()	{

		try
		{
			String sqlCmd="delete from mailjobdata";
			this.db.execSQL(sqlCmd);
		}
		catch(Exception ex)
		{

		}
		return "";
	}
	
	public String delmsg(String jobid) {
		
		try
		{
			String sqlCmd="delete from mailjobdata where jobid =?";
			this.db.execSQL(sqlCmd, new Object[] { jobid });
		}
		catch(Exception ex)
		{
			
		}
		return "";
	} 
	/**
	 * Sets one job's flag to 'R'; an unknown jobid changes nothing, and the result is always "".
	 */
	public String updatemsg(String jobid) {
		
		try
		{
			String sqlCmd="update mailjobdata set flag='R' where jobid =?"; 
			this.db.execSQL(sqlCmd, new Object[] { jobid }); 
		}
		catch(Exception ex)
		{
			
		}
		return "";
	}
	/**
	 * Sets every job not yet at 'R' to 'R'.
	 */
	public String updatemsg() {
		
		try
		{
			String sqlCmd="update mailjobdata set flag='R' where flag<>'R'"; 
			this.db.execSQL(sqlCmd); 
		}
		catch(Exception ex)
		{
			
		}
		return "";
	}
	
	/**
	 * Pass 'U' or 'R' to filter by flag, or "A" for all rows; unlike getjobmail, an exception also
	 * yields "-1".
	 */
	public String getmsg(String flag) {
		String Results = "";
		try {
			String sqlcmd = "select jobid,jobreceive,jobfrom,shipment,custname,product,msg,flag from mailjobdata where flag=?";
			String[] args = new String[] { flag };
			// "A" selects all messages regardless of flag
			if (flag.equals("A") ) {
				sqlcmd="select jobid,jobreceive,jobfrom,shipment,custname,product,msg,flag from mailjobdata" ;
				args = null;
			}
			Cursor cursor = db.rawQuery(sqlcmd, args);
			if (cursor.moveToFirst()) {
				do { 
					Results=Results+cursor.getString(0)+";:;"+cursor.getString(1)+";:;"+cursor.getString(2)+";:;"+ cursor.getString(6)+";:;"+cursor.getString(7)+":;:";
				} while (cursor.moveToNext());
			}
			
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		} catch (Exception ex) {
		}
		if(Results.equals(""))
			Results="-1"; 
		return Results;
	}
	/**
	 * Returns "1" if the msgdata query finds at least one row with status 0, and "-1" otherwise,
	 * including when the query throws.
	 */
	public String getnewmsg() {
		String Results = "";
		try {
			String sqlcmd = "select msgdate,msg,msgreciever,sendername,status from msgdata where status=0 ";
			Cursor cursor = db.rawQuery(sqlcmd, null);
			if (cursor.moveToFirst()) {
				Results = "1";
			}
			
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		} catch (Exception ex) {
		}
		if(Results.equals(""))
			Results="-1"; 
		return Results;
	}
	
	
	
	/**
	 * Returns "1" on success and "" if the insert throws, for example on a duplicate contName.
	 */
	public String insertcont(String contName,String contSNum,String Phonenum,String Ext  ) {
		
		String Results="";
		String sqlCmd="insert into simcont(contName,contSNum,Phonenum,Ext) values(?,?,?,?)";
		try
		{
			this.db.execSQL(sqlCmd, new Object[] { contName, contSNum, Phonenum, Ext });
			Results="1";
		}catch(Exception ex)
	    {
		   	ex.getMessage();
	    }
		return Results;
			
	} 
	
	
	public String getcont(String keyword ) {
		String Results = "";
		try {
			String sqlcmd = "select contName,contSNum,Phonenum,Ext from simcont where "+
			" contName like ? or "+
			" contSNum like ? or "+
			" Phonenum like ? ";
			// Name and short number match anywhere, but phone number matches only as a prefix of
			// the keyword.
			Cursor cursor = db.rawQuery(sqlcmd, new String[] { "%" + keyword + "%", "%" + keyword + "%", keyword + "%" });
			if (cursor.moveToFirst()) {
				do {
					String exts=cursor.getString(3);
					// An empty Ext is written as "-" so the fourth field never comes out empty.
					if (cursor.getString(3).equals(""))
						exts="-";
					Results=Results+cursor.getString(0)+";:;"+cursor.getString(1)+";:;"+cursor.getString(2)+";:;"+ exts+":;:";
				} while (cursor.moveToNext());
			}
			
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		} catch (Exception ex) {
			Results = ex.getMessage();
		}
		if(Results.equals(""))
			Results="-1";
		return Results; 
	} 
	
	
	private static class OpenHelper extends SQLiteOpenHelper {

		OpenHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Only table1 is created here; the other tables come from createTables.
			db.execSQL("CREATE TABLE " + TABLE_NAME + "(id INTEGER PRIMARY KEY, name TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Upgrading discards every row of table1, since the table is dropped and then created
			// again empty.
			Log.w("Example",	"Upgrading database, this will drop tables and recreate.");
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
			onCreate(db);
		}
	}
}
