/*
 * Outer vertical list that chains scrolling with an inner list found in its last child when that
 * child is a TabLinearLayout. Touch scrolls are split in dispatchNestedPreScroll, while flings are
 * taken over in dispatchNestedPreFling and replayed frame by frame in computeScroll through its
 * own OverScroller. Going down the outer list moves first, then the inner one; going up the inner
 * list moves first. A new touch-down stops any running fling.
 */
package com.belrezo.helmet.idaddy.ui.view.nestrecv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

public final class OuterRecyclerView extends RecyclerView {
	private final OverScroller scroller;
	private int lastScrollY;
	private final int[] nestedConsumed = new int[2];

	public OuterRecyclerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public OuterRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		scroller = new OverScroller(context, QuinticInterpolator.INSTANCE);
	}

	/**
	 * Null when the last child is not a TabLinearLayout or has no current inner list; callers then
	 * skip the inner list.
	 */
	private View findInnerRecyclerView() {
		View v = getChildAt(getChildCount() - 1);
		if (v instanceof TabLinearLayout) return ((TabLinearLayout) v).getInnerRecyclerView();
		return null;
	}

	private void startFling(float velocityY) {
		lastScrollY = 0;
		// The fling starts at y 0 with unbounded limits, so lastScrollY is reset to 0 and
		// computeScroll alone decides where movement stops.
		scroller.fling(0, 0, 0, (int) velocityY, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
		invalidate();
	}

	// On touch scrolls, passes the vertical delta to the inner list once this list reaches its
	// bottom, and back up while the inner list can still scroll up.
	@Override
	public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
		boolean handledVertical = false;
		if (type == ViewCompat.TYPE_TOUCH) {
			if (dy > 0 && !canScrollVertically(1)) {
				View inner = findInnerRecyclerView();
				if (inner != null) {
					inner.scrollBy(0, dy);
					if (consumed != null) consumed[1] = dy;
					handledVertical = true;
				}
			}
			if (dy < 0) {
				View inner = findInnerRecyclerView();
				if (inner != null && inner.canScrollVertically(-1)) {
					inner.scrollBy(0, dy);
					if (consumed != null) consumed[1] = dy;
					handledVertical = true;
				}
			}
		}
		int[] parentConsumed = nestedConsumed;
		// Only the part the inner list did not take goes up to the parent, and the parent's share
		// is then added to consumed.
		boolean superConsume = super.dispatchNestedPreScroll(dx, dy - (consumed != null ? consumed[1] : 0), parentConsumed, offsetInWindow, type);
		if (consumed != null) consumed[1] += parentConsumed[1];
		return handledVertical || superConsume;
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			// Per-frame delta from the last position, e.g. currY 120 then 150 gives dy 30.
			int dy = y - lastScrollY;
			lastScrollY = y;
			View innerRecyclerView = findInnerRecyclerView();
			if (dy > 0) {
				if (canScrollVertically(1)) {
					scrollBy(0, dy);
				} else {
					if (innerRecyclerView != null && innerRecyclerView.canScrollVertically(1)) {
						innerRecyclerView.scrollBy(0, dy);
					} else {
						// Neither list can move further this way, so the fling ends.
						if (!scroller.isFinished()) scroller.abortAnimation();
					}
				}
			}

			if (dy < 0) {
				if (innerRecyclerView != null && innerRecyclerView.canScrollVertically(-1)) {
					innerRecyclerView.scrollBy(0, dy);
				} else {
					if (canScrollVertically(-1)) {
						scrollBy(0, dy);
					} else {
						if (!scroller.isFinished()) scroller.abortAnimation();
					}
				}
			}
			invalidate();
		}
		super.computeScroll();
	}

	@Override
	public boolean dispatchNestedPreFling(float vx, float vy) {
		startFling(vy);
		// Returning true reports the fling as consumed, so this class's own fling replaces
		// RecyclerView's default one.
		return true;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev != null) {
			switch (ev.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					if (!scroller.isFinished()) {
						scroller.abortAnimation();
					}
					break;
				default:
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		return super.onInterceptTouchEvent(e);
	}
}
