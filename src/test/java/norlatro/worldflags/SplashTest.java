/*
 * Robolectric checks of Splash. The first launch fills 224 flags, none of them favorite, and after
 * SPLASH_TIME it starts an intent that resolves to the Dashboard and finishes itself. A second
 * launch leaves both the rows and a marked favorite unchanged. open gives a handle to the app's
 * database for DBHelper calls.
 */
package norlatro.worldflags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	@Test
	public void launchCreatesTheFlagsAndOpensTheDashboard() {
		ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class).setup();
		// Advances the looper clock by the splash delay, so the posted dashboard start runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Splash.SPLASH_TIME));

		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MyConstants.CLASS_DASHBOARDACTIVITY, next.getAction());
		assertEquals(Dashboard.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(next, 0).activityInfo.name);
		assertTrue(splash.get().isFinishing());
		Dashboard dashboard = Robolectric.buildActivity(Dashboard.class, next).setup().get();
		assertEquals("World Flags", ((TextView) dashboard.findViewById(R.id.header_name)).getText().toString());

		ArrayList<ArrayList<String>> flags = new DBHelper().getWorldFlags(open(), false);
		assertEquals(224, flags.size());
		// Each row is a list with the name at index 1 and the favorite flag, as text, at index 2.
		assertEquals("Afghanistan", flags.get(0).get(1));
		assertEquals("0", flags.get(0).get(2));
	}

	@Test
	public void secondLaunchKeepsFavorites() {
		Robolectric.buildActivity(Splash.class).setup();
		new DBHelper().makeFavorite(open(), "Japan");

		// The table already has rows, so this launch adds none and keeps Japan marked.
		Robolectric.buildActivity(Splash.class).setup();
		ArrayList<ArrayList<String>> favorites = new DBHelper().getWorldFlags(open(), true);
		assertEquals(1, favorites.size());
		assertEquals("Japan", favorites.get(0).get(1));
		assertEquals(224, new DBHelper().getWorldFlags(open(), false).size());
	}

	static SQLiteDatabase open() {
		return RuntimeEnvironment.getApplication().openOrCreateDatabase(MyConstants.DATABASE_NAME, 0, null);
	}
}
