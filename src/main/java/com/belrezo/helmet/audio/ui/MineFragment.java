/*
 * Hosts a swipe-to-refresh screen that, once an account is logged in, adds a recent-play list and
 * a statistics child fragment into two containers. The search-state view model is resolved lazily
 * from the fragment's provider and may be null. When it exists, two observers watch its results
 * and empty flags and reach updateRefresh through the static bridges. A pull gesture sets the
 * model's history flag to true.
 */
package com.belrezo.helmet.audio.ui;

import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belrezo.helmet.fragment.BaseBindingFragment;
import com.belrezo.helmet.idaddy.IdRes;
import com.belrezo.helmet.idaddy.databinding.HelmetIdaddyFragmentMineBinding;
import com.belrezo.helmet.idaddy.viewmodel.SearchStateViewModel;
import com.belrezo.helmet.login.AccountManager;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class MineFragment extends BaseBindingFragment<HelmetIdaddyFragmentMineBinding> {
	private final Lazy viewModel;
	private final Lazy listFragment;
	private final Lazy statisticsFragment;
	/**
	 * Set on the first logged-in resume so the child fragments are added at most once per fragment
	 * instance.
	 */
	private boolean loaded;

	public MineFragment() {
		viewModel = LazyKt.lazy(new Function0<SearchStateViewModel>() {
			@Override
			public final SearchStateViewModel invoke() {
				ViewModelProvider provider = getViewModelProvider(MineFragment.this);
				// Yields null when no provider is available; the callers in this file check for
				// null before using the model.
				return (provider != null ? provider.get(SearchStateViewModel.class) : null);
			}
		});
		// Each tab fragment is created on first access through its factory singleton, and every
		// later getter call returns that same instance.
		listFragment = LazyKt.lazy(ListTabFactory.INSTANCE);
		statisticsFragment = LazyKt.lazy(StatisticsTabFactory.INSTANCE);
	}

	public static final ViewModelProvider getViewModelProvider(MineFragment fragment) {
		return fragment.getViewModel();
	}

	public static final SearchStateViewModel getViewModelOf(MineFragment fragment) {
		return fragment.getSearchStateViewModel();
	}

	/**
	 * Static bridge the two observers use to reach the private updateRefresh.
	 */
	public static final void applyLoadingState(MineFragment fragment, boolean isLoading) {
		fragment.updateRefresh(isLoading);
	}

	private final void showChildFragments() {
		// Adds both children in one transaction with the same cached instances, which is why
		// onResume guards this call with the loaded flag.
		getChildFragmentManager().beginTransaction().add(IdRes.mineListContainer, getListFragment()).add(IdRes.mineStatisticsContainer, getStatisticsFragment()).commit();
	}

	private final StatisticsFragment getStatisticsFragment() {
		return (StatisticsFragment) statisticsFragment.getValue();
	}

	private final RecentPlayFragment getListFragment() {
		return (RecentPlayFragment) listFragment.getValue();
	}

	private final SearchStateViewModel getSearchStateViewModel() {
		return (SearchStateViewModel) viewModel.getValue();
	}

	private final void updateRefresh(boolean isLoading) {
		SwipeRefreshLayout swipeRefresh = getBinding().swipeRefresh;
		boolean state = swipeRefresh.isRefreshing();
		// This only ever stops the spinner and never starts it. Example: refreshing is true and
		// isLoading is true, so the spinner stops; if either is false, nothing changes.
		if (state && isLoading) {
			swipeRefresh.setRefreshing(false);
		}
	}

	@Override
	public void initData() {
		super.initData();
		SearchStateViewModel viewModel = this.getSearchStateViewModel();
		if (viewModel != null) {
			// Both observers are bound to this fragment's lifecycle and combine the two flags, so
			// the spinner is stopped only when results and empty are both true.
			viewModel.getShowResults().observe(MineFragment.this, new MineLoadingObserver<>(viewModel, this));
			viewModel.getShowEmpty().observe(MineFragment.this, new MineRefreshObserver<>(viewModel, this));
		}
	}

	@Override
	public void initViews() {
		SwipeRefreshLayout swipeRefresh = getBinding().swipeRefresh;
		swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public final void onRefresh() {
				SearchStateViewModel model = MineFragment.getViewModelOf(MineFragment.this);
				if (model != null) {
					// The spinner started by the pull keeps running until the observers report
					// both flags true.
					model.getShowHistory().setValue(true);
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// A logged-out resume returns before loaded is touched, so the children can still be added
		// on a later resume after login.
		if (!AccountManager.INSTANCE.isLoggedIn()) {
			return;
		}
		// child fragments are added once, after the first resume with a logged-in account
		if (!loaded) {
			loaded = true;
			this.showChildFragments();
		}

	}

}
