package norlatro.worldflags;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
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
		assertEquals("market://search?q=pub:SampleStudio", shadowOf(app).getNextStartedActivity().getDataString());

		moreApps.findViewById(R.id.header_leftiv).performClick();
		assertEquals(MyConstants.CLASS_DASHBOARDACTIVITY, shadowOf(app).getNextStartedActivity().getAction());
	}
}
