/*
 * Reads and updates the FLAGS table of a SQLite database that the caller opens and passes into
 * each call. One method lists rows as string triples, either all rows or only favorites. Two
 * methods set IS_FAV to 1 or 0 for the row whose FLAG_NAME matches, and one reads that flag back.
 */
package norlatro.worldflags;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class DBHelper {

	/**
	 * Each getWorldFlags call replaces this field with a new list, so a list returned earlier is
	 * not changed by later calls.
	 */
	ArrayList<ArrayList<String>> worldFlags;
	
	public  ArrayList<ArrayList<String>> getWorldFlags(SQLiteDatabase sqliteDB, boolean isFavorite){
		worldFlags= new ArrayList<ArrayList<String>>();
		boolean isFav=true;
		 Cursor c = sqliteDB.rawQuery("SELECT * from FLAGS", null);

		 // When isFavorite is true, only rows whose IS_FAV is 1 are read, because isFav above is
		 // always true.
		 if(isFavorite){
			 	
		 	// Closes the unfiltered cursor before replacing it.
		 	c.close();
		 	c= sqliteDB.rawQuery("SELECT * from FLAGS WHERE IS_FAV="+(isFav?1:0), null);
		 }
         if (c != null) {
            if (c.moveToFirst()) {
                  do {
                	    // Each row becomes the list [ID, FLAG_NAME, IS_FAV], so callers read the
                	    // name at index 1.
                	    ArrayList<String> tempList = new ArrayList<String>();
                        String id = c.getString(c.getColumnIndex("ID"));
                        String flagName = c.getString(c.getColumnIndex("FLAG_NAME"));
                        String isFavourite = c.getString(c.getColumnIndex("IS_FAV"));
                        tempList.add(id);
                        tempList.add(flagName);
                        tempList.add(isFavourite);
                        worldFlags.add(tempList);
                  }while (c.moveToNext());

           }
           c.close();
       }
		return worldFlags;
	}
	
	public boolean makeFavorite(SQLiteDatabase sqliteDB, String words){
		boolean isFav=true;
		Cursor c = sqliteDB.rawQuery("UPDATE FLAGS SET IS_FAV = "+(isFav?1:0)+" WHERE FLAG_NAME = ?", new String[]{String.valueOf(words)});
		// Stepping the cursor makes the UPDATE run. The method returns true whether or not any row
		// matched.
		c.moveToFirst();
		 c.close();
		
		return true;		
	}
	
	public boolean removeFavorite(SQLiteDatabase sqliteDB, String words){
		boolean isFav=false;
		Cursor c = sqliteDB.rawQuery("UPDATE FLAGS SET IS_FAV = "+(isFav?1:0)+" WHERE FLAG_NAME = ?", new String[]{String.valueOf(words)});
		c.moveToFirst();
		 c.close();
		
		return true;		
	}
	
	public boolean isFavorite(SQLiteDatabase sqliteDB, String wordname){
		boolean isFav=false;
		Cursor c = sqliteDB.rawQuery("SELECT * from FLAGS WHERE FLAG_NAME=?", new String[]{String.valueOf(wordname)});
		 if (c != null) {
	            // Only the first matching row is checked, and only the value 1 counts as a
	            // favorite. No match leaves the result false.
	            if (c.moveToFirst()) {
	                int favourite = c.getInt(c.getColumnIndex("IS_FAV"));
	                isFav = (favourite==1);
	            }
	            c.close();
		 }
		return isFav;		
		
	}
}
