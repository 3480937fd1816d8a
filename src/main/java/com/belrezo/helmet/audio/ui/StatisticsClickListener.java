/*
 * Click handler for the view-all statistics row. It applies the same time-gap repeat-tap guard,
 * then either shows a tip while the statistics activity reports edit mode or launches that
 * activity with the fragment's query.
 */
package com.belrezo.helmet.audio.ui;

import android.view.View;
import android.widget.Checkable;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentActivity;

import app.util.ToastUtils;
import app.android.util.ViewClickUtils;

import com.belrezo.helmet.idaddy.StringRes2;
import com.belrezo.helmet.idaddy.ui.activity.IdaddyStatisticsActivity;

public final class StatisticsClickListener implements android.view.View.OnClickListener {
	final View view;

	final long interval;

	final StatisticsFragment2 fragment;

	public StatisticsClickListener(View view, long interval, StatisticsFragment2 fragment) {
		this.view = view;
		this.interval = interval;
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View it) {
		long currentTime = System.currentTimeMillis();
		// ignore repeated clicks within the interval, except on checkable views
		if (Math.abs(currentTime - ViewClickUtils.getLastClickTime(this.view)) > this.interval || this.view instanceof Checkable) {
			ViewClickUtils.setLastClickTime(this.view, currentTime);
			LinearLayoutCompat statisticsAll = (LinearLayoutCompat)this.view;
			// A fragment with no activity drops the click after its time has been recorded.
			FragmentActivity activity = this.fragment.getActivity();
			if (null != activity) {
				// Edit mode is read from the activity's companion state, not from this fragment.
				if (IdaddyStatisticsActivity.companion.isEditMode()) {
					ToastUtils.showToast(StringRes2.statisticsEditModeTip);
					return;
				} else {
					// createQuery is called at launch time, so the query reflects the fragment's
					// state at the moment of the click.
					IdaddyStatisticsActivity.companion.launch(activity, this.fragment.createQuery());
				}
			}

		}
	}

}
