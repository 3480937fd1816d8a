package com.belrezo.helmet.resources;

import com.belrezo.helmet.R;

/**
 * String ids of the voice dialog's skill tips.
 */
public final class Strings {
    /** Shown as the skill tip until the hot skill names are loaded. */
    public static final int defaultSkills = R.string.aiui_default_skills;

    private Strings() {
    }
}
