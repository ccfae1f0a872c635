/*
 * Robolectric checks of FlagsList in its List and Search modes, against a flags table that each
 * test first creates by launching Splash. open starts the screen with a categoryClicked extra and
 * polls until the list adapter exists. names pulls the flag_name of each row map, and resolve
 * checks an intent's action and returns the activity class it resolves to.
 */
package norlatro.worldflags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FlagsListTest {
	final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void createFlags() {
		Robolectric.buildActivity(Splash.class).setup();
	}

	FlagsList open(String category) {
		Intent intent = new Intent(app, FlagsList.class).putExtra("categoryClicked", category);
		final FlagsList flagsList = Robolectric.buildActivity(FlagsList.class, intent).setup().get();
		// The adapter is set later than onCreate, so the screen is returned only once
		// getListAdapter is non-null.
		waitFor(() -> flagsList.getListAdapter() != null);
		return flagsList;
	}

	// The list is bound by an AsyncTask and filtered on the filter's own thread.
	static void waitFor(BooleanSupplier condition) {
		// At most 100 rounds of 20 ms, about two seconds; it returns without failing if the
		// condition never holds, leaving that to the next assertion.
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			// Runs the main-thread work queued by the background task, such as binding its result
			// to the list.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	static List<String> names(ListAdapter adapter) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			names.add(((Map<?, ?>) adapter.getItem(i)).get("flag_name").toString());
		}
		return names;
	}

	@Test
	public void listShowsEveryFlagWithItsImage() {
		FlagsList flagsList = open("List");
		assertEquals("Flags List", ((TextView) flagsList.findViewById(R.id.header_name)).getText().toString());
		assertEquals(View.GONE, flagsList.findViewById(R.id.searchFlags).getVisibility());
		ListAdapter adapter = flagsList.getListAdapter();
		// 224 rows, one per line the table was filled with, the same count SplashTest checks.
		assertEquals(224, adapter.getCount());
		for (int i = 0; i < adapter.getCount(); i++) {
			assertNotEquals("0", ((Map<?, ?>) adapter.getItem(i)).get("flag_iv"));
		}
		assertEquals("Afghanistan", names(adapter).get(0));
	}

	@Test
	public void searchFiltersByTheStartOfTheName() {
		final FlagsList flagsList = open("Search");
		assertEquals("Search", ((TextView) flagsList.findViewById(R.id.header_name)).getText().toString());
		EditText search = (EditText) flagsList.findViewById(R.id.searchFlags);
		assertEquals(View.VISIBLE, search.getVisibility());

		// Matching is by prefix regardless of case: Paraguay and Nicaragua contain "gu" but are
		// absent, and underscores in names such as Guinea_Bissau are kept.
		search.setText("gu");
		waitFor(() -> flagsList.getListAdapter().getCount() < 224);
		assertEquals(List.of("Guam", "Guatemala", "Guinea", "Guinea_Bissau", "Guyana"), names(flagsList.getListAdapter()));

		search.setText("xq");
		waitFor(() -> flagsList.getListAdapter().getCount() == 0);
		assertEquals(0, flagsList.getListAdapter().getCount());
	}

	@Test
	public void headerIconsOpenDashboardAndSettings() {
		FlagsList flagsList = open("List");
		flagsList.findViewById(R.id.header_leftiv).performClick();
		assertEquals(Dashboard.class.getName(), resolve(shadowOf(app).getNextStartedActivity(), "norlatro.worldflags.Dashboard"));
		flagsList.findViewById(R.id.header_rightiv).performClick();
		assertEquals(Settings.class.getName(), resolve(shadowOf(app).getNextStartedActivity(), "norlatro.worldflags.Settings"));
	}

	String resolve(Intent intent, String action) {
		assertEquals(action, intent.getAction());
		// The flags argument 0 asks for the best match among the activities the manifest declares;
		// its class name is returned.
		return app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
	}
}
