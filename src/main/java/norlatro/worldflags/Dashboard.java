/*
 * Shows the start screen: a grid of icons, an ad banner, and a header whose right icon opens a
 * menu to share the app, rate it or open more apps. The position of a tapped tile is looked up in
 * MyConstants.dashboard_items_arr and mapped to an activity class name and a category string.
 * moveActivity then loads that class by name and starts it, with the category as an extra. The
 * grid draws only the images from ICONS, so the item array must list its entries in the same order
 * as ICONS.
 */
package norlatro.worldflags;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Dashboard extends Activity implements AdapterView.OnItemClickListener {
	/**
	 * Holds the application context, not the activity. It is set in onCreate before the font is
	 * loaded from its assets.
	 */
	private static Context context;
	static Typeface face;
	String[] items_arr= MyConstants.dashboard_items_arr;
	AdView adView;
	

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dashboard);
		context = getApplicationContext();
		showAds();
		face=Typeface.createFromAsset(context.getAssets(),"fonts/edosz.ttf");
		TextView header_name = (TextView) findViewById(R.id.header_name);
		header_name.setText("World Flags");
		header_name.setTypeface(face,Typeface.BOLD);
		// Hidden on this screen, while FlagsList uses this same slot as its home button.
		findViewById(R.id.header_leftiv).setVisibility(View.GONE);
		ImageView moreIcon = (ImageView) findViewById(R.id.header_rightiv);
		moreIcon.setVisibility(View.VISIBLE);
		moreIcon.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				moreActions();
			}
		});
		
		GridView gridview = (GridView) findViewById(R.id.dashboard_grid);
        gridview.setAdapter(new ImageAdapter(this));
        gridview.setOnItemClickListener(this);
		
	}

	
	@SuppressLint("NewApi")
	public void moreActions(){
		final AlertDialog.Builder builder;
		// The themed two-argument builder is used only from Honeycomb on; older versions get the
		// plain builder. The SuppressLint annotation above covers the newer call.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
		    builder = new AlertDialog.Builder(this);
		}else {
		    builder = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT);
		}
		builder.setTitle("More Options");

		CharSequence choiceList[] = {"Share","Rate This App","More Apps"};

		builder.setItems(choiceList, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				// which is the index into choiceList: 0 shares the app, 1 rates it, and 2 opens
				// MoreApps without a category extra.
				switch (which) {
				case 0:
					shareThisApp();
					break;
				case 1:
					rateThisApp();
					break;
					
				case 2:
					moveActivity("norlatro.worldflags.MoreApps",null);
					break;
				default:
					break;
				}
			}
		});

		AlertDialog alert = builder.create();
		alert.show();
	}
	
	private void shareThisApp() {

		Intent shareIntent = new Intent(Intent.ACTION_SEND);

		shareIntent.setType("text/plain");

		shareIntent.putExtra(Intent.EXTRA_TEXT,"I found this wonderful World Flags app in Google Play Store. https://play.google.com/store/apps/details?id=norlatro.worldflags \n This app can be used to familiarize toddlers with the names of the different countries in the world and their national flags. Keep your toddler entertained anywhere and anytime :)");

		shareIntent.putExtra(Intent.EXTRA_SUBJECT,"Learn World Flags!!");

		startActivity(Intent.createChooser(shareIntent, "Share..."));

	} 
	
    	@Override
	public void onItemClick(AdapterView<?> l, View v, int position, long id) {
		// position ranges over the ICONS shown in the grid, so items_arr needs at least that many
		// entries. For example, position 2 reads items_arr[2]; if that entry is "Favorites",
		// Flashcards opens with categoryClicked "favorites".
		String categoryClicked= items_arr[position];
  		String className="";
    		Log.v("CategoryClicked is",categoryClicked);
		 if(categoryClicked!=null &&categoryClicked.equals("Learn")){
			 className="norlatro.worldflags.Flashcards";
    			 categoryClicked="all";
		 }else if(categoryClicked!=null &&categoryClicked.equals("List")){
			 className="norlatro.worldflags.FlagsList";
    			 categoryClicked="List";
		 }else if(categoryClicked!=null &&categoryClicked.equals("Favorites")){
			 className="norlatro.worldflags.Flashcards";
    			 categoryClicked="favorites";
		 }else if(categoryClicked!=null &&categoryClicked.equals("Search")){
			 className="norlatro.worldflags.FlagsList";
		    	 categoryClicked="Search";
		 }else if(categoryClicked!=null &&categoryClicked.equals("Quiz")){
			 // Quiz, Settings and MoreApps keep their label unchanged as the extra.
			 className="norlatro.worldflags.Quiz";
		 }else if(categoryClicked!=null &&categoryClicked.equals("Settings")){
			 className="norlatro.worldflags.Settings";
     		 }else if(categoryClicked!=null &&categoryClicked.equals("Rate")){
       		  rateThisApp();
		 }else if(categoryClicked!=null &&categoryClicked.equals("MoreApps")){
			 className="norlatro.worldflags.MoreApps";
		}
		
		// Only categories that map to an activity navigate
		if (categoryClicked != null && !className.isEmpty()) {
			moveActivity(className, categoryClicked);
    		}
		
   	}	
		
	/**
	 * Resolves className at run time and starts that activity. The categoryClicked extra is added
	 * only when it is not null, so the menu's MoreApps call sends none. FlagsList reads this extra
	 * to decide whether to show its search box.
	 */
	private void moveActivity(String className,String categoryClicked) {
		Class ourClass=null;
		try {
			
			ourClass = Class.forName(className);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		Intent myIntent = new Intent(this, ourClass);
		if (categoryClicked != null) {
			myIntent.putExtra("categoryClicked", categoryClicked);
		}
		startActivity(myIntent);
	}
	
	private void rateThisApp() {
		try {
			// Tries the store app's market scheme first. If no activity handles it, the same page
			// opens through its web address.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=norlatro.worldflags")));
		} catch (ActivityNotFoundException anfe) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("http://play.google.com/store/apps/details?id=norlatro.worldflags")));
		}
	}
	
	/**
	 * Must run after setContentView, because the AdView is looked up in the current layout. The ad
	 * then loads in the background.
	 */
	private void showAds() {
		adView = (AdView) findViewById(R.id.adView);
		// Create an ad request.
		AdRequest adRequest = new AdRequest.Builder()
				.build();

		// Start loading the ad in the background.
		adView.loadAd(adRequest);
	}

	/**
	 * Returns to the dashboard from any context by starting a new Dashboard activity.
	 */
	public class HomeButtonOnclickListener implements View.OnClickListener {
		private Context context;

		public HomeButtonOnclickListener(Context context) {
			this.context = context;
		}

		public void onClick(View arg0) {
			Intent intent = new Intent(context, Dashboard.class);
			context.startActivity(intent);
		}

	}
	

	/**
	 * The icon at index i here is drawn at grid position i, and onItemClick reads items_arr at
	 * that same index. ImageAdapter never draws the text strings.
	 */
	static final LauncherIcon[] ICONS = {
        new LauncherIcon(R.drawable.learn, "Learn Flashcards"),
        new LauncherIcon(R.drawable.list, "Flags List"),
        new LauncherIcon(R.drawable.favorites, "Favorites"),
        new LauncherIcon(R.drawable.search, "Search"),
        new LauncherIcon(R.drawable.quiz, "Quiz"),                
        new LauncherIcon(R.drawable.settings, "Search"),
        new LauncherIcon(R.drawable.rate, "Settings"),
        new LauncherIcon(R.drawable.moreapps, "About")
    };

    /**
     * Grid adapter over a LauncherIcon array, ICONS by default. Items are known only by their
     * position, because getItem and getItemId carry no data.
     */
    static class ImageAdapter extends BaseAdapter {


        private Context mContext;
        private LauncherIcon[] icons = ICONS;

        public ImageAdapter(Context c) {
            mContext = c;

        }

        // MoreApps shows its own icons through this adapter.
        public ImageAdapter(Context c, LauncherIcon[] icons) {
            this(c);
            this.icons = icons;
        }

        public int getCount() {
            return icons.length;
        }

        public LauncherIcon getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        /**
         * Reuses convertView when the grid passes one and keeps its ImageView in a ViewHolder tag,
         * so findViewById runs only for newly inflated cells. It then sets the image for this
         * position.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;


            ViewHolder holder;

            // reuse views
            if (v == null) {
                LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                v = vi.inflate(R.layout.dashboard_icon, null);

                holder = new ViewHolder();
                holder.icon = (ImageView) v.findViewById(R.id.dashboard_icon_img);

                v.setTag(holder);
            }

            else {
                holder = (ViewHolder) v.getTag();
            }

            holder.icon.setImageResource(icons[position].imgId);
            
            return v;
        }

        /**
         * getView fills in only icon; text is left unset.
         */
        static class ViewHolder {
            public ImageView icon;
            public TextView text;
        }
    }

    static class LauncherIcon {
        public LauncherIcon(int imgId, String text) {
            this.imgId = imgId;
            this.text = text;
        }

        final int imgId;
        final String text;
    }



}
