package norlatro.worldflags;

import android.content.Context;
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
			Field scroller = ViewPager.class.getDeclaredField("mScroller");
			scroller.setAccessible(true);
			scroller.set(this, new Scroller(getContext(), new DecelerateInterpolator()) {
				@Override
				public void startScroll(int startX, int startY, int dx, int dy, int duration) {
					super.startScroll(startX, startY, dx, dy, SCROLL_DURATION);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
