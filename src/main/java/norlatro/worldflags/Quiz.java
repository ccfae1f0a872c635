/*
 * Runs a flag quiz round: for each question it reads the flag rows from the local "Flags" database
 * through DBHelper, shuffles them, shows four flag images and plays a sound clip named after one
 * of them, and the player taps the matching image. onCreate wires up the views, fonts, database,
 * ads and sound stream, then playNow resets the counters and calls genQuestions. A tap goes to
 * clickMe, which scores it and hands off to playMedia; when the "correct" clip finishes, its
 * completion listener calls genQuestions, so questions advance only through that callback. Once
 * the count passes the number stored under "noq_prefs", genQuestions swaps the quiz layout for the
 * scorecard, whose Try Again button restarts the round through playNow.
 */
package norlatro.worldflags;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class Quiz extends Activity {

	/**
	 * face is static and is also read by getIds, so it must be assigned before getIds runs.
	 */
	static Typeface face;
	Typeface face1;
	private static Context context;
	public static SQLiteDatabase sqliteDB = null;
	public static DBHelper dbHelper;
	ImageView alp1, alp2, alp3, alp4; 
	Animation anim_correctAns;
	Animation anim_wrongAns;
	Animation animationSlideFromLeft, animationSlideFromRight;
	String noq_prefs;
	String correctAns;
	TextView quiz_count;
	MyConstants db;
	/**
	 * True once the player has tapped any image for the current question; genQuestions clears it,
	 * and clickMe counts a correct tap only while it is still false.
	 */
	boolean curr_question = false;
	String temp = "";
	MediaPlayer mMediaPlayer;
	String question;
	int randomNumber;
	TextView ques_tv, header_home, ques_result;
	RelativeLayout quiz_layout, scorecard_layout;
	String categoryClicked, categorySelected = "";
	/**
	 * count_noq is the 1-based number of the question about to be shown, and noca_count is the
	 * number of correct first taps.
	 */
	int temp_resID, count_noq, noca_count = 0, result_count;
	ArrayList<String> quesDB, questionsCategory;
	ArrayList<ArrayList<String>> quizDB;
	AdView adView;
	private InterstitialAd mInterstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quiz);

		// The fonts must exist before getIds, which applies them, and getIds must run before
		// playNow, which writes to the views it finds.
		context = getApplicationContext();
		face = Typeface.createFromAsset(context.getAssets(), "fonts/edosz.ttf");
		face1 = Typeface.createFromAsset(context.getAssets(), "fonts/Gabriela-Regular.ttf");
		
		getIds();

		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		db = new MyConstants();
		dbHelper = new DBHelper();
		// The database is opened before playNow so that genQuestions can read flag rows for the
		// first question.
		sqliteDB = this.openOrCreateDatabase("Flags", MODE_PRIVATE, null);
		
		/*
		 * Admob interstitial Ads
		 */
		createInterstitialAd();

		noq_prefs = LoadPreferences("noq_prefs");
		// LoadPreferences returns an empty string for a missing key, so a first run falls back to
		// ten questions; the value must be a whole number because genQuestions parses it.
		if(noq_prefs == null || noq_prefs.isEmpty()){
			noq_prefs = "10";
		}

		ImageView header_backiv = (ImageView)findViewById(R.id.header_leftiv);
		header_backiv.setImageResource(R.drawable.home);
		header_backiv.setVisibility(View.VISIBLE);
		header_backiv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				/*
				 * AdMob Interstitial Ad implementation
				 */
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				}
				
				
				// The interstitial is shown only if it has already finished loading; either way
				// the activity then goes back, the same as the hardware back key in onKeyDown.
				Quiz.super.onBackPressed();
			}
		});

		ImageView header_rightiv = (ImageView)findViewById(R.id.header_rightiv);
		header_rightiv.setImageResource(R.drawable.settings_icon);
		header_rightiv.setVisibility(View.VISIBLE);
		header_rightiv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The question count is read only in onCreate, so a change made in settings takes
				// effect the next time this activity is created.
				Intent intent = new Intent("norlatro.worldflags.Settings");
				startActivity(intent);
			}
		});

		// The Try Again button sits on the scorecard and restarts the round with reset counters.
		Button tryAgain_but = (Button)findViewById(R.id.tryAgain);
		tryAgain_but.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				playNow();
			}
		});

		// These are loaded before playNow because genQuestions starts them on the four images.
		animationSlideFromLeft = AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left);
		animationSlideFromLeft.setDuration(1000);
		animationSlideFromRight = AnimationUtils.loadAnimation(this, R.anim.slideright_left);
		animationSlideFromRight.setDuration(1000);

		anim_correctAns = AnimationUtils.loadAnimation(context, R.anim.scale);
		anim_wrongAns = AnimationUtils.loadAnimation(context, R.anim.shake);

		playNow();

		showAds();
	}


	private void getIds() {

		scorecard_layout = (RelativeLayout)findViewById(R.id.scorecardLayout);
		quiz_layout = (RelativeLayout)findViewById(R.id.quizLayout);

		header_home = (TextView)findViewById(R.id.header_name);
		header_home.setTypeface(face);

		ques_tv = (TextView)findViewById(R.id.ques_tv);
		ques_tv.setTypeface(face1);
		ques_result = (TextView)findViewById(R.id.ques_result);
		ques_result.setTypeface(face);

		alp1 = (ImageView)findViewById(R.id.alp1);
		alp2 = (ImageView)findViewById(R.id.alp2);
		alp3 = (ImageView)findViewById(R.id.alp3);
		alp4 = (ImageView)findViewById(R.id.alp4);

		quiz_count = (TextView)findViewById(R.id.quiz_count);

	}

	/*
	 * Reset the counters and start a new round
	 */
	private void playNow() {

		// genQuestions is called with count_noq at 1, so the first question shows as 1 /
		// noq_prefs.
		header_home.setText("Quiz");

		count_noq = 1;
		noca_count = 0;
		result_count = 0;
		genQuestions();
	}

	/*
	 * Show banner ads (admob)
	 */
	private void showAds() {
		adView = (AdView)findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	/**
	 * Tap handler for the four flag images; each image's tag holds the flag name set in
	 * genQuestions and is compared with correctAns. A correct tap plays the "correct" clip and,
	 * through the "next" marker, loads the next question when it ends; a wrong tap plays "wrong"
	 * followed by the tapped flag's own clip and leaves the question open for another try.
	 */
	public void clickMe(View v){

		if(v.getTag().equals(correctAns)){
			// Only a correct first tap scores: after a wrong tap curr_question is already true, so
			// a later correct tap shows Correct but adds nothing.
			if(curr_question == false){
				noca_count++;
			}
			v.startAnimation(anim_correctAns); 
			ques_result.setText("Correct");
			ques_result.setTextColor(Color.parseColor("#2d934a"));
			playMedia("correct", "next");
		}else{
			v.startAnimation(anim_wrongAns); 
			ques_result.setText("Try Again!!");
			ques_result.setTextColor(Color.RED);
			playMedia("wrong", v.getTag().toString());
		}
		curr_question = true;
		ques_result.setVisibility(View.VISIBLE);
	}

	/*
	 * Placeholder for toggling the answer clicks; currently does nothing.
	 */
	private void enableDisbleClick(boolean mode){
	}

	public void genQuestions(){

		curr_question = false;

		// Example with noq_prefs "10": calls with count_noq 1 to 10 show questions, and the call
		// with 11 shows the scorecard; count_noq is incremented after either branch.
		if(count_noq <= Integer.parseInt(noq_prefs)){

			quiz_layout.setVisibility(View.VISIBLE);
			scorecard_layout.setVisibility(View.GONE);

			quiz_count.setText(Html.fromHtml(String.valueOf(count_noq) + "<font color='#000'> / "+noq_prefs+"</font>"));
			ques_result.setVisibility(View.GONE);

			randomNumber = randInt(0, 5);

			// The flag list is fetched again for each question.
			quizDB = dbHelper.getWorldFlags(sqliteDB, false);
			quizDB.remove(quizDB.size()-1);

			enableDisbleClick(false);
			quesDB = new ArrayList<String>();

			long seed = System.nanoTime();
			// After the shuffle the first four rows are the choices and the first of them is the
			// answer; column 1 holds the flag name used for images, tags and sounds.
			Collections.shuffle(quizDB, new Random(seed));

			quesDB.add(quizDB.get(0).get(1));
			quesDB.add(quizDB.get(1).get(1));
			quesDB.add(quizDB.get(2).get(1));
			quesDB.add(quizDB.get(3).get(1));

			/*
			 * Get the correct answer. By default its the first one after the above shuffle so get 0(first)
			 */
			correctAns = quesDB.get(0);
			question = quizDB.get(0).get(1);
			Log.v("Question", question);


			// Shuffling the four names moves the answer to a random slot; correctAns already holds
			// it, so its position does not matter.
			Collections.shuffle(quesDB, new Random(seed));

			// Alternate slots slide in from opposite sides.
			alp1.setImageResource(getResID(quesDB.get(0)));
			alp1.startAnimation(animationSlideFromLeft);
			alp1.setTag(quesDB.get(0));
			alp2.setImageResource(getResID(quesDB.get(1)));
			alp2.startAnimation(animationSlideFromRight);
			alp2.setTag(quesDB.get(1));
			alp3.setImageResource(getResID(quesDB.get(2)));
			alp3.startAnimation(animationSlideFromLeft);
			alp3.setTag(quesDB.get(2));
			alp4.setImageResource(getResID(quesDB.get(3)));
			alp4.startAnimation(animationSlideFromRight);
			alp4.setTag(quesDB.get(3));

			/*
			 * Play the media, question
			 */
			playMedia("clickon", question);
			// Underscores become spaces only for display; the raw name stays the key for the
			// drawable and sound lookups.
			ques_tv.setText(question.replace("_", " "));

		}else{

			/*
			 * Final result here
			 */

			TextView noca_count_tv = (TextView)findViewById(R.id.noca_count);
			noca_count_tv.setText(String.valueOf(noca_count));

			TextView noq_count_tv = (TextView)findViewById(R.id.noq_count);
			noq_count_tv.setText(noq_prefs);

			/*
			 * Show scorecard
			 */
			header_home.setText("Scorecard");
			quiz_layout.setVisibility(View.GONE);
			scorecard_layout.setVisibility(View.VISIBLE);
		}
		count_noq ++;
	}

	/*
	 * Looks up the flag drawable by its lowercase name
	 */
	private int getResID(String alp) {
		// getIdentifier returns 0 when no drawable of that name exists.
		return getResources().getIdentifier(alp.toLowerCase(), "drawable",  context.getPackageName());
	}

	/**
	 * Plays the raw clip named by mode, then on completion acts on alp: "next" moves to the next
	 * question, and any other value is treated as a flag name whose raw clip is played afterwards.
	 * The running player is stopped and released first, so a new tap cuts off the clip still
	 * playing; exceptions are printed rather than thrown.
	 */
	private void playMedia(final String mode, final String alp){
		try{
			stopPlaying();

			int resID = getResources().getIdentifier(mode, "raw", getPackageName());
			mMediaPlayer = MediaPlayer.create(this, resID);
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);	       
			mMediaPlayer.setLooping(false);
			mMediaPlayer.start();

			mMediaPlayer.setOnCompletionListener(new OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mediaPlayer) {
					// The finished player is released before the flag name's player replaces it.
					// In the "next" case stopPlaying releases it.
					mMediaPlayer.stop();		
					if(alp.equals("next")){
						enableDisbleClick(false);
						genQuestions();
					}else{
						// Raw resource names are lowercase, so the flag name is lowercased before
						// the lookup.
						String ct = alp.toLowerCase();
						Log.v("ct issss", ct);

						int alp_resID = getResources().getIdentifier(ct, "raw", getPackageName());
						mediaPlayer.release();
						mMediaPlayer = MediaPlayer.create(Quiz.this.getApplicationContext(), alp_resID);
						mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);	       
						mMediaPlayer.setLooping(false);
						mMediaPlayer.start();

						mMediaPlayer.setOnCompletionListener(new OnCompletionListener() {
							@Override
							public void onCompletion(MediaPlayer mp) {
							}
						});
					}
				}
			});
		}catch(Exception e){
			e.printStackTrace();
		}
	}		

	/**
	 * The field is set to null after release, so repeated calls, such as from onPause and then
	 * onDestroy, do nothing.
	 */
	private void stopPlaying() {
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer = null;
		}		
	}

	private void createInterstitialAd() {

		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getResources().getString(R.string.inter_admob_id));
		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
		mInterstitialAd.loadAd(adRequestBuilder.build());
	}
	
	@Override
	public void onResume() {
		if (adView != null) {
			adView.resume();
		}
		super.onResume();
	}


	@Override
	public void onDestroy() {
		stopPlaying();
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		// Stops any clip so sound does not keep playing while the activity is not in front.
		stopPlaying();
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}


	/**
	 * Returns a value from min to max inclusive; for example randInt(0, 5) calls nextInt(6) and
	 * yields 0 to 5.
	 */
	public static int randInt(int min, int max) {

	    // NOTE: Usually this should be a field rather than a method
	    // variable so that it is not re-seeded every call.
	    Random rand = new Random();

	    // nextInt is normally exclusive of the top value,
	    // so add 1 to make it inclusive
	    int randomNum = rand.nextInt((max - min) + 1) + min;

	    return randomNum;
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)  {
		// Only the first back key event is handled here; repeats from a held key fall through to
		// the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {

			/*
			 * AdMob Interstitial Ad implementation
			 */
			if (mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
			}
			
			super.onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Reads from the same "worldflags" preferences file that Settings writes; a missing key gives
	 * an empty string.
	 */
	public String LoadPreferences(String key) {
		SharedPreferences sharedPreferences = getSharedPreferences(
				"worldflags", Context.MODE_PRIVATE);
		return sharedPreferences.getString(key, "");
	}

}
