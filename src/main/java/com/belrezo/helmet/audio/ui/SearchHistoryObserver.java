/*
 * Reloads the history keys into the fragment's label view whenever the clear-enabled flag becomes
 * true; a false value leaves the labels as they are.
 */
package com.belrezo.helmet.audio.ui;

import androidx.lifecycle.Observer;

import com.belrezo.helmet.idaddy.viewmodel.SearchHistoryViewModel;

public final class SearchHistoryObserver<T> implements Observer {
	final SearchHistoryViewModel viewModel;

	final SearchHistoryFragment fragment;

	public SearchHistoryObserver(SearchHistoryViewModel viewModel, SearchHistoryFragment fragment) {
		this.viewModel = viewModel;
		this.fragment = fragment;
	}

	@Override
	public final void onChanged(Object it) {
		// Unboxes the posted value, so the flag is expected to carry a non-null Boolean.
		boolean needLabels = ((Boolean) it).booleanValue();
		if (needLabels) {
			this.fragment.getBinding().searchHistoryLabels.setLabels(this.viewModel.getHistory().keyList());
		}
	}

}
