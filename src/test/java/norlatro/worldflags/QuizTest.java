/*
 * Robolectric checks of Quiz. A question shows four distinct flag images whose tags include
 * correctAns. A right tap on the first try scores, and a wrong tap asks again without scoring.
 * After the last question the scorecard shows, and Try Again restarts. Before each test the flags
 * table is filled and every raw sound is registered with the shadow player.
 */
package norlatro.worldflags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {
	static final int[] ANSWERS = {R.id.alp1, R.id.alp2, R.id.alp3, R.id.alp4};

	@Before
	public void createFlagsAndSounds() throws IllegalAccessException {
		Robolectric.buildActivity(Splash.class).setup();
		for (Field sound : R.raw.class.getFields()) {
			// Every sound becomes a 100 ms clip with no preparation delay, so playback starts and
			// completes under Robolectric.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://norlatro.worldflags/" + sound.getInt(null)),
					new ShadowMediaPlayer.MediaInfo(100, 0));
		}
	}

	static String text(Quiz quiz, int id) {
		return ((TextView) quiz.findViewById(id)).getText().toString();
	}

	// Taps the right or a wrong answer, then lets its sound finish.
	static void answer(Quiz quiz, boolean right) {
		for (int id : ANSWERS) {
			View image = quiz.findViewById(id);
			// Tags are compared with correctAns: right picks the tagged answer and wrong picks the
			// first other one; an image without a tag would throw here.
			if (image.getTag().equals(quiz.correctAns) == right) {
				image.performClick();
				// 150 ms outlasts the 100 ms clip, so the completion work runs and the quiz moves
				// on.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
				return;
			}
		}
	}

	@Test
	public void rightFirstTapScoresAndMovesOn() {
		Quiz quiz = Robolectric.buildActivity(Quiz.class).setup().get();
		assertEquals("1 / 10", text(quiz, R.id.quiz_count));
		// Underscores in the answer become spaces in the question, so Guinea_Bissau reads Guinea
		// Bissau.
		assertEquals(quiz.correctAns.replace("_", " "), text(quiz, R.id.ques_tv));
		Set<Object> options = new HashSet<Object>();
		for (int id : ANSWERS) {
			options.add(quiz.findViewById(id).getTag());
			assertNotNull(((ImageView) quiz.findViewById(id)).getDrawable());
		}
		assertEquals(4, options.size());
		assertTrue(options.contains(quiz.correctAns));

		answer(quiz, true);
		assertEquals("Correct", text(quiz, R.id.ques_result));
		assertEquals(1, quiz.noca_count);
		assertEquals("2 / 10", text(quiz, R.id.quiz_count));
	}

	@Test
	public void wrongTapAsksAgainWithoutScoring() {
		Quiz quiz = Robolectric.buildActivity(Quiz.class).setup().get();
		answer(quiz, false);
		assertEquals("Try Again!!", text(quiz, R.id.ques_result));
		assertEquals("1 / 10", text(quiz, R.id.quiz_count));
		answer(quiz, true);
		// A right answer after a wrong one still moves on but adds nothing to noca_count.
		assertEquals(0, quiz.noca_count);
		assertEquals("2 / 10", text(quiz, R.id.quiz_count));
	}

	@Test
	public void scorecardAfterTheLastQuestionAndTryAgain() {
		FlashcardsTest.savePreference("noq_prefs", "15");
		Quiz quiz = Robolectric.buildActivity(Quiz.class).setup().get();
		answer(quiz, false);
		for (int i = 0; i < 15; i++) {
			answer(quiz, true);
		}
		assertEquals(View.VISIBLE, quiz.findViewById(R.id.scorecardLayout).getVisibility());
		assertEquals(View.GONE, quiz.findViewById(R.id.quizLayout).getVisibility());
		// One wrong tap on the first question and right taps on all 15 give 14 of 15.
		assertEquals("14", text(quiz, R.id.noca_count));
		assertEquals("15", text(quiz, R.id.noq_count));

		quiz.findViewById(R.id.tryAgain).performClick();
		assertEquals(View.VISIBLE, quiz.findViewById(R.id.quizLayout).getVisibility());
		// Try Again restarts at question 1 and keeps the chosen 15.
		assertEquals("1 / 15", text(quiz, R.id.quiz_count));
	}
}
