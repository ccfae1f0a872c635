/*
 * Shows eight app icons in a grid under a header and a banner ad, and turns a tap into a store
 * page. onCreate sets up the header, whose home icon returns to the dashboard, then hands ICONS to
 * Dashboard.ImageAdapter and registers itself as the grid's click listener. onItemClick reads
 * items_arr at the tapped position to build a page path, and openStore tries that path with the
 * market: scheme before falling back to the Play Store website.
 */
package norlatro.worldflags;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * The maker's other apps, one icon each. A tap opens the app's store page; the last icon opens
 * the maker's page.
 */
public class MoreApps extends Activity implements AdapterView.OnItemClickListener {
	/**
	 * onItemClick indexes this array by grid position, so its order must match ICONS.
	 */
	String[] items_arr = MyConstants.moreapps_dashboard_items;
	AdView adView;

	static final Dashboard.LauncherIcon[] ICONS = {
		new Dashboard.LauncherIcon(R.drawable.d_kids_flashcards, "My First Flashcards"),
		new Dashboard.LauncherIcon(R.drawable.d_picture_book, "Picture Book"),
		new Dashboard.LauncherIcon(R.drawable.d_nursery_rhymes1, "Nursery Rhymes"),
		new Dashboard.LauncherIcon(R.drawable.d_nursery_rhymes2, "Nursery Rhymes 2"),
		new Dashboard.LauncherIcon(R.drawable.d_animals_abc, "Animals ABC"),
		new Dashboard.LauncherIcon(R.drawable.d_animal_sounds, "Animal Sounds"),
		new Dashboard.LauncherIcon(R.drawable.d_animalquiz, "Animal Quiz"),
		new Dashboard.LauncherIcon(R.drawable.d_other_apps, "More Apps")
	};

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moreapps);
		adView = (AdView) findViewById(R.id.adView);
		adView.loadAd(new AdRequest.Builder().build());

		TextView header_name = (TextView) findViewById(R.id.header_name);
		header_name.setText("More Apps");
		// createFromAsset reads the font from assets on every onCreate and throws if
		// MyConstants.HEADER_FONT names no asset.
		header_name.setTypeface(Typeface.createFromAsset(getAssets(), MyConstants.HEADER_FONT), Typeface.BOLD);
		findViewById(R.id.header_rightiv).setVisibility(View.GONE);
		ImageView header_backiv = (ImageView) findViewById(R.id.header_leftiv);
		header_backiv.setImageResource(R.drawable.home);
		header_backiv.setVisibility(View.VISIBLE);
		header_backiv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// An implicit intent: the screen is found by the action string in
				// MyConstants.CLASS_DASHBOARDACTIVITY, and finish then drops this screen from the
				// back stack.
				startActivity(new Intent(MyConstants.CLASS_DASHBOARDACTIVITY));
				finish();
			}
		});

		GridView gridview = (GridView) findViewById(R.id.dashboard_grid);
		gridview.setAdapter(new Dashboard.ImageAdapter(this, ICONS));
		gridview.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> l, View v, int position, long id) {
		// Example: position 0 yields details?id=norlatro.my_first_flashcards, as the tests expect.
		// items_arr needs at least as many entries as ICONS, or a tap on a later icon throws.
		if (items_arr[position].equals("more_apps")) {
			openStore("search?q=pub:" + MyConstants.DEV_ID);
		} else {
			openStore("details?id=norlatro." + items_arr[position]);
		}
	}

	/**
	 * The market: scheme needs a store app; without one the same page opens on the web.
	 */
	private void openStore(String page) {
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + page)));
		} catch (ActivityNotFoundException anfe) {
			// Only product pages sit under apps/: details?id=x becomes apps/details?id=x, while
			// search?q=pub:... stays as it is at the store root.
			String web = page.startsWith("details") ? "apps/" + page : page;
			// This call is outside the try, so if nothing handles the web address either, its
			// ActivityNotFoundException leaves onItemClick.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/" + web)));
		}
	}
}
