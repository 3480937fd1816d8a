/*
 * Reacts to the results flag by passing true to the fragment only when this value and the model's
 * current empty flag are both true; areEqual makes a null empty flag count as false.
 */
package com.belrezo.helmet.audio.ui;

import androidx.lifecycle.Observer;

import com.belrezo.helmet.idaddy.viewmodel.SearchStateViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class MineLoadingObserver<T> implements Observer {
	final SearchStateViewModel viewModel;

	final MineFragment fragment;

	public MineLoadingObserver(SearchStateViewModel viewModel, MineFragment fragment) {
		this.viewModel = viewModel;
		this.fragment = fragment;
	}

	@Override
	public final void onChanged(Object it) {
		MineFragment.applyLoadingState(this.fragment, ((Boolean) it && Intrinsics.areEqual(this.viewModel.getShowEmpty().getValue(), Boolean.TRUE)));
	}

}
