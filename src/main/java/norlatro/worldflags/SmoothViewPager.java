package norlatro.worldflags;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * The Flashcards pager: every page change scrolls smoothly over a fixed, slower duration.
 */
public class SmoothViewPager extends ViewPager {
	static final int SCROLL_DURATION = 800;
	private Scroller scroller;

	public SmoothViewPager(Context context) {
		super(context);
		setScroller();
	}

	public SmoothViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScroller();
	}

	// ViewPager keeps its Scroller private, so it is swapped for one with a fixed duration.
	private void setScroller() {
		try {
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			this.scroller = new Scroller(getContext(), new DecelerateInterpolator()) {
				@Override
				public void startScroll(int startX, int startY, int dx, int dy, int duration) {
					// Every scroll takes 800 ms, whatever duration ViewPager asks for, including
					// the snap after a swipe.
					super.startScroll(startX, startY, dx, dy, SCROLL_DURATION);
				}
			};
			field.set(this, scroller);
		} catch (Exception e) {
			// If mScroller cannot be found, scroller stays null and the pager keeps its default
			// speed.
			e.printStackTrace();
		}
	}

	// Flashcards swaps the adapter when the wrap copy is selected, while the scroll to that copy
	// still runs. The new adapter starts at page 0, so the scroll ends there.
	@Override
	public void setAdapter(PagerAdapter adapter) {
		if (scroller != null) {
			// abortAnimation jumps to the final position, so setting it to 0 first makes the
			// cut-off scroll end at x 0.
			scroller.setFinalX(0);
			scroller.abortAnimation();
		}
		super.setAdapter(adapter);
	}
}
