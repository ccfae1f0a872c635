package norlatro.worldflags;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One card page. It reads its word from the arguments and uses the static database handle from
 * Flashcards to check and change its favorite state.
 */
public class Flashcards_Fragment extends Fragment {

	// ************************************************
	// Variables
	// ************************************************
	private static Context context;

	String id;
	String flag_name;
	String isfav;

	/**
	 * These are copied when the fragment is constructed. Flashcards must have opened the database
	 * before any fragment is created.
	 */
	DBHelper dbHelpher = Flashcards.dbHelper;
	SQLiteDatabase sqliteDB = Flashcards.sqliteDB;

	// ************************************************
	public static final Flashcards_Fragment newInstance(String id,
			String flag_name, String isfav) {

		Flashcards_Fragment f = new Flashcards_Fragment();
		Bundle bdl = new Bundle();

		// Add attributes to Flashcard_Fragment object
		bdl.putString(MyConstants.TAG_ID, id);
		bdl.putString(MyConstants.TAG_WORDS, flag_name);
		bdl.putString(MyConstants.TAG_ISFAV, isfav);

		f.setArguments(bdl);
		return f;
	}

	// ************************************************
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The static context stays valid across instances because it is the application context
		// and not the activity.
		context = activity.getApplicationContext();

	}// onAttach

	// ************************************************
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		Typeface face = Typeface.createFromAsset(context.getAssets(),
				"fonts/Gabriela-Regular.ttf");

		// Retrieve values for each Flashcard Fragment
		id = getArguments().getString(MyConstants.TAG_ID);
		flag_name = getArguments().getString(MyConstants.TAG_WORDS);
		isfav = getArguments().getString(MyConstants.TAG_ISFAV);

		// Inflate the flashcard layout
		View v = inflater.inflate(R.layout.flashcards_fragment, container,
				false);

		// Flag name
		TextView flags_name = (TextView) v.findViewById(R.id.flag_name);
		// Names are stored with underscores. For example, "United_States" is shown as "United
		// States".
		flags_name.setText(flag_name.replace("_", " "));

		flags_name.setTypeface(face);

		// Flag Image
		ImageView flags_img = (ImageView) v.findViewById(R.id.flag_img);
		// Get Flag Resource ID
		int flags_resID = getResources().getIdentifier(flag_name.toLowerCase(),
				"drawable", context.getPackageName());
		// Get the Image to be diaplayed
		Bitmap icon = BitmapFactory.decodeResource(getResources(), flags_resID);
		flags_img.setImageBitmap(icon);

		
			// Favorite Mode Image
			final ImageView favMode = (ImageView) v.findViewById(R.id.favmode);

			// Query Database to check whether the Favorites field contains the
			// current word
			boolean isFav = dbHelpher.isFavorite(sqliteDB, flag_name);

			// If isfav field contains data then set the Image fav else set it
			// to nofav
			if (isFav) {
				favMode.setImageResource(R.drawable.fav);
			} else {
				favMode.setImageResource(R.drawable.nofav);
			}//fav Mode
			// Each tap asks the database again, so a second tap undoes the first.
			favMode.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (dbHelpher.isFavorite(sqliteDB, flag_name)) {
						// Remove from Favorites
						dbHelpher.removeFavorite(sqliteDB, flag_name);
						favMode.setImageResource(R.drawable.nofav);
					} else {
						// Add to Favorites
						dbHelpher.makeFavorite(sqliteDB, flag_name);
						favMode.setImageResource(R.drawable.fav);
					}
				}
			});

		return v;
	}// onCreateView
}// Class
