/*
 * Singleton no-argument factory that returns a new StatisticsFragment each time it is invoked, so
 * a lazy holder using it creates the fragment only once.
 */
package com.belrezo.helmet.audio.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class StatisticsTabFactory extends Lambda<StatisticsFragment> implements Function0<StatisticsFragment> {
	public static final StatisticsTabFactory INSTANCE;

	static {
		INSTANCE = new StatisticsTabFactory();
	}

	StatisticsTabFactory() {
		super(0);
	}

	@Override
	public final StatisticsFragment invoke() {
		return new StatisticsFragment();
	}


}
