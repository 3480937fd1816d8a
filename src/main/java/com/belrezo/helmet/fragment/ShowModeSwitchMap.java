package com.belrezo.helmet.fragment;

import com.belrezo.helmet.viewmodel.PosterVisibilityViewModel;

public final class ShowModeSwitchMap {
    /**
     * Indexed by ShowEvent.Type ordinal: SHOW gives 1, SHOWPOINT gives 2, and every other type
     * stays 0.
     */
    public static final int[] $SwitchMap$com$belrezo$helmet$common$event$ShowEvent$Type =
            new int[PosterVisibilityViewModel.Visibility.values().length];

    static {
        $SwitchMap$com$belrezo$helmet$common$event$ShowEvent$Type[PosterVisibilityViewModel.Visibility.SHOW.ordinal()] = 1;
        $SwitchMap$com$belrezo$helmet$common$event$ShowEvent$Type[PosterVisibilityViewModel.Visibility.SHOWPOINT.ordinal()] = 2;
    }

    private ShowModeSwitchMap() {
    }
}
