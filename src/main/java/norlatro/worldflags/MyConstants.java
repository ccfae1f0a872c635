/*
 * Holds the string constants other classes share: the preferences file read by
 * Flashcards.LoadPreferences, the Bundle keys that carry a card into Flashcards_Fragment, the
 * database name and header font opened in Flashcards.onCreate, category names, and activity names
 * used to build navigation Intents. Code elsewhere looks things up by these values, so changing
 * one changes which file, key or resource is found.
 */
package norlatro.worldflags;

public class MyConstants { 
	
	
	//-------------------------------
	//Shared Preferences
	//-------------------------------
	public static final String SP_KEY = "worldflags";
	
	//-------------------------------
	//App Info (Name + Developer)
	//-------------------------------
	public static final String APP_NAME = "norlatro.worldflags";
	public static final String DEV_ID  = "SampleStudio";
	
	// -------------------------------
	// Tags
	// -------------------------------
	public static final String TAG_TABLENAME = "FLAGS";
	/**
	 * Flashcards_Fragment.newInstance stores each argument under these keys and onCreateView reads
	 * it back with the same constant, so the keys only need to differ from each other.
	 */
	public static final String TAG_ID = "ID";
	/**
	 * The value under this key is a raw flag name: it is lowercased to find a drawable and a raw
	 * sound of that name, and shown with underscores as spaces, so South_Africa looks up
	 * south_africa and displays South Africa.
	 */
	public static final String TAG_WORDS = "FLAG_NAME";
	public static final String TAG_ISFAV = "IS_FAV";

	// -------------------------------
	// Database
	// -------------------------------
	public static final String DATABASE_NAME = "Flags";
	
	//-------------------------------
	//Fonts
	//-------------------------------
	public static final String HEADER_FONT = "fonts/edosz.ttf";
	
	//Dashboard Items
	public static final String[] dashboard_items_arr = {"Learn","List","Favorites","Search","Quiz","Settings", "Rate","MoreApps"};
	
	//DashBoard Items
	//-------------------------------
	//Name of the Dashboard Item
	//-------------------------------
	static String dashboard_items[] = {
		"my_first_flashcards",
		"picturebook",
		"nurseryrhymes",
		"nurseryrhymes2",
		"animalsabc",
		"animalsounds",
		"kidsquiz.animals",
		"more_apps"
	};
	
	// Table Names
	//Dashboard DB
	//-------------------------------
	//Category Clicked (from Dashboard) : used to retrieve info from local DB
	//-------------------------------
	public static String dashboard_db[]={"preprimer","primer","gradeone","gradetwo","gradethree","all","favorites","settings","rate","more"};	
	//Words activity
	public static String worldflags_db[]={"preprimer","primer","gradeone","gradetwo","gradethree"};
	
	static String moreapps_dashboard_items[] = {
		"my_first_flashcards",
		"picturebook",
		"nurseryrhymes",
		"nurseryrhymes2",
		"animalsabc",
		"animalsounds",
		"kidsquiz.animals",
		"more_apps"
	};
	
	
	//-------------------------------
	//Activity Class Names
	//-------------------------------
	public static final String CLASS_DASHBOARDACTIVITY = "norlatro.worldflags.Dashboard";
	/**
	 * Flashcards passes these strings to new Intent(String), which sets them as the Intent action
	 * rather than naming a component.
	 */
	public static final String CLASS_FLAGSLISTACTIVITY = "norlatro.worldflags.FlagsList";
	public static final String CLASS_WORDSACTIVITY = "norlatro.worldflags.Words";
	public static final String CLASS_FLASHCARDSACTIVITY = "norlatro.worldflags.Flashcards";
	public static final String CLASS_QUIZACTIVITY = "norlatro.worldflags.Quiz";
	public static final String CLASS_SETTINGSACTIVITY = "norlatro.worldflags.Settings";
	public static final String CLASS_MOREAPPSACTIVITY = "norlatro.worldflags.MoreApps";
	 
	
}//MyConstants
