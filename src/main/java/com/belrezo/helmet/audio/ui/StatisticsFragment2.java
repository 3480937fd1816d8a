/*
 * Base for statistics panels that share a lazily obtained search-state view model, start loading
 * from initData, and map each load state to the matching view of a status layout. Clicking the
 * view-all row opens the full statistics through a listener that guards against repeated taps.
 */
package com.belrezo.helmet.audio.ui;

import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.belrezo.helmet.base.ui.view.LinearStatusView;
import com.belrezo.helmet.idaddy.databinding.HelmetIdaddyFragmentStatisticsBinding;
import com.belrezo.helmet.idaddy.viewmodel.SearchStateViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public abstract class StatisticsFragment2 extends BaseStatisticsFragment<HelmetIdaddyFragmentStatisticsBinding> {
	/**
	 * Resolved on first access and null when no provider exists; subclasses reach it through
	 * getSearchStateViewModel.
	 */
	private final Lazy viewModel;

	public StatisticsFragment2() {
		super();
		viewModel = LazyKt.lazy(new Function0<SearchStateViewModel>() {

			@Override
			public final SearchStateViewModel invoke() {
				ViewModelProvider provider = getViewModelProvider(StatisticsFragment2.this);
				return (provider != null ? provider.get(SearchStateViewModel.class) : null);
			}
		});
	}

	public static final ViewModelProvider getViewModelProvider(StatisticsFragment2 fragment) {
		return fragment.getViewModel();
	}

	@Override
	public void initData() {
		super.initData();
		// Runs after super.initData, so the base setup comes before the first load.
		this.initialLoad();
	}

	@Override
	public void initViews() {
		View statisticsAll = getBinding().statisticsAll;
		// Accepted taps must be more than 800 ms apart, unless the view is Checkable.
		StatisticsClickListener listener = new StatisticsClickListener(statisticsAll, 800L, this);
		statisticsAll.setOnClickListener(listener);
	}

	@Override
	public void showState(LoadState status) {
		LinearStatusView statisticsLayout = getBinding().statisticsLayout;
		switch (status) {
		case CONTENT: {
			statisticsLayout.showContentView();
			break;
		}
		case LOADING: {
			statisticsLayout.showLoading();
			break;
		}
		case EMPTY: {
			statisticsLayout.showEmpty();
			break;
		}
		case ERROR: {
			statisticsLayout.showError();
			break;
		}
		// Any other state leaves the layout showing what it showed before.
		default:
			break;
		}
	}

	protected final SearchStateViewModel getSearchStateViewModel() {
		return (SearchStateViewModel) viewModel.getValue();
	}

}
