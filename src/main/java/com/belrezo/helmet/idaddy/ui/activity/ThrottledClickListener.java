/*
 * Click listener that calls the activity's onBackPressed and drops repeat clicks inside the
 * interval; the last-click time is kept per view through ViewClickUtils, keyed on the view given
 * at construction.
 */
package com.belrezo.helmet.idaddy.ui.activity;

import android.view.View;
import android.widget.Checkable;

import app.android.util.ViewClickUtils;

public final class ThrottledClickListener implements View.OnClickListener {
	final View view;
	final long interval;
	final TitledActivity activity;

	public ThrottledClickListener(View view, long interval, TitledActivity activity) {
		this.view = view;
		this.interval = interval;
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		long now = System.currentTimeMillis();
		long lastClickTime = ViewClickUtils.getLastClickTime(this.view);

		// Clicks within the interval are ignored, except on checkable views.
		if (Math.abs(now - lastClickTime) > interval || this.view instanceof Checkable) {
			// The time is recorded only for accepted clicks, so the interval counts from the last
			// accepted click, not the last tap.
			ViewClickUtils.setLastClickTime(this.view, now);
			activity.onBackPressed();
		}
	}
}
