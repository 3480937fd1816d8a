package com.belrezo.helmet.fragment;

import com.belrezo.helmet.viewmodel.PosterVisibilityViewModel;

public final class ShowModeSwitchMap {
    /**
     * Indexed by Visibility ordinal: SHOW gives 1, SHOWPOINT gives 2, and every other type
     * stays 0.
     */
    public static final int[] VISIBILITY_CASES =
            new int[PosterVisibilityViewModel.Visibility.values().length];

    static {
        VISIBILITY_CASES[PosterVisibilityViewModel.Visibility.SHOW.ordinal()] = 1;
        VISIBILITY_CASES[PosterVisibilityViewModel.Visibility.SHOWPOINT.ordinal()] = 2;
    }

    private ShowModeSwitchMap() {
    }
}
