/*
 * Singleton no-argument factory that builds a new RecentPlayFragment on each invoke, serving as a
 * lazy initializer.
 */
package com.belrezo.helmet.audio.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ListTabFactory extends Lambda<RecentPlayFragment> implements Function0<RecentPlayFragment> {
	public static final ListTabFactory INSTANCE;

	static {
		INSTANCE = new ListTabFactory();
	}

	ListTabFactory() {
		super(0);
	}

	@Override
	public final RecentPlayFragment invoke() {
		return new RecentPlayFragment();
	}


}
