/*
 * Lists every flag from the FLAGS table with its name and image, and can show a search box that
 * filters the list as the user types. onCreate opens the database, fills flagsList synchronously
 * through updateFlagsList, sets up the header and then runs LoadWordsList. That task shows a
 * progress dialog, does no work in the background, and on completion binds flagsList with a
 * SimpleAdapter and connects the search box to its filter. The categoryClicked extra "Search"
 * shows the box, and any other value or none hides it. The database is closed in onDestroy.
 */
package norlatro.worldflags;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FlagsList extends ListActivity {
	DBHelper dbHelper;
	SQLiteDatabase sqliteDB=null;
	
	/**
	 * Holds one map per flag with the keys flag_name and flag_iv. LoadWordsList binds views to
	 * these same key names.
	 */
	List<HashMap<String,String>> flagsList;
    private ProgressDialog pDialog;
    private static Context context;
    EditText searchFlags;
    AdView adView;
	Typeface header_face;
	String alphabetClicked="A";
	String favorites="";
	ListAdapter adapter;
	

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flagslist);
        context = getApplicationContext();
		showAds();
    
		header_face= Typeface.createFromAsset(context.getAssets(),"fonts/edosz.ttf");
		
		TextView header_Title = (TextView)findViewById(R.id.header_name);
		
		dbHelper = new DBHelper();
		// The FLAGS table is expected to exist already, otherwise the query in
		// getWorldFlags fails.
		sqliteDB =openOrCreateDatabase("Flags" ,MODE_PRIVATE, null);
		flagsList=new ArrayList<HashMap<String,String>>();
		
		
		// Must run after dbHelper, sqliteDB and context are set, because it queries through them
		// and resolves drawables by package name.
		updateFlagsList();
       //Setup for the Search
       searchFlags = (EditText) findViewById(R.id.searchFlags);
       searchFlags.setTypeface(header_face);
		
       // Dashboard sends "Search" for the search tile and "List" for the list tile.
       String categoryClicked= getIntent().getStringExtra("categoryClicked");
       
       if(categoryClicked!=null && categoryClicked.equals("Search")){
       	header_Title.setText("Search");
       	searchFlags.setVisibility(View.VISIBLE);
       }else{
       	header_Title.setText("Flags List");
       	searchFlags.setVisibility(View.GONE);
       }
   	header_Title.setTypeface(header_face);
		
    	ImageView header_backiv = (ImageView) findViewById(R.id.header_leftiv);
		header_backiv.setImageResource(R.drawable.home);
		header_backiv.setVisibility(View.VISIBLE);
		header_backiv.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Starts Dashboard through an action string and then finishes, so pressing back
				// does not return to this list.
				Intent intent = new Intent("norlatro.worldflags.Dashboard");
				startActivity(intent);
				finish();
			}
		});
		ImageView header_rightiv = (ImageView) findViewById(R.id.header_rightiv);
		header_rightiv.setImageResource(R.drawable.settings_icon);
		header_rightiv.setVisibility(View.VISIBLE);
		header_rightiv.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent("norlatro.worldflags.Settings");
				startActivity(intent);
				
			}
		});
		
        new LoadWordsList().execute();

	}

	/**
	 * Turns each row's FLAG_NAME (index 1) into a map and looks up a drawable with the same name
	 * in lower case. For example, "Canada" resolves the drawable "canada", and a name with no such
	 * drawable gives id 0. Maps are appended, so a second call would add every flag again.
	 */
	private void updateFlagsList() {
		Resources resources= getResources();
       ArrayList<ArrayList<String>> flagsListDB=dbHelper.getWorldFlags(this.sqliteDB, false);
       for(int i=0;i<flagsListDB.size();i++){
       	HashMap<String,String> hm = new HashMap<String,String>();
       	String flagName=flagsListDB.get(i).get(1);
       	int id =resources.getIdentifier(flagName.toLowerCase(), "drawable", context.getPackageName());
           	hm.put("flag_name", flagName);
               hm.put("flag_iv", Integer.toString(id));
               flagsList.add(hm);
       }
       
	}
	
	protected void onDestroy() {
		super.onDestroy();
		if(sqliteDB!=null){
			sqliteDB.close();
		}

	}
	
	private void showAds() {
		adView = (AdView) findViewById(R.id.adView);
		// Create an ad request.
		AdRequest adRequest = new AdRequest.Builder()
				.build();

		// Start loading the ad in the background.
		adView.loadAd(adRequest);
	}

	class LoadWordsList extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread Show Progress Dialog
         * */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Created on the UI thread before the task starts and dismissed in onPostExecute. It
            // cannot be cancelled, so it stays over the screen until the list is bound.
            pDialog = new ProgressDialog(FlagsList.this);
            pDialog.setMessage("Loading Flags ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * Nothing is loaded in the background
         * */
        protected String doInBackground(String... args) {
            
            return null;
        }

        /**
         * After completing background task
         * Dismiss the progress dialog
         * **/
        protected void onPostExecute(String file_url) {
            // dismiss the dialog
            pDialog.dismiss();
            // updating UI on the UI thread
            runOnUiThread(new Runnable() {
                public void run() {
                    /**
                     * Binding the flags list to the ListView
                     * */
                    
                    String[] from = { "flag_name", "flag_iv"};

            		// Ids of views in flagslist_item to attach data to
            		int[] to = { R.id.flag_name, R.id.flag_iv};

            		adapter = new SimpleAdapter(
            				getBaseContext(), flagsList,
            				R.layout.flagslist_item, from, to);
            		
            		// The adapter is built only here, after loading, so the search listener below
            		// can cast it back to SimpleAdapter.
            		setListAdapter(adapter); 

            		// Attached even when the search box is hidden. Each change filters the bound
            		// rows by the box's current text, and empty text shows all rows.
            		searchFlags.addTextChangedListener(new TextWatcher() {

         			public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
         				((SimpleAdapter)adapter).getFilter().filter(cs); 
         			}

         			public void beforeTextChanged(CharSequence arg0, int arg1,
         					int arg2, int arg3) {

         			}

         			public void afterTextChanged(Editable s) {

         			}
         		});
                }
            });

        }

    }
	
	

}
