package norlatro.worldflags;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Shows one flashcard per page. For every category except favorites the first card is copied to
 * the end of the list, which makes swiping feel circular.
 */
public class Flashcards extends FragmentActivity {
	// ****************************************************//
	// Variables
	// ****************************************************//
	// Database
	public static DBHelper dbHelper; 
	public static SQLiteDatabase sqliteDB = null;	
	public static String tableName;
	
	private static Context context;							// Context Object
	
	String categoryClicked = "";							// Category passed in the Intent
	
	ArrayList<String> sightWordsList;						// Current row while building fragments
	static ArrayList<ArrayList<String>> sightWords;			// All words stored in ArrayList
	
	// User preferences
	String random_prefs;
	String autoplay_prefs;
	String interval_prefs;
	String speaker;
	
	MyPageAdapter pageAdapter;								// Adapter for the ViewPager
	SmoothViewPager viewPager;								// ViewPager Object
	
	
	// Paging state
	int currentPage = 0;			
	int MAX_CARDS;
	
	MediaPlayer mMediaPlayer;								// MediaPlayer Object
	
	// Auto-play timer
	Timer timer = null;
	
	// \*************************************
	// Advertisements
	// \*************************************
	
	/** The view to show the ad. */
    AdView adView;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.flashcards);
		context = getApplicationContext();
		
		// ---------------------------------------------------
		// Ad Intialization
		// ---------------------------------------------------
		showAds();
		
		// Font
		Typeface face = Typeface.createFromAsset(context.getAssets(),
				MyConstants.HEADER_FONT);
		TextView header_Title = (TextView) findViewById(R.id.header_name);
		// DB Helper
		dbHelper = new DBHelper();
		currentPage = 0;
		// Instantiate DB Object
		sqliteDB = this.openOrCreateDatabase(MyConstants.DATABASE_NAME,
				MODE_PRIVATE, null);

		// User preferences
		random_prefs = LoadPreferences("random_prefs");
		autoplay_prefs = LoadPreferences("autoplay");
		interval_prefs = LoadPreferences("interval");
	
		// Control the audio on the right stream
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// Left Header Image View
		ImageView header_backiv = (ImageView) findViewById(R.id.header_leftiv);
		header_backiv.setImageResource(R.drawable.home);
		header_backiv.setVisibility(View.VISIBLE);
		header_backiv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Goes back to the dashboard and finishes this activity, so Back does not return
				// to these cards.
				Intent intent = new Intent(MyConstants.CLASS_DASHBOARDACTIVITY);
				startActivity(intent);
				finish();
			}
		});

		// Right Header Image View
		ImageView header_rightiv = (ImageView) findViewById(R.id.header_rightiv);
		header_rightiv.setImageResource(R.drawable.settings_icon);
		header_rightiv.setVisibility(View.VISIBLE);
		header_rightiv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyConstants.CLASS_SETTINGSACTIVITY);
				startActivity(intent);
			}
		});

		// Retrieve the clicked category
		categoryClicked = this.getIntent().getStringExtra("categoryClicked");
		tableName = categoryClicked.replaceAll(" ", "");
		// This overwrites the space-stripped value from the line above, so tableName ends up as
		// the upper-cased category with its spaces kept.
		tableName = categoryClicked.toUpperCase();

		// Flash cards (all)
		if (categoryClicked != null && categoryClicked.equals("all")) {
			// Set Header Name
			header_Title.setText("Flashcards");
			// Retrieve Words from local database
			sightWords = dbHelper.getWorldFlags(sqliteDB, false);
		}
		// Flash cards (fav)
		else if (categoryClicked != null
				&& categoryClicked.equals("favorites")) {
			// Set Header Name
			header_Title.setText("Favorites");
			// Retrieve Favorite words from local database
			sightWords = dbHelper.getWorldFlags(sqliteDB, true);
		}

		//Shuffle the Arraylist
		if (random_prefs != null && random_prefs.equals("true")) {
		    long seed = System.nanoTime();
		    // A seed taken from nanoTime gives a different order on each launch. The shuffle runs
		    // before the wrap copy is added, so the copy matches the shuffled first card.
		    Collections.shuffle(sightWords, new Random(seed));
		}
		
		// Check if the Arraylist size is Greater than zero (0)
		if (sightWords.size() > 0) {
			
			//If Category is not Favorites
			if (!categoryClicked.equals("favorites")) {
				
					//Insert the first element as the last element
					insertLastElement();
					Log.v("NOWW Size of SightWords",""+sightWords.size());
					// This is the index of the appended copy. For example, with 5 rows the list
					// grows to 6, so MAX_CARDS is 5.
					MAX_CARDS = sightWords.size()-1;
			
			}
		
			//Set the Header Font
			header_Title.setTypeface(face);

			// Initialize the media player
			mMediaPlayer = new MediaPlayer();
	
			// Set up the adapter
			// List of fragments
			List<Fragment> fragments = getFragments();
			pageAdapter = new MyPageAdapter(getSupportFragmentManager(),
					fragments);
	
			// Attach the adapter to the ViewPager
			viewPager = (SmoothViewPager) findViewById(R.id.viewpager);
			viewPager.setAdapter(pageAdapter);
	
			// Listen for page changes
			PageListener pageListener = new PageListener();
			viewPager.setOnPageChangeListener(pageListener);
	
			// Check if autoplay is ON or OFF
			if (autoplay_prefs != null && autoplay_prefs.equals("true")) {
				//Call PageSwitcher Method
				pageSwitcher(Integer.parseInt(interval_prefs));
			}
			
			//Play Current Media (update)
			playMedia(sightWords.get(0).get(1));
			
		}// if(sightWords.size()>0)

	}// onCreate()
	
	/**
	 * Appends the same row object, not a copy, so the first and last entries share one list. This
	 * must run before getFragments() so the copy gets its own page.
	 */
	private void insertLastElement(){
		//Get the first Element of the Arraylist
		ArrayList<String> first_element = sightWords.get(0);
		//Insert the same values at the end of the Arraylist
		sightWords.add(first_element);//Arraylist
		
	}//insertLastElement()
	
	// Volume Control
	private int checkMusicVolume() {
		AudioManager audioMnager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		int musicVolume = audioMnager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		return musicVolume;
	}// ************************************************

	// Play Media
	private void playMedia(String word) {
		// The preference is read again on every play, so a change made in Settings applies without
		// recreating this activity.
		speaker = LoadPreferences("speaker");
		
		Log.v("Media issss", word);
		if(speaker != null && speaker.equals("true") ){
			// Check Volume levels
			if (checkMusicVolume() == 0) {
				Toast.makeText(getApplicationContext(),
						"Please turn the Volume Up", Toast.LENGTH_LONG).show();
			} else {
				String media_element = word.toLowerCase();
				try {
					// Releases the previous player before creating the next one, so clips never
					// overlap.
					stopPlaying();
	
					// The raw resource name is the word in lower case. If no such resource exists
					// the id is 0, MediaPlayer.create fails, and the catch swallows the error.
					int resID = getResources().getIdentifier(media_element, "raw",
							getPackageName());
					mMediaPlayer = MediaPlayer.create(this, resID);	
					mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
					mMediaPlayer.setLooping(false); // Set looping
					mMediaPlayer.start(); // Start Media
	
				} catch (Exception e) {
					e.printStackTrace();
				}
	
			}
		}		
	}// **********************************************

	// Stop Playing.
	private void stopPlaying() {
		if (mMediaPlayer != null) {
			
				// reset() is allowed in every state, also on the unprepared player from onCreate.
				mMediaPlayer.reset();
				mMediaPlayer.release();
				mMediaPlayer = null;
			
		}// if(mMediaPlayer != null)

	}// *******************************************

	// OnDestroy Method
	@Override
	protected void onDestroy() {
		stopPlaying(); // Stop
		
		// ---------------------------------------------------
		// Advertisements
		// ---------------------------------------------------
		if (adView != null) {
		      adView.destroy();
		}		
		
		// Stop the auto-play timer
		if (timer != null) {
			// Cancel
			timer.cancel();
		}// if ( timer != null )

		// The database is closed here, but the static field keeps the closed handle, and fragments
		// may still hold a reference to it.
		if (sqliteDB != null) {
			sqliteDB.close();
		}
		super.onDestroy();
	}// ********************************************

	// onPause
	@Override
	public void onPause() {
		// Playback and the auto-play timer stop whenever the activity leaves the foreground. The
		// timer starts again in onResume.
		stopPlaying(); // Stop
		
		// ---------------------------------------------------
		// Advertisements
		// ---------------------------------------------------
		if (adView != null) {
		      adView.pause();
		}
		
		// Stop the auto-play timer
		if (timer != null) {
			// Cancel
			timer.cancel();
			timer = null;
		}// if ( timer != null )
		super.onPause();
	}// ************************************************

	// onResume
	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) {
		      adView.resume();
		}
		// Autoplay cancelled in onPause carries on with the next card.
		if (timer == null && viewPager != null && autoplay_prefs.equals("true")) {
			pageSwitcher(Integer.parseInt(interval_prefs));
		}
	}// ************************************************
	// ------------------------------------------------
	// ViewPAger Methods
	// ------------------------------------------------
	// List of fragments which are the pages of ViewPager

	private List<Fragment> getFragments() {
		// Builds one fragment for each row. Each row holds id, name and favorite flag at indexes
		// 0, 1 and 2.
		List<Fragment> fList = new ArrayList<Fragment>();

		for (int i = 0; i < sightWords.size(); i++) {
			sightWordsList = sightWords.get(i);
			String id = sightWordsList.get(0);
			String words = sightWordsList.get(1);
			String isfav = sightWordsList.get(2);

			fList.add(Flashcards_Fragment.newInstance(id, words, isfav));
		}
		return fList;
	}// ***********************************
	
	// Switch pages automatically every given number of seconds
	public void pageSwitcher(int seconds) {
		// Cancel any earlier timer so that two schedules never step the pager at the same time.
		if (timer != null) {
			timer.cancel();
		}
        timer = new Timer();
        // The first delay of 0 shows page 0 right away. After that the pager advances once per
        // interval, for example 5 seconds gives 5000 ms.
        timer.scheduleAtFixedRate(new RemindTask(), 0, seconds * 1000); 
    }// **************************************************
 
    class RemindTask extends TimerTask {
    	 
        @Override
        public void run() {
    		// As the TimerTask run on a seprate thread from UI thread we have
    		// to call runOnUiThread to do work on UI thread.
    		runOnUiThread(new Runnable() {
    			public void run() {
    	            // Past the last index the pager starts again at the first card, which gets one
    	            // interval like the others.
    	            if( currentPage >= sightWords.size() ){
    	            	 currentPage = 0;
    	            	 viewPager.setCurrentItem( 0 );
    	            	 currentPage++;
    	              
    	            } else{
    	            	viewPager.setCurrentItem( currentPage );
    	            	currentPage++;
    	            }//else
    			}//run()
    		});
    		
        }//run()
    } 	

	private class MyPageAdapter extends FragmentPagerAdapter {
		private List<Fragment> fragments;

		public MyPageAdapter(FragmentManager fm, List<Fragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}

		@Override
		public Fragment getItem(int position) {
			return this.fragments.get(position);

		}

		@Override
		public int getCount() {
			return this.fragments.size();
		}
	}// MyPageAdapter


	private class PageListener extends ViewPager.SimpleOnPageChangeListener {		
		@Override
		public void onPageSelected(int position) {	
			//Current Page Being Viewed
			currentPage = position;
			// The last page is always a copy of page 0. Reaching it rebuilds the adapter and
			// returns to the start, so swiping appears to wrap around. With favorites nothing is
			// appended and MAX_CARDS stays 0, which is why favorites are left out here.
			if(currentPage == MAX_CARDS && !categoryClicked.equals("favorites") ){
				// Set up the adapter
				currentPage = 0;
				// List of fragments
				List<Fragment> fragments = Flashcards.this.getFragments();
				pageAdapter = new MyPageAdapter(getSupportFragmentManager(),
						fragments);				
				// Attach the new adapter to the ViewPager
				viewPager = (SmoothViewPager) findViewById(R.id.viewpager);
				viewPager.setAdapter(pageAdapter);

			}
			
			// Get Current Position
			String temp_str = sightWords.get(position).get(1);
			//Play Media 
			playMedia(temp_str);
		}
	}

	// ***********************************************

	// ------------------------------------------------
	// LoadPreference Methods
	// ------------------------------------------------
	public String LoadPreferences(String key) {
		// Instatiate Shread Preference
		SharedPreferences sp = getSharedPreferences(MyConstants.SP_KEY,
				MODE_PRIVATE);
		// Retrieve value
		String value = sp.getString(key, "");
		return value;
	}// *************************************************
	
	// Look up the AdView as a resource and load a request.
	private void showAds() {
		adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}
	

}// Class
