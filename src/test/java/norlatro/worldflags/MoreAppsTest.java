/*
 * Robolectric checks of MoreApps. With store links resolvable, the first and last icons open
 * market: pages and the home icon goes back by the dashboard action. With activity checking on and
 * only web pages resolvable, the same icons open the Play Store website.
 */
package norlatro.worldflags;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {

	@Test
	public void iconsOpenTheirStorePages() {
		Application app = RuntimeEnvironment.getApplication();
		MoreApps moreApps = Robolectric.buildActivity(MoreApps.class).setup().get();
		GridView grid = (GridView) moreApps.findViewById(R.id.dashboard_grid);
		assertEquals(8, grid.getAdapter().getCount());

		grid.performItemClick(null, 0, 0);
		assertEquals("market://details?id=norlatro.my_first_flashcards",
				shadowOf(app).getNextStartedActivity().getDataString());
		grid.performItemClick(null, 7, 0);
		// Position 7 is the maker's page, built from MyConstants.DEV_ID.
		assertEquals("market://search?q=pub:SampleStudio", shadowOf(app).getNextStartedActivity().getDataString());

		moreApps.findViewById(R.id.header_leftiv).performClick();
		assertEquals(MyConstants.CLASS_DASHBOARDACTIVITY, shadowOf(app).getNextStartedActivity().getAction());
	}

	@Test
	public void withoutAStoreAppThePagesOpenOnTheWeb() {
		Application app = RuntimeEnvironment.getApplication();
		// With checking on, startActivity throws ActivityNotFoundException for an intent nothing
		// resolves; no handler is registered for market: URIs, so openStore falls back.
		shadowOf(app).checkActivities(true);
		String[] pages = {"http://play.google.com/store/apps/details?id=norlatro.my_first_flashcards",
				"http://play.google.com/store/search?q=pub:SampleStudio"};
		for (String page : pages) {
			ResolveInfo browser = new ResolveInfo();
			browser.activityInfo = new ActivityInfo();
			browser.activityInfo.packageName = "browser";
			browser.activityInfo.name = "Browser";
			// The browser is registered for each exact web address, so only those two intents
			// resolve.
			shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
		}
		GridView grid = (GridView) Robolectric.buildActivity(MoreApps.class).setup().get().findViewById(R.id.dashboard_grid);
		grid.performItemClick(null, 0, 0);
		// Tap 0 gives the apps/details page; tap 7 gives the search page at the store root.
		assertEquals(pages[0], shadowOf(app).getNextStartedActivity().getDataString());
		grid.performItemClick(null, 7, 0);
		assertEquals(pages[1], shadowOf(app).getNextStartedActivity().getDataString());
	}
}
