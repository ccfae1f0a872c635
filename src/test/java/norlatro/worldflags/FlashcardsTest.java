/*
 * Robolectric checks of Flashcards: the all category's pager with its wrap copy, shuffling, the
 * favorite star, the favorites category, autoplay and sound. Each test first fills the flags table
 * through Splash. start opens the screen for a category and runs queued main-thread work, and card
 * finds a page's view through its fragment. savePreference writes the string settings the screen
 * reads, so it must run before start.
 */
package norlatro.worldflags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class FlashcardsTest {

	@Before
	public void createFlags() {
		Robolectric.buildActivity(Splash.class).setup();
	}

	static ActivityController<Flashcards> start(String category) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Flashcards.class)
				.putExtra("categoryClicked", category);
		ActivityController<Flashcards> controller = Robolectric.buildActivity(Flashcards.class, intent).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	static Flashcards open(String category) {
		return start(category).get();
	}

	static View card(Flashcards flashcards, int position) {
		// FragmentPagerAdapter tags its fragments android:switcher:<pager id>:<position>; only
		// pages the pager has created have one, so a far position gives null here.
		return flashcards.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position).getView();
	}

	static void savePreference(String key, String value) {
		RuntimeEnvironment.getApplication().getSharedPreferences(MyConstants.SP_KEY, 0).edit()
				.putString(key, value).commit();
	}

	@Test
	public void allShowsEveryFlagAndWraps() {
		Flashcards flashcards = open("all");
		// 225 = 224 flags plus one copy of the first card at the end.
		assertEquals(225, flashcards.viewPager.getAdapter().getCount());
		View first = card(flashcards, 0);
		assertEquals("Afghanistan", ((TextView) first.findViewById(R.id.flag_name)).getText().toString());
		assertNotNull(((BitmapDrawable) ((ImageView) first.findViewById(R.id.flag_img)).getDrawable()).getBitmap());
		View second = card(flashcards, 1);
		assertEquals("Albania", ((TextView) second.findViewById(R.id.flag_name)).getText().toString());

		// A swipe to the copy of the first card scrolls smoothly; the screen is drawn once it settles.
		flashcards.viewPager.setCurrentItem(223, false);
		flashcards.viewPager.setCurrentItem(224);
		// One second of looper time lets the scroll animation and the selection that follows it
		// run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Drawing the window drives the pager's computeScroll, which moves the scroll forward; a
		// 1x1 bitmap is enough.
		flashcards.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
		assertEquals(0, flashcards.viewPager.getCurrentItem());
		assertEquals(0, flashcards.currentPage);
		assertEquals(0, flashcards.viewPager.getScrollX());
	}

	@Test
	public void randomOrderShufflesBeforeTheWrapCopy() {
		savePreference("random_prefs", "true");
		open("all");
		// The shuffled first 224 must differ from the table order; with 224 flags, a shuffle that
		// leaves everything in place is vanishingly unlikely.
		assertNotEquals(new DBHelper().getWorldFlags(SplashTest.open(), false), Flashcards.sightWords.subList(0, 224));
		assertEquals(Flashcards.sightWords.get(0), Flashcards.sightWords.get(224));
	}

	@Test
	public void starAddsAndRemovesTheFavorite() {
		Flashcards flashcards = open("all");
		ImageView star = (ImageView) card(flashcards, 0).findViewById(R.id.favmode);
		star.performClick();
		assertTrue(new DBHelper().isFavorite(SplashTest.open(), "Afghanistan"));
		star.performClick();
		assertFalse(new DBHelper().isFavorite(SplashTest.open(), "Afghanistan"));
	}

	@Test
	public void favoritesShowsOnlyFavoritesAndAutoplayStartsAgainAfterTheLast() {
		// With no favorites the screen never sets viewPager.
		assertEquals(null, open("favorites").viewPager);

		new DBHelper().makeFavorite(SplashTest.open(), "Peru");
		new DBHelper().makeFavorite(SplashTest.open(), "Chile");
		Flashcards flashcards = open("favorites");
		assertEquals(2, flashcards.viewPager.getAdapter().getCount());
		// Chile comes first although Peru was marked first, so the order follows the table rather
		// than the order of marking.
		assertEquals("Chile", ((TextView) card(flashcards, 0).findViewById(R.id.flag_name)).getText().toString());
		assertEquals("Peru", ((TextView) card(flashcards, 1).findViewById(R.id.flag_name)).getText().toString());

		// Each autoplay step shows the next card for one interval; after the last comes the first.
		for (int page : new int[] {0, 1, 0, 1}) {
			// RemindTask is an inner class, so it is created on the activity instance and run
			// directly here.
			flashcards.new RemindTask().run();
			// The page change is applied only after the main looper runs the work the task queued.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(page, flashcards.viewPager.getCurrentItem());
		}
	}

	@Test
	public void autoplayStepsEveryIntervalAndCarriesOnAfterAPause() throws InterruptedException {
		savePreference("autoplay", "true");
		savePreference("interval", "3");
		ActivityController<Flashcards> controller = start("all");
		// Real time is used here; 3500 ms is one 3-second interval plus a margin, giving exactly
		// one step to page 1.
		Thread.sleep(3500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, controller.get().viewPager.getCurrentItem());

		controller.pause().resume();
		// Only 500 ms pass after resume, well short of an interval, yet the pager reaches page 2.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, controller.get().viewPager.getCurrentItem());
	}

	@Test
	public void soundPlaysTheShownCard() {
		savePreference("speaker", "true");
		((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
				.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		int resId = RuntimeEnvironment.getApplication().getResources().getIdentifier("afghanistan", "raw", "norlatro.worldflags");
		DataSource sound = DataSource.toDataSource("android.resource://norlatro.worldflags/" + resId);
		// MediaInfo(100, 0) gives a 100 ms clip that prepares without delay; the shadow player
		// accepts only sources registered this way.
		ShadowMediaPlayer.addMediaInfo(sound, new ShadowMediaPlayer.MediaInfo(100, 0));
		// As on a device, the unprepared player that onCreate makes fails a call that its state forbids.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> {
			shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
			// The listener removes itself, so only the first player created gets the strict
			// behaviour.
			ShadowMediaPlayer.setCreateListener(null);
		});
		MediaPlayer player = open("all").mMediaPlayer;
		assertEquals(sound, shadowOf(player).getDataSource());
		assertTrue(player.isPlaying());
	}
}
