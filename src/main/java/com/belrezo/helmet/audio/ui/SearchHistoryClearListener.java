/*
 * Click handler for the history clear button. It drops taps that arrive within the given interval
 * of the view's last accepted click, clears the stored history through the fragment's view model,
 * and empties the label list.
 */
package com.belrezo.helmet.audio.ui;

import android.view.View;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

import app.android.util.ViewClickUtils;

import com.belrezo.helmet.idaddy.databinding.HelmetIdaddyFragmentSearchHistoryBinding;
import com.belrezo.helmet.idaddy.viewmodel.SearchHistoryViewModel;

public final class SearchHistoryClearListener implements android.view.View.OnClickListener {
	final View view;

	final long interval;

	final HelmetIdaddyFragmentSearchHistoryBinding binding;

	final SearchHistoryFragment fragment;

	public SearchHistoryClearListener(View view, long interval, HelmetIdaddyFragmentSearchHistoryBinding binding, SearchHistoryFragment fragment) {
		this.view = view;
		this.interval = interval;
		this.binding = binding;
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View it) {
		long currentTime = System.currentTimeMillis();
		// ignore repeated clicks within the interval, except on checkable views
		if (Math.abs(currentTime - ViewClickUtils.getLastClickTime(this.view)) > this.interval || this.view instanceof Checkable) {
			// The time is recorded before the model check, so an accepted tap starts a new
			// interval even when no model exists.
			ViewClickUtils.setLastClickTime(this.view, currentTime);
			AppCompatImageView searchHistoryClear = (AppCompatImageView)this.view;
			SearchHistoryViewModel viewModel = SearchHistoryFragment.getSearchViewModelOf(this.fragment);
			if (viewModel != null) {
				viewModel.clearHistory();
				// Labels are reset only when the model exists, which keeps the view in step with
				// the cleared history.
				this.binding.searchHistoryLabels.setLabels(null);
			}

		}
	}

}
