/*
 * Shows past search keywords as clickable labels and lets the user clear them, using a lazily
 * obtained history view model that may be null. Tapping a non-blank label runs the optional item
 * callback, writes the label text into the model's last search and records it in history. It then
 * sets the clear-enabled flag to whether that text differs from the previous last search. The flag
 * is observed so that a true value reloads the labels from history, and the clear button is wired
 * with an 800 ms repeat-tap guard.
 */
package com.belrezo.helmet.audio.ui;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.belrezo.helmet.fragment.BaseBindingFragment;
import com.belrezo.helmet.idaddy.databinding.HelmetIdaddyFragmentSearchHistoryBinding;
import com.belrezo.helmet.idaddy.viewmodel.SearchHistoryViewModel;
import com.donkingliang.labels.LabelsView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SearchHistoryFragment extends BaseBindingFragment<HelmetIdaddyFragmentSearchHistoryBinding> {
	private final Lazy searchViewModel;
	/**
	 * Optional hook set by the host; it runs on each non-blank label tap, before the model is
	 * updated.
	 */
	private Function0<Unit> itemClickCallback;

	public SearchHistoryFragment() {
		super();
		searchViewModel = LazyKt.lazy(new Function0<SearchHistoryViewModel>() {

			@Override
			public final SearchHistoryViewModel invoke() {
				ViewModelProvider provider = getViewModelProvider(SearchHistoryFragment.this);
				return (provider != null ? provider.get(SearchHistoryViewModel.class) : null);
			}
		});
	}

	public static final ViewModelProvider getViewModelProvider(SearchHistoryFragment fragment) {
		return fragment.getViewModel();
	}

	/**
	 * Static bridge that the clear listener and the label listener use to reach the private
	 * getter.
	 */
	public static final SearchHistoryViewModel getSearchViewModelOf(SearchHistoryFragment fragment) {
		return fragment.getSearchViewModel();
	}

	private final SearchHistoryViewModel getSearchViewModel() {
		return (SearchHistoryViewModel) searchViewModel.getValue();
	}

	@Override
	public void initData() {
		super.initData();
		SearchHistoryViewModel viewModel = getSearchViewModel();
		if (viewModel != null) {
			// The observer is bound to this fragment's lifecycle and reloads the labels on each
			// true value.
			viewModel.getClearEnabled().observe(SearchHistoryFragment.this, new SearchHistoryObserver<>(viewModel, this));
		}
	}

	@Override
	public void initViews() {
		HelmetIdaddyFragmentSearchHistoryBinding binding = getBinding();
		SearchHistoryViewModel viewModel = getSearchViewModel();
		if (viewModel != null) {
			// Initial labels come from the history keys; with no model, the label view is left as
			// it is.
			binding.searchHistoryLabels.setLabels(viewModel.getHistory().keyList());
		}
		View searchHistoryClear = binding.searchHistoryClear;
		// 800 is compared against differences of System.currentTimeMillis, so it is in
		// milliseconds.
		SearchHistoryClearListener listener = new SearchHistoryClearListener(searchHistoryClear, 800L, binding, this);
		searchHistoryClear.setOnClickListener(listener);
		binding.searchHistoryLabels.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
			@Override
			public final void onLabelClick(TextView label, Object data, int position) {
				CharSequence text = label.getText();
				CharSequence newText = text;
				// Blank text, such as whitespace only, ends the handler before the callback or any
				// model change.
				if (StringsKt.isBlank(newText.toString())) {
					return;
				}
				Function0<Unit> callback = SearchHistoryFragment.this.getItemClickCallback();
				if (callback != null) {
					callback.invoke();
				}
				SearchHistoryViewModel viewModel = SearchHistoryFragment.getSearchViewModelOf(SearchHistoryFragment.this);
				if (viewModel != null) {
					// Read before the overwrite below so the comparison uses the previous value;
					// null becomes an empty string.
					String searchInfo = viewModel.getLastSearch().getValue();
					if (searchInfo == null) {
						searchInfo = "";
					}
					viewModel.getLastSearch().setValue(newText.toString());
					viewModel.addSearch(newText.toString());
					// Example: the previous search is cat and dog is tapped, so the flag becomes
					// true and the labels reload; tapping cat again afterwards sets it to false.
					viewModel.getClearEnabled().setValue(!Intrinsics.areEqual(newText.toString(), searchInfo));
				}
			}
		});
	}

	public final Function0<Unit> getItemClickCallback() {
		return itemClickCallback;
	}

	public final void setItemClickCallback(Function0<Unit> callback) {
		itemClickCallback = callback;
	}

}
