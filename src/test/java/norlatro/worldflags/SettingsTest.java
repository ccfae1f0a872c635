/*
 * Robolectric checks of Settings. Checkboxes store the strings true and false under their keys,
 * and the autoplay box shows and hides the interval row. Spinner choices are saved as their values
 * and restored when the screen opens again. prefs reads the same preference file the screen
 * writes.
 */
package norlatro.worldflags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(MyConstants.SP_KEY, 0);

	static Settings open() {
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		// Runs queued main-thread work, such as the spinners' first selection callbacks, before
		// the test acts.
		shadowOf(Looper.getMainLooper()).idle();
		return settings;
	}

	@Test
	public void checkboxesSaveTrueAndFalse() {
		Settings settings = open();
		String[] keys = {"speaker", "random_prefs"};
		int[] boxes = {R.id.soundcheckbox, R.id.randomcheckbox};
		for (int i = 0; i < boxes.length; i++) {
			settings.findViewById(boxes[i]).performClick();
			// Stored as strings, so getString with a default of empty text reads them.
			assertEquals("true", prefs.getString(keys[i], ""));
			settings.findViewById(boxes[i]).performClick();
			assertEquals("false", prefs.getString(keys[i], ""));
		}
	}

	@Test
	public void autoplayShowsTheIntervalRow() {
		Settings settings = open();
		assertEquals(View.GONE, settings.findViewById(R.id.interval_spinner).getVisibility());
		settings.findViewById(R.id.autoplaycheckbox).performClick();
		assertEquals("true", prefs.getString("autoplay", ""));
		assertEquals(View.VISIBLE, settings.findViewById(R.id.interval_spinner).getVisibility());
		assertEquals(View.VISIBLE, settings.findViewById(R.id.apintervaltv).getVisibility());
		settings.findViewById(R.id.autoplaycheckbox).performClick();
		assertEquals("false", prefs.getString("autoplay", ""));
		assertEquals(View.GONE, settings.findViewById(R.id.interval_spinner).getVisibility());
		assertEquals(View.GONE, settings.findViewById(R.id.apintervaltv).getVisibility());
	}

	@Test
	public void spinnersSaveAndReopenWithTheSavedChoices() {
		Settings settings = open();
		settings.findViewById(R.id.autoplaycheckbox).performClick();
		// Hidden by hand so the later check proves that a spinner choice shows it again.
		settings.findViewById(R.id.result_tv).setVisibility(View.GONE);
		((Spinner) settings.findViewById(R.id.interval_spinner)).setSelection(2);
		((Spinner) settings.findViewById(R.id.noq_spinner)).setSelection(2);
		// Spinner selection listeners are called through the main looper, so idle delivers them.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("5", prefs.getString("interval", ""));
		// Position 2 saves "5" on one spinner and "25" on the other, so each spinner stores its
		// item's value, not its position.
		assertEquals("25", prefs.getString("noq_prefs", ""));
		assertEquals(View.VISIBLE, settings.findViewById(R.id.result_tv).getVisibility());

		Settings reopened = open();
		assertTrue(((CheckBox) reopened.findViewById(R.id.autoplaycheckbox)).isChecked());
		assertEquals(2, ((Spinner) reopened.findViewById(R.id.interval_spinner)).getSelectedItemPosition());
		// The interval spinner is checked by position and the noq spinner by its item value.
		assertEquals("25", ((Spinner) reopened.findViewById(R.id.noq_spinner)).getSelectedItem());
	}
}
