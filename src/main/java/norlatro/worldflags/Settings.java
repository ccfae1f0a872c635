/*
 * Shows the settings screen and stores each choice as a string in the "worldflags" shared
 * preferences, the same file Quiz reads its question count from. onCreate reads each saved value
 * to set the initial state of its checkbox or spinner, then attaches a listener that writes the
 * new value back through SavePreferences, which also flashes a confirmation text. The autoplay
 * checkbox controls whether the interval spinner and its label are shown; setAutoInterval shows
 * them, restores the saved interval and attaches the interval listener. The keys written are
 * speaker, random_prefs, autoplay, noq_prefs and interval.
 */
package norlatro.worldflags;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Settings extends Activity{

	String autoplay;
	Spinner noq_spinner, voice_spinner, interval_spinner; 
	private static Context context;
	AdView adView;
	ImageView aboutApp;
	TextView apintervaltv, noq_tv;
	Animation result_startAnimation;
	TextView result_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);

		// face is used for headings and the confirmation text, face1 for the option labels.
		context = getApplicationContext();
		Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/edosz.ttf");
		Typeface face1 = Typeface.createFromAsset(context.getAssets(), "fonts/Gabriela-Regular.ttf");

		TextView soundtv = (TextView)findViewById(R.id.soundtv);
		soundtv.setTypeface(face1, Typeface.BOLD);

		TextView randomtv = (TextView)findViewById(R.id.randomtv);
		randomtv.setTypeface(face1, Typeface.BOLD);

		TextView autoplaytv = (TextView)findViewById(R.id.autoplaytv);
		autoplaytv.setTypeface(face1, Typeface.BOLD);
		
		// The confirmation view and its animation are set up before any listener can call
		// SavePreferences, which uses both.
		result_tv = (TextView)findViewById(R.id.result_tv);
		result_startAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.start_animation);
		result_tv.setTypeface(face, Typeface.BOLD);

		showAds();

		apintervaltv = (TextView)findViewById(R.id.apintervaltv);
		apintervaltv.setTypeface(face1, Typeface.BOLD);

		noq_tv = (TextView)findViewById(R.id.noq_tv);
		noq_tv.setTypeface(face1, Typeface.BOLD);

		ImageView header_backiv = (ImageView)findViewById(R.id.header_leftiv);
		header_backiv.setImageResource(R.drawable.home);
		header_backiv.setVisibility(View.VISIBLE);
		header_backiv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The home icon starts the Dashboard activity by intent action instead of
				// finishing this one.
				Intent intent = new Intent("norlatro.worldflags.Dashboard");
				startActivity(intent);
			}
		});

		/*
		 * Enable disable sound checkbox
		 */
		CheckBox soundcheckbox = (CheckBox)findViewById(R.id.soundcheckbox);
		String speaker = LoadPreferences("speaker");

		// Only the exact string "true" checks the box; an unset key reads as an empty string and
		// leaves it unchecked, and the random checkbox below follows the same rule.
		if(speaker != null && speaker.equals("true")){
			soundcheckbox.setChecked(true);
		}else{
			soundcheckbox.setChecked(false);
		}

		soundcheckbox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Each toggle is saved at once as "true" or "false".
				if(isChecked){
					SavePreferences("speaker", "true");
				}else{
					SavePreferences("speaker", "false");
				}
			}
		});

		/*
		 * Enable disable random checkbox
		 */
		CheckBox randomcheckbox = (CheckBox)findViewById(R.id.randomcheckbox);
		String random_prefs = LoadPreferences("random_prefs");

		if(random_prefs != null && random_prefs.equals("true")){
			randomcheckbox.setChecked(true);
		}else{
			randomcheckbox.setChecked(false);

		}

		randomcheckbox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					SavePreferences("random_prefs", "true");
				}else{
					SavePreferences("random_prefs", "false");
				}
			}
		});


		/*
		 * Enable disable autoplay checkbox
		 */
		CheckBox autoplayCheckbox = (CheckBox)findViewById(R.id.autoplaycheckbox);
		// The interval spinner is looked up before the autoplay branch because both branches
		// change its visibility.
		interval_spinner = (Spinner)findViewById(R.id.interval_spinner);
		autoplay = LoadPreferences("autoplay");

		if(autoplay != null && autoplay.equals("true")){
			autoplayCheckbox.setChecked(true);
			// With autoplay on, the interval controls are shown and filled from the saved
			// interval; otherwise both are hidden.
			setAutoInterval();
		}else{
			autoplayCheckbox.setChecked(false);
			interval_spinner.setVisibility(View.GONE);
			apintervaltv.setVisibility(View.GONE);
		}

		autoplayCheckbox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					SavePreferences("autoplay", "true");
					setAutoInterval();
				}else{
					SavePreferences("autoplay", "false");
					interval_spinner.setVisibility(View.GONE);
					apintervaltv.setVisibility(View.GONE);
				}
			}
		});

		TextView header_name = (TextView)findViewById(R.id.header_name);
		header_name.setText("Settings");
		header_name.setTypeface(face, Typeface.BOLD);

		aboutApp = (ImageView)findViewById(R.id.header_rightiv);
		aboutApp.setVisibility(View.GONE);

		/* 
		 * Show settings for number of questions
		 * These are the things end users might be interested for altering e.g 10, 15 questions etc
		 */
		Spinner noq_spinner = (Spinner)findViewById(R.id.noq_spinner);
		String noq_prefs = LoadPreferences("noq_prefs");

		// Saved values map to spinner positions 0 to 3 for 10, 15, 25 and 50; any other value,
		// including an unset key, leaves the spinner where it is. The false argument selects
		// without animation.
		if(noq_prefs != null && noq_prefs.equals("10")){
			noq_spinner.setSelection(0, false);
		}else if(noq_prefs != null && noq_prefs.equals("15")){
			noq_spinner.setSelection(1, false);
		}else if(noq_prefs != null && noq_prefs.equals("25")){
			noq_spinner.setSelection(2, false);
		}else if(noq_prefs != null && noq_prefs.equals("50")){
			noq_spinner.setSelection(3, false);
		}

		noq_spinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

				// This reverses the mapping above; for example position 2 saves "25", which Quiz
				// parses as its number of questions.
				if(position == 0){
					SavePreferences("noq_prefs", "10");
				}else if(position == 1){
					SavePreferences("noq_prefs", "15");
				}else if(position == 2){
					SavePreferences("noq_prefs", "25");
				}else if(position == 3){
					SavePreferences("noq_prefs", "50");
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {
			}
		});
	}

	/**
	 * Makes the confirmation text visible and replays its entry animation; nothing in this class
	 * hides it again.
	 */
	private void showSuccessMessage() {
		result_tv.setVisibility(View.VISIBLE);
		result_tv.startAnimation(result_startAnimation);
		
	}


	/**
	 * Called at start when autoplay is saved as on and each time the box is checked; setting a new
	 * listener replaces the previous one, so repeated calls do not stack listeners.
	 */
	private void setAutoInterval() {
		interval_spinner.setVisibility(View.VISIBLE);
		apintervaltv.setVisibility(View.VISIBLE);

		String interval = LoadPreferences("interval");

		// Intervals 3 to 9 map to positions 0 to 6, so the position is the value minus 3; for
		// example "7" selects position 4.
		if(interval != null && interval.equals("3")){
			interval_spinner.setSelection(0, false);
		}else if(interval != null && interval.equals("4")){
			interval_spinner.setSelection(1, false);
		}else if(interval != null && interval.equals("5")){
			interval_spinner.setSelection(2, false);
		}else if(interval != null && interval.equals("6")){
			interval_spinner.setSelection(3, false);
		}else if(interval != null && interval.equals("7")){
			interval_spinner.setSelection(4, false);
		}else if(interval != null && interval.equals("8")){
			interval_spinner.setSelection(5, false);
		}else if(interval != null && interval.equals("9")){
			interval_spinner.setSelection(6, false);
		}

		interval_spinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

				// Saves position plus 3 as a string; for example position 6 saves "9".
				if(position == 0){
					SavePreferences("interval", "3");
				}else if(position == 1){
					SavePreferences("interval", "4");
				}else if(position == 2){
					SavePreferences("interval", "5");
				}else if(position == 3){
					SavePreferences("interval", "6");
				}
				else if(position == 4){
					SavePreferences("interval", "7");
				}else if(position == 5){
					SavePreferences("interval", "8");
				}else if(position == 6){
					SavePreferences("interval", "9");
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {
			}
		});
	}

	/**
	 * Writes one string value and then shows the confirmation message on every save; commit writes
	 * synchronously before the message appears.
	 */
	public void SavePreferences(String key, String value) {
		Log.v("Coming hereeeee", "Commmmingggggg");
		Log.v("Key", key);
		Log.v("Value", value);
		SharedPreferences sharedPreferences = getSharedPreferences("worldflags", Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putString(key, value);
		editor.commit();
		showSuccessMessage();
	}

	/**
	 * Returns an empty string when the key is missing.
	 */
	public String LoadPreferences(String key) {
		SharedPreferences sharedPreferences = getSharedPreferences("worldflags", Context.MODE_PRIVATE);
		return sharedPreferences.getString(key, "");
	}

	@Override
	public void onDestroy() {
		// Releases the banner ad along with the activity.
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	/*
	 * Show banner ads
	 */
	private void showAds() {
		adView = (AdView)findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}
}
