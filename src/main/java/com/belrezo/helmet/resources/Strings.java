package com.belrezo.helmet.resources;

import com.belrezo.helmet.R;

/**
 * String resource ids of the assistant's skill tips, taken from R.
 */
public final class Strings {
    public static final int defaultSkills = R.string.helmet_default_skills;
}
