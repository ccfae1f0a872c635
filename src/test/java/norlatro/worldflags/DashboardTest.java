/*
 * Robolectric checks of the Dashboard. Each of the eight grid tiles starts its expected screen
 * with the right categoryClicked extra. The header's right icon opens a dialog whose first two
 * items share and rate the app. Every field of the listed R classes that names a packaged resource
 * holds the id that a lookup by name returns.
 */
package norlatro.worldflags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
	final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void tilesOpenTheirScreens() {
		Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
		assertEquals(View.VISIBLE, dashboard.findViewById(R.id.header_rightiv).getVisibility());
		GridView grid = (GridView) dashboard.findViewById(R.id.dashboard_grid);
		assertEquals(8, grid.getAdapter().getCount());

		// One row per tile in grid order: the target class's simple name and the extra it should
		// carry; the null row is the tile that opens this app's own store page instead.
		String[][] expected = {
				{"Flashcards", "all"}, {"FlagsList", "List"}, {"Flashcards", "favorites"}, {"FlagsList", "Search"},
				{"Quiz", "Quiz"}, {"Settings", "Settings"}, {null, null}, {"MoreApps", "MoreApps"}};
		for (int i = 0; i < expected.length; i++) {
			grid.performItemClick(null, i, 0);
			// getNextStartedActivity removes the oldest recorded intent, so each click is checked
			// against exactly the intent it caused.
			Intent started = shadowOf(app).getNextStartedActivity();
			if (expected[i][0] == null) {
				assertEquals(Intent.ACTION_VIEW, started.getAction());
				assertEquals("market://details?id=norlatro.worldflags", started.getDataString());
			} else {
				assertEquals("norlatro.worldflags." + expected[i][0], started.getComponent().getClassName());
				assertEquals(expected[i][1], started.getStringExtra("categoryClicked"));
			}
		}
	}

	@Test
	public void moreOptionsShareAndRate() {
		Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
		dashboard.findViewById(R.id.header_rightiv).performClick();
		// Item 0 is share, sent through a chooser that wraps the ACTION_SEND intent as
		// EXTRA_INTENT.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent chooser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("World Flags"));

		// The icon is tapped again so the latest dialog is a freshly opened one for the rate item.
		dashboard.findViewById(R.id.header_rightiv).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("market://details?id=norlatro.worldflags",
				shadowOf(app).getNextStartedActivity().getDataString());
	}

	@Test
	public void everyShippedResourceHasItsIdInR() throws Exception {
		Class<?>[] types = {R.anim.class, R.array.class, R.drawable.class, R.id.class, R.layout.class,
				R.raw.class, R.string.class, R.style.class};
		// Expected counts in the same order as types, for example 248 drawables and 227 raw files.
		int[] shipped = {5, 2, 248, 35, 11, 227, 3, 1};
		for (int t = 0; t < types.length; t++) {
			int found = 0;
			for (Field field : types[t].getFields()) {
				// The nested class's simple name is the resource type, such as "drawable";
				// getIdentifier returns 0 for a field with no matching resource, and that field is
				// then not counted.
				int id = app.getResources().getIdentifier(field.getName(), types[t].getSimpleName(), app.getPackageName());
				if (id != 0) {
					assertEquals(field.getName(), field.getInt(null), id);
					found++;
				}
			}
			assertEquals(types[t].getSimpleName(), shipped[t], found);
		}
	}
}
